/*
 * Shows a long-duration snackbar announcing the account now signed in, and does nothing when the
 * member is null. The snackbar is made with an empty message, and a custom view with avatar, name
 * and account is inflated and filled in. That view is inserted at index 0 of the snackbar's
 * layout, whose background is made transparent and padding removed, before show is called.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.MemberObject

/**
 * Declared as an object with a JvmStatic method, so Java callers can call it without an instance.
 */
object SwitchAccountSnackbar {
    /**
     * Customizable snackbar that shows the name and account of the newly signed in account
     */
    @JvmStatic
    fun showSwitchAccountSnackbar(rootView: ViewGroup, member: MemberObject?) {
        // If the member is null, don't show the snackbar
        if (member != null) {
            // Get the specified root view's context
            val context = rootView.getContext()
            // Create a Snackbar with an empty message; the custom content view is added below
            val snackbar: Snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_LONG)

            // Retrieve the Snackbar's layout to customize it
            val layout = snackbar.getView() as Snackbar.SnackbarLayout

            // Inflate our custom layout file which contains the avatar, name and account views
            val switchAccountSuccessLayout: View =
                LayoutInflater.from(context).inflate(R.layout.toast_switch_account_success, null)

            // Find the components of the Snackbar's custom toast layout
            val ivAvatar: ImageView = switchAccountSuccessLayout.findViewById(R.id.ivAvatar)
            // These lookups are assigned to non-null types, so a missing id in the inflated layout
            // fails here with a NullPointerException.
            val tvName: TextView = switchAccountSuccessLayout.findViewById(R.id.tvName)
            val tvAccount: TextView = switchAccountSuccessLayout.findViewById(R.id.tvAccount)

            // The string resource takes the member's full name as its format argument.
            tvName.setText(context.getString(R.string.STR_LOGGED_IN_AS_ACCOUNT, member.getFullName()))
            tvAccount.setText(member.getAccount())

            // Start by making sure you clear any previous images
            val requestBuilder = com.bumptech.glide.Glide.get(context).requestManagerRetriever
            // Clearing runs before either branch, so the gender fallback below never competes with
            // an earlier avatar load into the same view.
            requestBuilder.get(ivAvatar).clear(ivAvatar)
            // Use the member's avatar if it exists
            if (!StringUtils.isEmpty(member.getAvatar())) {
                // This uses the same loader arguments as the share list rows, but its callback
                // receives the member itself instead of a share type and gender.
                ImageLoader.loadImageSimple(
                    context,
                    member.getAvatar(),
                    ivAvatar,
                    2002,
                    0,
                    0,
                    AvatarImageLoadCallback(ivAvatar, member))
            } else {
                // If not, set the icon to the appropriate gender
                ivAvatar.setImageResource(if (member.isFemale()) R.drawable.ic_avartar_profile_f_large else R.drawable.ic_avartar_profile_m_large)
            }

            // Set the background color of the snackbar layout to transparent
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

            // Remove default snackbar padding
            layout.setPadding(0, 0, 0, 0)

            // Add our custom content view!
            layout.addView(switchAccountSuccessLayout, 0)

            // Show the Snackbar!
            snackbar.show()
        }
    }
}
