/*
 * Holds the location of an audio message. toString writes the one-key JSON that ContentParser
 * reads back with getString("location") for the AUDIO type.
 */
package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class AudioContent implements Content {
    public String location;

    public AudioContent(String location) {
        super();
        this.location = location;
    }

    /**
     * Output is JSON-shaped only while location has no quote characters.
     */
    @Override
    public String toString() {
        return "{\"location\":\"" + location + "\"}";
    }

}
