/*
 * Main-thread handler that turns MessageView message codes into UI actions. 2002 shows a toast
 * with the share result, 1001 closes the article, and 10001 carries a task status in arg1. Within
 * that status, 1003 shows the article, 1004 picks an error string from the reason in arg2 and then
 * hides loading, 1009 hides loading, and 1008 moves the loading bar to arg2. Other codes get no
 * action here.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class MessageViewHandler extends Handler {
	
	private MessageView messageView;

	MessageViewHandler(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public final void handleMessage(final Message msg){
		
		switch(msg.what){
			case 2002 : { // share blog result
				int resId;
				// An arg1 of 0 means the share succeeded; any other value counts as a failure.
				if(msg.arg1 == 0){
					resId = R.string.share_blog_result_ok;
				} else {
					resId = R.string.share_blog_result_failed;
				}
				
				UiUtils.showShortToast(messageView, resId);
				break;
			}
			case 1001 : {
				MessageView.closeArticle(messageView);
				break;
			}
			case 10001 : { // task status changed
				
				switch(msg.arg1){
					case 1003:{ // content ready
						MessageView.showArticle(messageView);
						break;
					}
					case 1004:{ // task error, arg2 holds the reason
						// The generic failure text stays for any reason code not listed below; for
						// example, 2100 falls to default and keeps this string.
						int resId = R.string.content_load_failed;
						switch(msg.arg2){
							case 2001 :
								resId = R.string.content_load_failed_client_protocol_exception;
								break;
							case 2002 :
								resId = R.string.content_load_failed_io_exception;
								break;
							case 2003 :
								resId = R.string.content_load_failed_exception;
								break;
							case 2004 :
								resId = R.string.content_load_failed_connect_time_out;
								break;
							case 2104 :
								resId = R.string.content_load_failed_open_file_failed;
								break;
							case 2105 :
								resId = R.string.content_load_failed_400;
								break;
							case 2106 :
								resId = R.string.content_load_failed_401;
								break;
							case 2107 :
								resId = R.string.content_load_failed_403;
								break;
							case 2108 :
								resId = R.string.content_load_failed_404;
								break;
							case 2109 :
								resId = R.string.content_load_failed_500;
								break;
							case 2110 :
								resId = R.string.content_load_failed_502;
								break;
							default:
								break;
						}
						
						// The toast comes before loading is hidden, so an error ends the same way
						// as a finished task.
						UiUtils.showShortToast(messageView, resId);
						MessageView.hideLoadingAndNotify(messageView);
						break;
					}
					case 1009:{ // task finished
						MessageView.hideLoadingAndNotify(messageView);
						break;
					}
					case 1008:{ // progress changed
						// arg2 is passed straight to the progress bar, so the sender must keep it
						// within the bar's range.
						messageView.loadingBar.setProgress(msg.arg2);
						break;
					}
				}
				
				break;
			}
		}//end switch

		// Every message, handled or not, reaches the base Handler after the switch.
		super.handleMessage(msg);
	}
}
