package com.jalvelia.mama.core.model;

import java.util.Date;

/**
 * A single comment entry; commentId is a string kept apart from the int id.
 */
public final class Comment {
	public int id;
	public String name;
    public String info;

    public Date date;
    public String commentId;
    
    @Override
    public String toString() {
        return "[id = " + id + ", name = " + name + ", info = " + info + ", date = " + date + ", commentId = " + commentId + "]";
    }
}
