package com.jalvelia.mama.core.model;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

public final class BlogUrl {

    public String url;
    public String siteCode;
    public String title;
    public ShareAccount account;

    public BlogUrl(String siteCode, String url, String title) {
        super();
        this.siteCode = siteCode;
        this.title = title;
        this.url = url;

        // Loaded for siteCode, not url. Later changes to siteCode do not update account.
        this.account = AppConfig.loadWeiboAccount(this.siteCode);
    }

    @Override
    public String toString() {
        return "blog url=" + url + ", title=" + title;
    }
}
