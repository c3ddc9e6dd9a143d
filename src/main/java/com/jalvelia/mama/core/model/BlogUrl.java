package com.jalvelia.mama.core.model;

import com.jalvelia.mama.core.util.UrlUtils;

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
        this.parsed = UrlUtils.parseUrl(this.rawUrl);
    }

    @Override
    public String toString() {
        return "blog url=" + url + ", title=" + title;
    }
}
