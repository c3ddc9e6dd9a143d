package com.jalvelia.mama.core.model;

/**
 * A URL with its domain and path; only url is set on construction.
 */
public final class UrlParts {
    public String domain;
    public String path;
    public String url;

    public UrlParts(String url) {
        this.url = url;
    }
}
