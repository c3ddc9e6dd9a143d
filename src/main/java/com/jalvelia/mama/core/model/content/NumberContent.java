/*
 * Holds the text of a number message. toString writes the one-key JSON that ContentParser reads
 * back with getString("body") for the NUMBER type.
 */
package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class NumberContent implements Content {

    public String body;

    public NumberContent(String body) {
        super();
        this.body = body;
    }

    /**
     * Output is JSON-shaped only while body holds no quote or backslash.
     */
    @Override
    public String toString() {
        return "{\"body\":\"" + body + "\"}";
    }

}
