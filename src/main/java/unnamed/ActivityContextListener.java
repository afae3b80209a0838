/*
 * Once an activity's context is available, forwards the activity and context to one of two static
 * hooks chosen by kind. A kind of 0 goes to ComponentActivity.u and any other value to
 * FragmentActivity.x. For FragmentActivity.x the activity must be a FragmentActivity, otherwise
 * the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityContextListener(ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                ComponentActivity.u(this.activity, context);
                return;
            default:
                FragmentActivity.x((FragmentActivity) this.activity, context);
                return;
        }
    }
}
