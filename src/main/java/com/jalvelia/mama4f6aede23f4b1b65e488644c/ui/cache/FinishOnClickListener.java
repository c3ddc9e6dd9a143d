/*
 * A dialog click listener that finishes the activity given at construction, whichever button was
 * pressed.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
  private Activity activity;

  FinishOnClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
