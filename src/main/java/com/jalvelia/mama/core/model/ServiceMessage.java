/*
 * Turns one message row of a database cursor into a ServiceMessage. Most columns are copied as
 * they are, and the content column is parsed as JSON through ContentParser according to the row's
 * content type. Afterwards parsePublishDate derives the publish date from that parsed content, or
 * from created_at when the content gives none. The order of steps in fromCursor therefore matters:
 * the type must be read before the content is parsed, and content and createdAt must both be set
 * before the publish date is derived.
 */
package com.jalvelia.mama.core.model;

import android.database.Cursor;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.CursorUtils;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama.core.parser.ContentParser;

/**
 * A message row read from the database, with its content parsed according to its type.
 */
public final class ServiceMessage {
    public long messageId;
    public String from;
    public String title;
    public ContentType type;
    public String source;
    public Content content;
    public Date createdAt;
    public String app;
    public String to;
    public String serviceId;
    public String summary;
    public int whetherRead;
    public String localFile;
    public int mark;
    /**
     * 标记时间
     */
    public Date markAt;
    /**
     * 评论条数
     */
    public int comment;
    
    /**
     * 发布时间
     */
    public Date publishDate;
    /**
     * 查阅时间
     */
    public long viewAt;
    

    /**
     * Reads the row the cursor is currently on, so the caller must have moved it onto a row first.
     */
    public static ServiceMessage fromCursor(Cursor cursor){
        ServiceMessage msg = new ServiceMessage();
        // The _id column is read with getInt and then widened to long.
        msg.messageId = cursor.getInt(cursor.getColumnIndex("_id"));
        msg.title = cursor.getString(cursor.getColumnIndex("title"));

        msg.from = cursor.getString(cursor.getColumnIndex("comefrom"));
        msg.app = cursor.getString(cursor.getColumnIndex("app"));
        // copy content
        msg.type = ContentType.fromCode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("content_type"))));
        // A JSON parse failure leaves content null, and parsePublishDate then falls back to
        // createdAt.
        try {
        	String content = cursor.getString(cursor.getColumnIndex("content"));
        	JSONObject jsonObject = new JSONObject(content);
            // Only a JSONException is caught; ContentParser throws one when a required key is
            // missing, for example a URL row without a location key.
            msg.content = ContentParser.fromJson(msg.type, jsonObject);
        } catch (JSONException e) {
        }
        
        // copy date
        msg.createdAt = new Date(cursor.getLong(cursor.getColumnIndex("created_at")));
        
        
        msg.to = cursor.getString(cursor.getColumnIndex("_to"));
        msg.serviceId = cursor.getString(cursor.getColumnIndex("serviceId"));
        msg.summary = cursor.getString(cursor.getColumnIndex("summary"));
        msg.whetherRead = cursor.getInt(cursor.getColumnIndex("whether_read"));
        msg.localFile = cursor.getString(cursor.getColumnIndex("localfile"));
        msg.mark = CursorUtils.getIntColumn(cursor, "mark");
        // A null markAt column becomes time 0 rather than a null Date.
        long markTime = cursor.isNull(cursor.getColumnIndex("markAt"))?0:cursor.getLong(cursor.getColumnIndex("markAt"));
        msg.markAt = new Date(markTime);
        msg.comment = CursorUtils.getIntColumn(cursor, "comment");
        // Must come after content and createdAt are set, because it reads both.
        msg.publishDate = parsePublishDate(msg);
        
        // Kept as a raw long, unlike markAt and createdAt, which become Date objects.
        msg.viewAt = cursor.getLong(cursor.getColumnIndex("viewAt"));

        // source is never set here, so it stays null on every message built from a cursor.
        return msg;
    }
    /**
     * 设置消息发布时间，如果content中有发布时间，则取其内容，否则取创建时间;
     */
	public static Date parsePublishDate(ServiceMessage msg) {
		Date publishDate = null;
		// Of all the content kinds, only ForwardContent carries its own publish time. Null content
		// and every other kind fall back to createdAt.
		if (msg.content != null) {
			if (msg.content instanceof ForwardContent) {
				// 发布时间
				ForwardContent content = (ForwardContent) msg.content;
				try {
					// publishDate is read as epoch milliseconds; an empty string, which
					// ForwardContent stores in place of null, fails to parse and falls back to
					// createdAt.
					publishDate = new Date(Long.parseLong(content.publishDate));
				} catch (NumberFormatException e1) {
					publishDate = msg.createdAt;

				}
			} else {
				publishDate = msg.createdAt;
			}
		} else {
			// 创建时间
			publishDate = msg.createdAt;
		}
		// This is null only when the fallback is used and the message's createdAt is null;
		// fromCursor always sets createdAt before calling.
		return publishDate;
	}

    @Override
    public String toString() {
        return "Message [id=" + this.messageId + ", from=" + this.from + ", title=" + title
            + ", type=" + type + ", source=" + source + ", content=" + content + ", createdAt="
            + createdAt + ", app=" + app + ", to=" + to + ", serviceId=" + serviceId + ", summary="
            + summary + ", whether_read=" + whetherRead + ", localfile=" + localFile + ", mark="
            + mark + ", markAt=" + markAt + ", comment=" + comment + ", publishDate="
            + publishDate + ", viewAt = " + viewAt +"]";
    }
}
