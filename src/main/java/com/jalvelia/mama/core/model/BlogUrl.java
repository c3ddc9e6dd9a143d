package com.jalvelia.mama.core.model;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

public final class BlogUrl {

    public String url;
    public String rawUrl;
    public String title;
    public UrlParts parsed;

    public BlogUrl(String rawUrl, String url, String title) {
        super();
        this.rawUrl = rawUrl;
        this.title = title;
        this.url = url;

        // Parsed from rawUrl, not url. Later changes to rawUrl do not update parsed.
        this.parsed = AppConfig.loadWeiboAccount(this.rawUrl);
    }

    @Override
    public String toString() {
        return "blog url=" + url + ", title=" + title;
    }
}
