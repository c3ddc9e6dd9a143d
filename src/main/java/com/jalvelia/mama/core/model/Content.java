package com.jalvelia.mama.core.model;

/** Marker interface for message content. */
public interface Content {
}
