/*
 * Holds the location of a URL message. toString writes the one-key JSON that ContentParser reads
 * back with getString("location") for the URL type.
 */
package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class UrlContent implements Content {
    public String location;

    public UrlContent(String location) {
        super();
        this.location = location;
    }

    /**
     * Built by concatenation, so a quote in location changes the output shape.
     */
    @Override
    public String toString() {
        return "{\"location\":\"" + location + "\"}";
    }

}
