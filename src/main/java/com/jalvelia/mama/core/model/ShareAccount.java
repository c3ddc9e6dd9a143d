/*
 * Public fields with no checks; username and password stay null until a caller assigns them.
 */
package com.jalvelia.mama.core.model;

/**
 * The account saved for a share site: the site's code with a username and password; only siteCode is set on construction.
 */
public final class ShareAccount {
    public String username;
    public String password;
    public String siteCode;

    public ShareAccount(String siteCode) {
        this.siteCode = siteCode;
    }
}
