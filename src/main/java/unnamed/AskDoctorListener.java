/*
 * Receives request outcomes for an AskDoctorFragment. Errors are ignored, and the response text is
 * handed to TaskLauncher.runOnIoDispatcher inside a DeleteTaskCallback that holds the same fragment.
 */
package unnamed;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorListener implements ErrorCallback2 { public AskDoctorListener(AskDoctorFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onError2(int errorCode, String message, 
      boolean showToast) {}

  @Override
  public final void onFailure(String response) {
    TaskLauncher.runOnIoDispatcher(new DeleteTaskCallback(response, this.fragment));
  }

  public final AskDoctorFragment fragment;
}
