/*
 * Binds a chat message that recommends products. The message subtitle carries four "~@~"-separated
 * fields: event name, clinic name, doctor name and a JSON array of products. Each product becomes
 * a StoreInfo and gets its own inflated row in productContainer. The parsed list is stored back
 * on the message, so later binds reuse it instead of parsing again. Each row has a "view product"
 * link that loads the store doctor through DoctorClinicHelper and opens its chat on the product.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.view.ResizeTextView

class ProductRecommendViewHolder(view: View) : BaseViewHolder(view) {
    val timeView: TextView = view.findViewById(R.id.tvMsgTimeReceive)
    val titleView: ResizeTextView = view.findViewById(R.id.tvTitle)
    val contentView: ResizeTextView = view.findViewById(R.id.tvContent)
    val productContainer: LinearLayout = view.findViewById(R.id.llProductRecommend)
    var inflater: LayoutInflater? = null

    override fun bind(m: ChatMessage) {
        val subtitle = m.subtitle
        // With no subtitle the title is hidden and no product rows are built, but the content and
        // time are still bound.
        if (subtitle == null || StringUtils.isEmpty(subtitle)) {
            titleView.visibility = View.GONE
            productContainer.removeAllViews()
        } else {
            // Example: "Event~@~Clinic~@~Dr~@~[...]" splits into 4 parts. Any parts after the
            // fourth are ignored.
            val subtitles = Regex("~@~").split(subtitle)
            // A subtitle with fewer than four fields hides the whole item and skips the content
            // and time below.
            if (subtitles.size < 4) {
                itemView.visibility = View.GONE
                return
            }
            val eventName: String = subtitles[0]
            val clinicName: String = subtitles[1]
            val doctorName: String = subtitles[2]
            val jsonProduct: String = subtitles[3]
            titleView.visibility = View.VISIBLE
            titleView.setWidthScale(1.0f)
            titleView.text = eventName
            // The holder may be reused for another message, so old product rows are cleared before
            // new ones are added.
            productContainer.removeAllViews()

            // Attachments cached by an earlier bind are used as they are, and the JSON in the
            // fourth field is not read.
            val attachments = m.attachments
            if (attachments != null && attachments.isNotEmpty()) {
                for (product in attachments) {
                    addProductView(productContainer, product as StoreInfo)
                }
            } else {
                val products = ArrayList<StoreInfo>()
                try {
                    val json: Any = JsonParser2(jsonProduct).nextValue()
                    if (json is JsonArray) {
                        val values = json.values
                        for (index in 0 until values.size) {
                            val jsonValue: Any? = if (index >= 0 && index < values.size) values[index] else null
                            val product = StoreInfo(clinicName, doctorName, (jsonValue as? JsonObject2)!!)
                            products.add(product)
                            addProductView(productContainer, product)
                        }
                        // The list is cached only after the whole array is read. If a
                        // JsonException is thrown part way, rows already added stay visible, but
                        // the next bind parses the JSON again.
                        m.attachments = products
                    }
                } catch (e: JsonException) {
                }
            }
        }

        // This is reset to visible because a recycled view may have been hidden by the
        // fewer-than-four-fields case.
        itemView.visibility = View.VISIBLE
        if (StringUtils.isEmpty(m.content)) {
            contentView.visibility = View.GONE
            contentView.setOnLongClickListener(null)
        } else {
            contentView.visibility = View.VISIBLE
            contentView.setWidthScale(1.0f)
            val content: CharSequence = if (StringUtils.isEmpty(m.content)) "" else FormatUtils
                .fromHtml(StringUtils.trim(StringUtils.replace(m.content, "\n", "<br>")).toString())
            contentView.text = content
            contentView.setOnLongClickListener(MessageLongClickListener(this, 4))
        }

        // Links are added after the text is set, so URLs, emails and phone numbers in the title
        // and content become clickable.
        LinkifyCompat.addLinks(titleView, Linkify.ALL)
        LinkifyCompat.addLinks(contentView, Linkify.ALL)
        // The timestamp is in seconds. Zero hides the time, and any other value is multiplied by
        // 1000 to get milliseconds for formatting.
        if (m.timestamp == 0L) {
            timeView.visibility = View.GONE
        } else {
            timeView.visibility = View.VISIBLE
            timeView.text = DateUtils.formatMillisAsTime(itemView.context, m.timestamp * 1000)
        }
    }

    /**
     * Inflates one product row without attaching it, fills in both names, the image and a
     * clickable link, then appends it to the container. The product is stored as the link view's
     * tag.
     */
    fun addProductView(productContainer: ViewGroup, product: StoreInfo) {
        val productView: View = inflater!!.inflate(R.layout.item_product_recommend, productContainer, false)
        val productNameView: TextView = productView.findViewById(R.id.tvName)
        val productName2View: TextView = productView.findViewById(R.id.tvName2)
        val viewProductView: TextView = productView.findViewById(R.id.tvMsgLink)
        val imageView: ImageView = productView.findViewById(R.id.ivProduct)
        productNameView.text = product.nameTc
        productName2View.text = product.nameEn
        ImageLoader.loadImage(productView.context, 0, false, product.image, imageView, 2002, 0, 0, R.drawable.ic_image_placeholder, EmptyImageCallback())
        val link: String = productContainer.resources.getString(R.string.STR_VIEW_PRODUCT)
        val viewProduct = SpannableString(link)
        val clickHandler: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The position is checked again at click time because the holder may have been
                // unbound or rebound since the row was built.
                val pos: Int = absoluteAdapterPosition
                if (pos >= 0 && adapter?.getItem(pos) != null) {
                    val handler = menuHandler
                    if (handler != null) {
                        // The attachment is read from the clicked view's tag, set below, so each
                        // link opens the product of its own row.
                        val tagged = widget.tag as StoreInfo
                        val activity = handler.activity
                        BaseActionBarActivity.showProgress(activity, "")
                        DoctorClinicHelper.fetchDoctorProfile(activity, "", tagged.id, CallbackHolder(3, activity, tagged), false)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(itemView.context, R.color.blue_78adf7)
                ds.isUnderlineText = true
            }
        }
        // The span covers the whole link text, so a tap anywhere on it fires onClick.
        viewProduct.setSpan(clickHandler, 0, viewProduct.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewProductView.text = viewProduct
        viewProductView.movementMethod = LinkMovementMethod.getInstance()
        // A highlight colour of 0 is fully transparent, so pressing the link shows no highlight.
        viewProductView.highlightColor = 0
        viewProductView.tag = product
        productContainer.addView(productView)
    }
}
