/*
 * Forwards one kind of host callback to a FragmentManager, chosen by kind: 0 for configuration
 * changes, 1 for an Integer level, 2 for multi-window mode changes, and any other value for
 * picture-in-picture changes. The object passed to accept must match the type for its kind, or the
 * cast throws ClassCastException.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
	@Override
	public final void accept(Object obj) {
		switch (kind) {
		case 0:
			Configuration it = (Configuration) obj;
			FragmentManager.e(fragmentManager, it);
			break;

		case 1:
			Integer level = (Integer) obj;
			FragmentManager.a(this.fragmentManager, level);
			break;
		case 2:
			MultiWindowModeChangedInfo mode = (MultiWindowModeChangedInfo) obj;
			FragmentManager.d(this.fragmentManager, mode);
			break;
		default:
			PictureInPictureModeChangedInfo info = (PictureInPictureModeChangedInfo) obj;
			FragmentManager.c(this.fragmentManager, info);
		}
	}

	public FragmentManagerConsumer(FragmentManager _fm, int _kind) {
		kind = _kind;
		fragmentManager = _fm;
	}

	public final int kind;
	public final FragmentManager fragmentManager;
}
