/*
 * Updates RecommendAppList on the Handler's thread as messages arrive for its app list and APK
 * downloads. Code 2000 reports a page load and either shows an error, ends loading, or computes
 * the next page URL and starts icon loading. Codes 2001 and 2002 ask the list to finish loading or
 * reload, and 2003 reports a download and opens the saved file.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.RecommendAppIconLoader;

final class RecommendAppHandler extends Handler
{
    private RecommendAppList recommendAppList;

    RecommendAppHandler(RecommendAppList recommendAppList)
    {
        super();
        this.recommendAppList = recommendAppList;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2000 :
            {
                // 加载失败
                if (msg.arg1 == 0)
                {
                    recommendAppList.loadingBar.setVisibility(View.GONE);
                    UiUtils.showLongToast(recommendAppList, msg.obj.toString());
                    break;
                }

                // hasMoreDataFlag = 0
                if (msg.arg2 == 0)
                {
                    recommendAppList.onDataLoaded();

                    // 下拉加载更多，没有任何数据
                    if (recommendAppList.loadingMore)
                    {
                        UiUtils.showShortToast(recommendAppList, R.string.cannot_get_more_app);
                    }
                }
                else
                {// 有更多数据
                    // msg.obj must hold the current page index as a decimal string: for 3 the next
                    // URL ends with &pageIndex=4. A non-numeric value throws
                    // NumberFormatException.
                    recommendAppList.nextPageUrl = recommendAppList.appListUrl + "&pageIndex=" + (Integer.valueOf(msg.obj.toString()) + 1);

                    // 开始加载应用图标
                    RecommendAppIconLoader.getInstance(recommendAppList, recommendAppList.handler).startLoading();
                }

                break;
            }
            case 2001 :
            {
                recommendAppList.onDataLoaded();
                break;
            }
            case 2002 :
            {
                recommendAppList.reloadList();
                break;
            }
            case 2003 :
            {
            	recommendAppList.loadingBar.setVisibility(View.GONE);
                if (msg.arg1 == 0)
                {
                	UiUtils.showLongToast(recommendAppList, R.string.down_apk_failed);
                    break;
                }
                String path = msg.obj.toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);  
                // The path from msg.obj becomes a file URI opened with the APK MIME type, which
                // Android hands to its package installer.
                intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");  
                recommendAppList.startActivity(intent);  
                break;
                
            }
        }

        super.handleMessage(msg);
    }
}
