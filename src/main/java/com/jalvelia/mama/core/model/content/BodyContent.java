package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class BodyContent implements Content {

    public String body;

    public BodyContent(String body) {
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
