/*
 * A dialog click listener whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
