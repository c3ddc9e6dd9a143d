package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;


final class RecommendCategoryHandler extends Handler {
	
	private RecommendCategoryList list;
	
	RecommendCategoryHandler(RecommendCategoryList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(final Message msg){

		switch(msg.what){
			
			case 1014 : {
				list.removeAdBanner();
				break;
			}
			
			case 2000:{ // task finished
				// Completion starts loadIcons on the icon loader obtained for this list and its
				// handler.
				com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.RecommendCategoryIconLoader.getInstance(list, list.handler).loadIcons();
				break;
			}
			case 2001:{ // task failed
				// Only 2001 hides the loading bar before loadCategories. 2002 leaves it as it is.
				list.loadingBar.setVisibility(View.GONE);
				RecommendCategoryList.loadCategories(list);
				break;
			}
			case 2002:{ // task error
				RecommendCategoryList.loadCategories(list);
				break;
			}
			
		}//end switch
		
		super.handleMessage(msg);
	}
}
