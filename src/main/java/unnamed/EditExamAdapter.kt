/*
 * Drives an editable RecyclerView of exam items. Position 0 is a header for the exam name and
 * date, the last position is a save footer, and every position between them maps to items[position
 * - 1]. Typed text and spinner choices never change the shown items; they go through
 * updateItemValue, which keeps a serialized copy of each touched item in dataChangeMap, keyed by
 * itemCode. Heading rows only show a label, while value rows show an EditText, a spinner or both,
 * chosen by itemName. Date and save clicks go to the hosting activity through ExamActionCallback,
 * and removeEmptyChanges drops entries whose values are all blank.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.view.CNumberEditText
import com.gardatix.dho.mbr.view.CSpinner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * examType 0 turns on stamping examDate into unitLabel. The change map comes from outside, so
 * entries written here are seen by whoever holds the same map, and callback must also be a
 * BaseActionBarActivity.
 */
class EditExamAdapter(
    val examType: Int,
    @JvmField var dataChangeMap: ConcurrentHashMap<String, ItemChange>,
    callback: ExamActionCallback
) : RecyclerView.Adapter<ViewHolder>() {
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Filled from a color resource in onCreateViewHolder and applied to the header name field on
     * every header bind.
     */
    @JvmField var textColor: Int = 0
    /**
     * Set only when examType is 0, in onCreateViewHolder, and then copied into unitLabel of both
     * the shown items and their changed copies.
     */
    var examDate: String = ""
    /**
     * Written by HeaderNameWatcher on every edit and put back into the field when the header is
     * rebound, so the typed name survives scrolling.
     */
    @JvmField var examName: String = ""
    @JvmField var examDateText: String = ""
    /**
     * Fixed row source; row position p maps to items[p - 1] because the header takes position 0.
     */
    val items: List<ItemInfo>

    /**
     * Throws ClassCastException at construction if the callback is not a BaseActionBarActivity;
     * click handlers later cast it back to ExamActionCallback.
     */
    val activity = callback as BaseActionBarActivity

    init {
        // Loaded once, so the row list does not change for the life of the adapter.
        this.items = ExamDataManager.instance.getItemsForRange("NR_DHO")
    }

    companion object {
        /**
         * Value rows use view type 1, which getItemViewType returns as a literal.
         */
        const val VIEW_TYPE_HEADER: Int = 0
        private const val VIEW_TYPE_FOOTER = 2
        /**
         * Index 0 of every option array is the blank "no choice" slot: the drop-down hides its
         * text, and indexOfValue falls back to it.
         */
        private val signOptionsFull =
            arrayOf<String>(" ", "-", "+/-", "+", "++", "+++")
        private val signOptionsShort =
            arrayOf<String>(" ", "-", "+")
        private val signOptionsMid =
            arrayOf<String>(" ", " ", "-", "+")
        /**
         * Caps on the header name length: maxLengthShort when LanguageUtils.isEnglish accepts the
         * text, maxLengthLong otherwise.
         */
        private const val maxLengthShort = 25
        private const val maxLengthLong = 50

        // Update the map when user inputs data
        fun updateItemValue(
            adapter: EditExamAdapter,
            editValue: String,
            isSpinner: Boolean,
            item: ItemInfo
        ) {
            // itemCode must be non-null, because it is the map key; a null code throws here.
            val key = item.itemCode!!
            var existingChange: ItemChange?

            // Store a deep copy of the item the first time it is changed
            if (!adapter.dataChangeMap.containsKey(key)) {
                try {
                    val bos = ByteArrayOutputStream()
                    val oos = ObjectOutputStream(bos)
                    oos.writeObject(item)
                    oos.close()

                    val oos2 = ObjectInputStream(
                        ByteArrayInputStream(bos.toByteArray())
                    )
                    existingChange = ItemChange()
                    existingChange.itemInfo = oos2.readObject() as ItemInfo
                    adapter.dataChangeMap.put(key, existingChange)
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            }

            // By this point the entry exists, either from an earlier edit or from the copy made
            // just above.
            existingChange = adapter.dataChangeMap.get(key)

            // Update the item in the change map
            if (isSpinner) {
                existingChange!!.itemInfo!!.categoryC = editValue
                existingChange.itemInfo!!.categoryB = editValue
            } else {
                if (existingChange!!.itemInfo!!.isSiType) {
                    existingChange.itemInfo!!.categoryA = editValue
                    existingChange.itemInfo!!.unitTypeAlt = ""
                } else {
                    existingChange.itemInfo!!.unitTypeAlt = editValue
                    existingChange.itemInfo!!.categoryA = ""
                }
            }

            // With examType 0, the changed copy also carries the exam date in unitLabel.
            if (adapter.examType == 0) {
                existingChange!!.itemInfo!!.unitLabel = adapter.examDate
            }
        }

        // Removes the entries whose entered values are all blank
        @JvmStatic
        fun removeEmptyChanges(changeMap: ConcurrentHashMap<String, ItemChange>) {
            if (changeMap.isEmpty()) {
                return
            }

            // Removing while iterating the keys of a ConcurrentHashMap is allowed; its iterators
            // are weakly consistent and do not throw ConcurrentModificationException.
            for (key in changeMap.keys) {
                val change = changeMap.get(key)
                val item = change!!.itemInfo

                // itemName holds a numeric kind: 1 is text only, 2 and 4 are spinner only, and 3
                // is both. A non-numeric name throws NumberFormatException, and any other number
                // is never removed. Example: kind 3 with an empty categoryA but categoryC "+" is
                // kept, because it is removed only when both are blank.
                when (item!!.itemName!!.toInt()) {
                    1 -> if (StringUtils.isBlank(
                            if (item.isSiType) item.categoryA else item.unitTypeAlt
                        )) {
                        changeMap.remove(key)
                    }

                    2, 4 -> if (StringUtils.isBlank(item.categoryC)) {
                        changeMap.remove(key)
                    }

                    3 -> if (StringUtils.isBlank(
                            if (item.isSiType
                               ) item.categoryA else item.unitTypeAlt
                        ) && StringUtils.isBlank(item.categoryC)
                    ) {
                        changeMap.remove(key)
                    }
                }
            }
        }

        /**
         * Linear search for the item's categoryC. Example: "+" in signOptionsShort returns 2. A
         * null item or no match returns 0, which is the same as the blank slot, so callers select
         * only when the result is above 0.
         */
        fun indexOfValue(item: ItemInfo?, values: Array<String>): Int {
            for (i in values.indices) {
                if (values[i] == item?.categoryC) return i
            }
            return 0
        }
    }

    override fun getItemCount(): Int {
        // Example: 10 items give 12 rows, with the header at 0, the footer at 11, and items at 1
        // to 10.
        return items.size + 2 // header and footer
    }

    override fun getItemId(position: Int): Long {
        // Ids follow position, not item identity.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_HEADER
        // With an empty items list, position 0 is the header and position 1 is the footer.
        if (position == itemCount - 1) return VIEW_TYPE_FOOTER
        return 1
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemViewType: Int = getItemViewType(position)
        val context = viewHolder.itemView.context

        if (itemViewType == VIEW_TYPE_HEADER) {
            val headerViewHolder = viewHolder as HeaderViewHolder
            val ivDatePicker = headerViewHolder.datePickerIcon
            val tvDatePicker = headerViewHolder.dateText
            val edtExamName = headerViewHolder.nameEdit

            // Restores the stored name and color each time the header is bound.
            edtExamName.setText(examName)
            edtExamName.setTextColor(textColor)
            tvDatePicker.setText(examDateText)
            tvDatePicker.setClickable(true)
            // The date text and the icon do the same thing: both ask the activity to open date
            // picking.
            tvDatePicker.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    (activity as ExamActionCallback).onDatePickRequested()
                }
            })
            ivDatePicker.setClickable(true)
            ivDatePicker.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    (activity as ExamActionCallback).onDatePickRequested()
                }
            })
            // Each edit of the name updates examName and switches the length cap.
            if (headerViewHolder.nameWatcher == null) {
                headerViewHolder.nameWatcher = HeaderNameWatcher(
                    headerViewHolder,
                    this@EditExamAdapter
                )
                edtExamName.addTextChangedListener(headerViewHolder.nameWatcher)
            }
            // The keyboard shows a Done action for the name field.
            edtExamName.setImeOptions(EditorInfo.IME_ACTION_DONE)

            return
        } else if (VIEW_TYPE_FOOTER == itemViewType) {
            val footerViewHolder = viewHolder as FooterViewHolder
            val btnSave = footerViewHolder.saveButton
            btnSave.setClickable(true)
            // The save button only forwards to the activity; this adapter does not prune or write
            // dataChangeMap here.
            btnSave.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    (activity as ExamActionCallback).onSaveRequested()
                }
            })
            return
        }
        val itemViewHolder = viewHolder as ItemViewHolder
        val tvUnit = itemViewHolder.unitText
        val tvRange = itemViewHolder.rangeText
        val vRow = itemViewHolder.itemRow
        val tvSubGroup = itemViewHolder.subGroupText
        val vSubGroup = itemViewHolder.subGroupDivider
        val vGroup = itemViewHolder.groupDivider
        val tvGroup = itemViewHolder.groupText
        val ivUnit = itemViewHolder.convertIcon
        val edtItemValue = itemViewHolder.valueEdit
        val spinner = itemViewHolder.valueSpinner
        val itemTextWatcher = itemViewHolder.textWatcher
        // The holder's watcher and listener are retargeted to the item index, which is position
        // minus 1 for the header. Resetting initialized makes them ignore the first callback
        // caused by this bind, such as setText or setAdapter, so it is not recorded as a user
        // change.
        itemTextWatcher!!.position = position - 1
        itemTextWatcher.initialized = false
        val spinnerItemListener = itemViewHolder.spinnerListener
        spinnerItemListener!!.position = position - 1
        spinnerItemListener.initialized = false
        val item = items.get(position - 1)

        // quantityA 2 marks a group heading and 1 marks a subgroup heading; any other value is an
        // editable row. Heading rows return early and skip the editor-action setup at the end.
        if (2 == item.quantityA) {
            tvGroup.text = context.getString(item.quantityB)
            tvGroup.visibility = View.VISIBLE
            vGroup.visibility = View.VISIBLE
            vSubGroup.visibility = View.VISIBLE
            tvSubGroup.visibility = View.GONE
            vRow.visibility = View.GONE
            return
        } else if (1 == item.quantityA) {
            val subGroupDesc = item.getLocalizedDescription()
            tvGroup.visibility = View.GONE
            vRow.visibility = View.GONE
            vGroup.visibility = View.GONE
            tvSubGroup.setText(subGroupDesc)
            tvSubGroup.visibility = View.VISIBLE
            vSubGroup.visibility = View.GONE
            return
        } else {
            tvGroup.visibility = View.GONE
            vGroup.visibility = View.GONE
            vSubGroup.visibility = View.GONE
            tvSubGroup.visibility = View.GONE
            vRow.visibility = View.VISIBLE

            // Stamps the exam date on the shown item too, not only on the changed copy.
            if (examType == 0) {
                item.unitLabel = examDate
            }
            if (!StringUtils.isBlank(item.getSiPositiveOrNegative())) {
                tvRange.visibility = View.VISIBLE
                // The range line is shown only when the item has non-blank range text, which is
                // rendered as HTML.
                tvRange.text = FormatUtils.toSpannedHtml(item.getSiPositiveOrNegative())
            } else {
                tvRange.visibility = View.GONE
            }
            if (!StringUtils.isBlank(item.getSiValueOrAlt())) {
                tvUnit.visibility = View.VISIBLE
                tvUnit.setText(FormatUtils.fromHtml(item.getSiValueOrAlt()), TextView.BufferType.SPANNABLE)
            } else {
                tvUnit.visibility = View.GONE
            }
            // When valueI is "0", the convert icon is made INVISIBLE rather than GONE, so it still
            // takes its space in the row.
            if (item.valueI == "0") {
                ivUnit.setVisibility(View.INVISIBLE)
            } else {
                ivUnit.setImageResource(R.drawable.ic_exam_unit_switch)
                ivUnit.setVisibility(View.VISIBLE)
            }
            itemViewHolder.itemView.findViewById<View>(R.id.tvConvert).visibility = ivUnit.visibility // its word goes with it
            // The listener records the position of this bind, so a later click can be checked
            // against where the holder sits then.
            ivUnit.setOnClickListener(
                ExamUnitClickListener(
                    position,
                    itemViewHolder,
                    context,
                    item
                )
            )

            // itemInfo is the recorded copy, if any. isChange is true when no change is recorded,
            // and the field is then cleared.
            val itemInfo = dataChangeMap.get(item.itemCode)?.itemInfo
            val isChange = itemInfo == null
            val tvItemName = itemViewHolder.itemNameText

            tvItemName.setText(FormatUtils.toSpannedHtml(item.getLocalizedUnitLabel()))
            edtItemValue.setFocusableInTouchMode(true)
            edtItemValue.setFocusable(true)
            edtItemValue.setCursorVisible(true)
            // The CNumberEditText is set as its own touch listener.
            edtItemValue.setOnTouchListener(edtItemValue)

            if (isChange) {
                // This setText fires the item watcher, which the initialized reset above swallows.
                edtItemValue.setText("")
            } else {
                // Shows the recorded value from the same field updateItemValue wrote: categoryA
                // for SI items, otherwise unitTypeAlt.
                edtItemValue.setText(
                    if (itemInfo!!.isSiType) itemInfo.categoryA else itemInfo.unitTypeAlt
                )
            }

            // The kind chooses the widgets and the option set. Example: kind 2 with a recorded
            // categoryC of "+" selects index 2 of signOptionsShort.
            when (item.itemName!!.toInt()) {
                1 -> {
                    spinner!!.visibility = View.GONE
                    edtItemValue.setVisibility(View.VISIBLE)
                }

                2 -> {
                    spinner!!.visibility = View.VISIBLE
                    edtItemValue.setVisibility(View.GONE)
                    val values = signOptionsShort
                    val adapter = SpinnerAdapter(values)
                    spinner.setAdapter(adapter)
                    // indexOfValue runs twice; a result of 0 leaves the spinner at its default
                    // first entry.
                    if (!isChange && indexOfValue(itemInfo, values) > 0)
                        spinner.setSelection(indexOfValue(itemInfo, values))
                }

                3 -> {
                    spinner!!.visibility = View.VISIBLE
                    edtItemValue.setVisibility(View.VISIBLE)
                    // Kind 3 shows the spinner and the text field together, using the four-entry
                    // option set.
                    val values = signOptionsMid
                    val adapter = SpinnerAdapter(values)
                    spinner.setAdapter(adapter)
                    if (!isChange && indexOfValue(itemInfo, values) > 0)
                        spinner.setSelection(indexOfValue(itemInfo, values))
                }

                4 -> {
                    spinner!!.visibility = View.VISIBLE
                    edtItemValue.setVisibility(View.GONE)
                    val values = signOptionsFull
                    val adapter = SpinnerAdapter(values)
                    spinner.setAdapter(adapter)
                    if (!isChange
                        && indexOfValue(itemInfo, values) > 0
                    ) spinner.setSelection(indexOfValue(itemInfo, values))
                }
            }
        }
        // Only editable value rows reach this point, because heading rows returned earlier.
        edtItemValue.setOnEditorActionListener(
            ExamEditorActionListener(
                itemViewHolder,
                this
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // textColor, and examDate when examType is 0, are read again every time any holder is
        // created.
        textColor = ContextCompat.getColor(context, R.color.v2_login_text_normal)
        if (examType == 0) {
            examDate = ExamDataManager.getExamTypeUnit()
        }
        if (viewType == VIEW_TYPE_HEADER) {
            val headerView: View =
                inflater.inflate(R.layout.item_edit_exam_header, parent, false)
            return HeaderViewHolder(headerView)
        } else if (VIEW_TYPE_FOOTER == viewType) {
            val footerView: View =
                inflater.inflate(R.layout.item_edit_exam_footer, parent, false)
            return FooterViewHolder(footerView)
        }
        val rowView: View =
                inflater.inflate(R.layout.item_edit_exam, parent, false)
            // Each value holder gets its own watcher and listener, which are attached once in the
            // holder and only retargeted by position on each bind.
            return ItemViewHolder(
                rowView,
                ItemTextWatcher(this),
            SpinnerItemListener(this)
        )
    }

    private class HeaderNameWatcher(
        private val holder: HeaderViewHolder,
        private val adapter: EditExamAdapter
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Blank text leaves the current length filter in place but is still stored in examName.
         * Example: "Checkup", when LanguageUtils.isEnglish returns true, gets a cap of 25
         * characters.
         */
        override fun afterTextChanged(s: Editable) {
            val strName = s.toString()
            if (!StringUtils.isBlank(strName)) {
                val isEn: Boolean = LanguageUtils.isEnglish(strName)
                if (isEn) {
                    holder.nameEdit.filters =
                        arrayOf(InputFilter.LengthFilter(maxLengthShort))
                } else {
                    holder.nameEdit.filters =
                        arrayOf(InputFilter.LengthFilter(maxLengthLong))
                }
            }
            adapter.examName = strName
        }
    }

    /**
     * Looks up the header's name field, date text and date icon once, when the holder is created.
     */
    class HeaderViewHolder(view: View) : ViewHolder(view) {
        val nameEdit: EditText = itemView.findViewById(R.id.edt_exam_name)
        val dateText: TextView = itemView.findViewById(R.id.tv_date_picker)
        val datePickerIcon: ImageView = itemView.findViewById(R.id.ivDatePicker)
        var nameWatcher: TextWatcher? = null
    }

    private class FooterViewHolder(view: View) : ViewHolder(view) {
        val saveButton: Button = itemView.findViewById(R.id.btnSave)
    }

    /**
     * Spinner Adapter
     *
     */
    private class SpinnerAdapter(private val values: Array<String>) : BaseAdapter() {
        override fun getCount(): Int {
            // The spinner shows exactly the entries of the given option array, in order.
            return values.size
        }

        override fun getItem(position: Int): Any {
            return values.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The closed spinner shows valueText and hides dropText. Recycled views hold their
         * SpinnerViewHolder in the view tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: SpinnerViewHolder?
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.item_spinner_exam, parent, false)
                holder = SpinnerViewHolder(view)
                view.setTag(holder)
            } else {
                holder = view.getTag() as SpinnerViewHolder
            }
            val tv = holder.valueText
            val tvDrop = holder.dropText
            tvDrop.visibility = View.GONE
            tv.visibility = View.VISIBLE
            tv.text = values.get(position)
            return view
        }

        /**
         * Uses the same layout as getView with the other TextView. Position 0, the blank slot,
         * hides its text in the drop-down list.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: SpinnerViewHolder?
            var convertView = convertView
            if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                convertView = inflater.inflate(R.layout.item_spinner_exam, parent, false)
                holder = SpinnerViewHolder(convertView)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as SpinnerViewHolder
            }
            val tv = holder.valueText
            val tvDrop = holder.dropText
            // Example: position 0 of signOptionsShort shows no text, while position 2 shows "+".
            tvDrop.setVisibility(if (position == 0) View.GONE else View.VISIBLE)
            tv.visibility = View.GONE
            tvDrop.setText(values.get(position))
            return convertView
        }

        /**
         * Caches the two TextViews of item_spinner_exam so recycled views skip findViewById.
         */
        private class SpinnerViewHolder internal constructor(val rootView: View) {
            val valueText: TextView
            val dropText: TextView

            init {
                valueText = rootView.findViewById<TextView>(R.id.tvValue)
                dropText = rootView.findViewById<TextView>(R.id.tvValueDrop)
            }
        }
    }

    /**
     * items holder for EditExam screen
     *
     */
    class ItemViewHolder(
        view: View,
        val textWatcher: ItemTextWatcher,
        val spinnerListener: SpinnerItemListener
    ) :
        ViewHolder(view) {
        /**
         * Views for both row styles live in one layout; onBindViewHolder toggles their visibility
         * by quantityA.
         */
        val itemRow: View
        val groupText: TextView
        val groupDivider: View
        val subGroupText: TextView
        val subGroupDivider: View
        val itemNameText: TextView
        val valueEdit: CNumberEditText
        val valueSpinner: CSpinner
        val rangeText: TextView
        val unitText: TextView
        val convertIcon: ImageView

        init {
            this.itemRow = itemView.findViewById<View>(R.id.grItem)
            this.groupText = itemView.findViewById<TextView>(R.id.tvGroup)
            this.groupDivider = itemView.findViewById<View>(R.id.vDividerGroup)
            this.subGroupText = itemView.findViewById<TextView>(R.id.tvSubGroup)
            this.subGroupDivider = itemView.findViewById<View>(R.id.vDividerSubGroup)
            this.itemNameText = itemView.findViewById<TextView>(R.id.tvItemName)
            this.valueEdit = itemView.findViewById<CNumberEditText>(R.id.edtItemValue)
            this.valueSpinner = itemView.findViewById<CSpinner>(R.id.spinner_value)
            this.rangeText = itemView.findViewById<TextView>(R.id.tvItemRange)
            this.unitText = itemView.findViewById<TextView>(R.id.tvItemUnit)
            this.convertIcon = itemView.findViewById<ImageView>(R.id.iv_convert)

            // Listeners are attached only here, once per holder, so rebinding changes which item
            // they write to but never adds listeners.
            valueEdit.addTextChangedListener(textWatcher)
            this.valueSpinner.setOnItemSelectedListener(spinnerListener)
        }
    }

    /**
     * Spinner Listener for EditExam screen
     *
     */
    class SpinnerItemListener(adapter: EditExamAdapter) :
        OnItemSelectedListener {
        /**
         * The weak reference keeps the listener from holding the adapter alive; adapter!! below
         * throws if the adapter has been collected.
         */
        private val adapterRef: WeakReference<EditExamAdapter> = WeakReference(adapter)

        var initialized: Boolean = false
        var position: Int = 0

        /**
         * The first selection after a bind only sets initialized, which skips the callback caused
         * by setAdapter or setSelection. Later selections from an AppCompatSpinner are trimmed and
         * stored with isSpinner true. Example: picking "+/-" writes "+/-" into categoryC and
         * categoryB of the copy.
         */
        override fun onItemSelected(parent: AdapterView<*>, v: View?, p: Int, id: Long) {
            if (initialized == true) {
                if (parent is AppCompatSpinner) {
                    val adapter: EditExamAdapter? = this.adapterRef.get()
                    // Trimming turns the blank " " entry into "", so indexOfValue later finds no
                    // match and falls back to 0.
                    val selectedVal =
                        StringUtils.trim(parent.getSelectedItem().toString()).toString()
                    EditExamAdapter.updateItemValue(
                        adapter!!,
                        selectedVal,
                        true,
                        adapter.items.get(this.position)
                    )
                }
            } else {
                initialized = true
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    /**
     * EditText watcher for EditExam screen
     *
     */
    class ItemTextWatcher(adapter: EditExamAdapter) :
        TextWatcher {
        /**
         * Held weakly for the same reason as in SpinnerItemListener; a collected adapter makes
         * adapter!! throw.
         */
        private val adapterRef: WeakReference<EditExamAdapter> = WeakReference(adapter)

        var initialized: Boolean = false
        var position: Int = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Skips the first change after a bind, which comes from the bind's own setText, and
         * records later edits trimmed, with isSpinner false. Example: " 12.5 " is stored as
         * "12.5".
         */
        override fun afterTextChanged(s: Editable) {
            if (initialized == true) {
                var editValue = s.toString()
                editValue = StringUtils.trim(s.toString()).toString()
                val adapter: EditExamAdapter? = this.adapterRef.get()
                EditExamAdapter.updateItemValue(
                    adapter!!,
                    editValue,
                    false,
                    adapter.items.get(this.position)
                )
            } else {
                initialized = true
            }
        }
    }

    /**
     * Implemented by the hosting activity, which the adapter reaches by casting its activity
     * field.
     */
    interface ExamActionCallback {
        fun onDatePickRequested()

        fun onSaveRequested()
    }

    private class ExamUnitClickListener(
        private val position: Int,
        private val holder: ItemViewHolder,
        private val context: Context,
        private val item: ItemInfo
    ) : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            // The click is ignored unless the holder still sits at the position it was bound for,
            // so a holder recycled to another row cannot open the dialog for the old item.
            if (position == holder.getAbsoluteAdapterPosition()) {
                // The context must be a BaseActionBarActivity, or this cast throws.
                val activity = context as BaseActionBarActivity

                // The dialog is given the item's code, valueJ, valueI and unit flag, plus its
                // display strings.
                val convertExamDialog = ConvertExamDialog(
                    activity,
                    item.itemCode,
                    item.valueJ,
                    item.valueI,
                    item.isSiType,
                    item.getSiValueOrAlt(),
                    item.getSiNegativeOrPositive(),
                    item.getSiValueAltOrValue()
                )
                // The converted value returns through this listener into the same holder's text
                // field.
                convertExamDialog.listener =
                    ExamValueInputListener(
                        item,
                        context,
                        holder
                    )
                convertExamDialog.show()
            }
        }

        private class ExamValueInputListener internal constructor(
            private val item: ItemInfo,
            private val context: Context,
            private val holder: ItemViewHolder
        ) :
            ConvertExamDialog.OnConvertListener {
            override fun onConvert(value: String) {
                // For this one item code, when not in SI units, the value must parse as a float;
                // otherwise toFloat throws NumberFormatException.
                if (item.itemCode == "00002C-05" && !item.isSiType) {
                    // reject temperatures below 32
                    if (value.toFloat() < 32) {
                        ToastUtil.showMessageToast(
                            context,
                            context.getString(R.string.STR_MESSAGE_TOAST_TEMPERATURE_MUST_NOT_BE_LOWER_THAN_33)
                        )
                        return
                    }
                }

                // Thousands separators are dropped before parsing. Example: "1,234.5" becomes
                // "1234.5".
                var valueEdit = StringUtils.replace(value, ",", "")

                // temperature items use their own formatting
                valueEdit = if ("00002C-05" == item.itemCode) {
                    ExamDataManager.formatItemValue(
                        valueEdit,
                        item,
                        NumberFormats.DEFAULT,
                        false
                    )
                } else {
                    // Other items are formatted by calculateFormatted from the unit flag, the
                    // parsed value, the parsed valueI and valueJ.
                    ExamDataManager.calculateFormatted(
                        item.isSiType, FormatUtils.parseDouble(
                            valueEdit
                        ), FormatUtils.parseDouble(item.valueI), item.valueJ, NumberFormats.DEFAULT
                    )
                }

                // A blank result leaves the field unchanged. Otherwise setText fires
                // ItemTextWatcher, whose initialized flag is already set by the bind's own
                // setText, so the converted value reaches dataChangeMap the same way typing does.
                if (!StringUtils.isBlank(valueEdit)) {
                    val tmp = holder.valueEdit
                    tmp.setText(valueEdit)
                    tmp.setFocusable(true)
                    tmp.requestFocus()
                }
            }
        }
    }
}
