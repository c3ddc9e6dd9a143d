package com.jalvelia.mama.core.model.content;

import com.jalvelia.mama.core.model.Content;

public final class TextContent implements Content {

    public String text;

    public TextContent(String text) {
        super();
        this.text = text;
    }

    /**
     * Returns the raw text, not JSON, and null when text is null.
     */
    @Override
    public String toString() {
        return text;
    }

}
