/*
 * Shows a fixed error screen: inflates the error layout and puts the error_notice string resource
 * into its notice text view.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvelia.mama.R;

public class Error extends Activity {

  private TextView errorView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.error);

    String error = getResources().getString(R.string.error_notice);
    errorView = (TextView) findViewById(R.id.text_view_error_notice);
    errorView.setText(error);
  }

}
