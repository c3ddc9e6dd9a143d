/*
 * Holds the location of a video message. Its toString output is the one-key JSON that
 * ContentParser reads back with getString("location") for the VIDEO type.
 */
package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class VideoContent implements Content {

    public String location;

    public VideoContent(String location) {
        super();
        this.location = location;
    }

    /**
     * Output is JSON-shaped only while location holds no quote or backslash.
     */
    @Override
    public String toString() {
        return "{\"location\":\"" + location + "\"}";
    }
}
