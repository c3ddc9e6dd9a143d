/*
 * Applies the font size chosen in a dialog to MessageView: it saves the size, updates the view's
 * field, calls the page's setBlogFontSize script and reloads the WebView.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

final class FontSizeDialogListener implements DialogInterface.OnClickListener {

	private MessageView messageView;

	FontSizeDialogListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String[] fontSizeValues = messageView.getResources().getStringArray(R.array.blog_font_size_list);
		// which indexes blog_font_size_list, so the dialog items must follow that array's order.
		String selectedFontSize = fontSizeValues[which];
		// Picking the size already in use only closes the dialog, with no save and no reload.
		if(messageView.blogFontSize.equals(selectedFontSize)){
			dialog.cancel();
			return;
		}
		
		AppConfig.setBlogFontSize(selectedFontSize);
		messageView.blogFontSize = selectedFontSize;
		// The size is inserted unquoted; for example, "16" gives "javascript:setBlogFontSize(16)".
		String javascriptFunc = "javascript:setBlogFontSize("
			+ messageView.blogFontSize + ")";
		messageView.webView.loadUrl(javascriptFunc);
		messageView.webView.reload();
		
		dialog.cancel();
	}
}
