package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class MessageListHandler extends Handler {
	
	private MessageList list;
	
	MessageListHandler(MessageList list) {
		this.list = list;
	}
	
	@Override
	public final void handleMessage(final Message msg){
		
		// 1000 closes the list.
		if(msg.what == 1000){//退出程序
			
			list.finish();
			
		} else if(msg.what == 1){ // message load finished
			
			MessageList.hideFooterLoading(list);
			
			int resultCode = msg.arg1;
			switch(resultCode){
				case 2000:{ // load succeeded, arg2 holds the message count
					
					int messageCount = msg.arg2;
					// A positive count means the page had messages, so the next page is loaded. A
					// count of 0 or less stops paging, and other result codes only hide the
					// footer.
					if(messageCount > 0){
						//没完，继续下一页
						list.currentPage++;
						list.loadPage(list.currentPage);
					}
					
					break;
				}
			}
			
		} else if(msg.what == 1007 || msg.what == 1006){
			list.fillData(1);
		} else if(msg.what == 1011 || msg.what == 1012){
			// arg1 carries the message id, turned into a String for addReadMessage.
			String id = String.valueOf(msg.arg1);
			MessageList.addReadMessage(list, id);
			list.refreshList(list.currentPage, false);
		} else if(msg.what == 1014){	
			list.removeAdBanner();
		}
		
		super.handleMessage(msg);
	}
}
