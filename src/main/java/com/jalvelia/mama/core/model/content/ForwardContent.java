package com.jalvelia.mama.core.model.content;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvelia.mama.core.model.Content;

/**
 * 转发内容：原始来源、消息ID、发布日期、评论条数
 */
public final class ForwardContent implements Content {
    public String from;
    public String messageId;
    public String publishDate;
    public int comment;

    /**
     * Nulls become empty strings, so no string field is null right after construction.
     */
    public ForwardContent(String from, String messageId, String publishDate, int comment) {
        super();
        this.from = from == null ? "" : from;
        this.messageId = messageId == null ? "" : messageId;
        this.publishDate = publishDate == null ? "" : publishDate;
        this.comment = comment;
    }

    /**
     * Goes through JSONObject, so values are escaped. If a put fails, the fields added before it
     * are still returned.
     */
    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", this.from);
            obj.put("messageId", this.messageId);
            obj.put("publishDate", this.publishDate);
            obj.put("comment", this.comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
