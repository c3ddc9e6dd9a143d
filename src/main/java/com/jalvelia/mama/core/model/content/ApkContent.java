/*
 * Holds the location of an APK message. toString writes the same one-key JSON that ContentParser
 * reads back with getString("location") for the APK type.
 */
package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class ApkContent implements Content {
    public String location;

    public ApkContent(String location) {
        super();
        this.location = location;
    }

    /**
     * A null location prints as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "{\"location\":\"" + location + "\"}";
    }

}
