/*
 * Either adjusts a view to window insets or runs a side-sheet accessibility command, depending on
 * which interface the caller invokes. Both paths use the same two stored values, activity and
 * backgroundColor. The insets path casts activity to Activity and the command path casts it to
 * SideSheetBehavior. The stored object must therefore match the path that will call it, or the
 * cast throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.material.sidesheet.SideSheetBehavior

// Serves either as an insets listener for an activity or as an accessibility command for a side sheet.
class SideSheetInsetsHandler(val activity: Any, val backgroundColor: Int) : OnApplyWindowInsetsListener, AccessibilityViewCommand {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = activity as Activity
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val systemNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Every requested orientation other than landscape, including unspecified, is treated as
        // portrait.
        val isPortrait = activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        view.setBackgroundColor(backgroundColor)
        view.setPadding(0, systemBars.top, 0, 0)
        // The larger of the keyboard bottom and the navigation bar bottom wins; with the keyboard
        // hidden (0) and a 48px bar, 48 is used.
        val bottomInset = if (ime.bottom < systemNavigation.bottom) systemNavigation.bottom else ime.bottom
        val rightInset = if (ime.right >= systemNavigation.right) ime.right else systemNavigation.right
        // The cast throws unless the view's parent supplies margin layout params.
        val p: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        p.topMargin = 0
        p.marginStart = 0
        // Only one margin is applied: the end margin in landscape or the bottom margin in
        // portrait. The other one is zeroed so a rotation doesn't leave a stale value.
        p.marginEnd = if (isPortrait) 0 else rightInset
        p.bottomMargin = if (isPortrait) bottomInset else 0
        view.layoutParams = p
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The command moves the side sheet to the state held in backgroundColor and reports
        // success.
        (activity as SideSheetBehavior<*>).setState(backgroundColor)
        return true
    }
}
