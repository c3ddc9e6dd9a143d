/*
 * Loads the next page of recommended apps when clicked.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

final class MoreAppsListener implements View.OnClickListener
{
    private RecommendAppList recommendAppList;

    MoreAppsListener(RecommendAppList recommendAppList)
    {
        this.recommendAppList = recommendAppList;
    }

    @Override
    public final void onClick(View v)
    {
        recommendAppList.loadingBar.setVisibility(View.VISIBLE);

        // Set before loadAppList is called, so the flag is already true while that load runs.
        recommendAppList.loadingMore = true;

        // 开始加载列表数据
        recommendAppList.loadAppList(recommendAppList.nextPageUrl);
    }
}
