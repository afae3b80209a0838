/*
 * A Runnable for AskDoctorFragment whose mode depends only on argument order: the (fragment, id)
 * constructor builds mode 0 and the (id, fragment) constructor builds mode 1, which hands both on
 * to a ConsultTipTask on the main thread.
 */
package unnamed;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class ScrollToPositionTask implements Runnable {

	// 0 scrolls the doctor list, anything else posts a ConsultTipTask
	public final int mode;
	public final AskDoctorFragment fragment;
	public final String freePpId;

	public ScrollToPositionTask(AskDoctorFragment fragment, String scrollTo) {
		this.mode = 0;
		this.fragment = fragment;
		this.freePpId = scrollTo;
	}

	@Override
    public void run() {
		switch (this.mode) {
		case 0: {
			AskDoctorFragment fragment = this.fragment;
			DoctorListAdapter2 doutorAdapter = fragment.doctorAdapter;

			HealthRecord2 emptyDoctor = doutorAdapter.getEmptyItem();

			// Writes the id into the adapter's shared empty item, and the change remains on it
			// afterwards; that item then serves as the probe for indexOf in list 0, and nothing
			// scrolls when it is absent.
			emptyDoctor.serial = this.freePpId;

			int indexOf = DoctorRegistry.getList(0).indexOf(emptyDoctor);
			if (indexOf >= 0) {
				((FragmentAskDoctorBinding) fragment.getBinding()).recyclerView.scrollToPosition(indexOf);
			}
			return;
		}
		default:
			TaskLauncher.runOnIoDispatcher(new ConsultTipTask(this.freePpId, this.fragment));
			return;
		}
    }

    public ScrollToPositionTask(String scrollTo, AskDoctorFragment fragment) {
		this.mode = 1;
		this.freePpId = scrollTo;
		this.fragment = fragment;
    }
}
