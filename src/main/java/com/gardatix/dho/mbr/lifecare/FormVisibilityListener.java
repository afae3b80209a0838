/*
 * Hides the measure form while the soft keyboard is up and brings it back once the keyboard
 * closes, also scrolling to the focused value field.
 */
package com.gardatix.dho.mbr.lifecare;

import android.view.View;

import unnamed.MeasureRunnable;
import unnamed.SoftKeyboardListener;

public final class FormVisibilityListener implements SoftKeyboardListener {
  public final InputMeasureActivity activity;

  public FormVisibilityListener(final InputMeasureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onHidden() {
    // Only a form that onShown set to GONE is restored; it comes back INVISIBLE, and
    // MeasureRunnable 2 runs afterwards.
    if (activity.getFormLayout().getVisibility() == View.GONE) {
      activity.getFormLayout().setVisibility(View.INVISIBLE);
      if (activity.getValueEditText().isFocused()) {
        final int[] loc = new int[2];
        activity.getValueEditText().getLocationOnScreen(loc);
        activity.scrollView.getValue().smoothScrollTo(0, loc[1]);
      }
      activity.getFormLayout().post(new MeasureRunnable(activity, 2));
    }
  }

  @Override
  public final void onShown() {
    if (activity.getFormLayout().getVisibility() == View.GONE) {
      return;
    }
    activity.getFormLayout().setVisibility(View.GONE);
  }
}
