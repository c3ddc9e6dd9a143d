/*
 * Fetches one page of comments for an article and stores them locally. run builds a relative path
 * from the request JSON and issues a GET with a fixed service prefix. It then passes the UTF-8
 * body to parseComments, which turns each array entry into a Comment, converts its publish date
 * with parseDate and saves the whole batch through CommentDb. Network, entity, parse and JSON
 * failures are all absorbed and simply end the task without saving.
 */
package com.jalvelia.mama.net.task;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.jalvelia.mama.core.model.Comment;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CommentDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListTask implements JsonTask
{

    /**
     * Returns null for a null or empty body; otherwise returns whatever data holds when the method
     * ends. That is null if the code field differs from the fixed code string. It is the raw array
     * if that array was found, even when a JSONException in the loop stopped the save.
     */
    private static JSONArray parseComments(String jsonString)
    {
        if(jsonString != null && jsonString.length() > 0)
        {
            JSONObject jsonObject;
            JSONArray data = null;
            try
            {
                jsonObject = new JSONObject(jsonString);
                if(jsonObject.optString("code").equals("A00006"))
                {
                	data = jsonObject.optJSONArray("data");
                    // optJSONArray gives null for a missing or non-array field, which skips
                    // saving.
                    if(!(data == null))
                    {
                        ArrayList commentList = new ArrayList();
                        int count = data.length();
                        for(int i = 0; i < count; i++)
                        {
                            // getJSONObject throws for a non-object entry, abandoning the whole
                            // batch before saveComments runs.
                            JSONObject item = data.getJSONObject(i);
                            Comment comment = new Comment();
                            // The opt getters fill absent fields with defaults: 0 for the id and
                            // an empty string for the text fields.
                            comment.id = item.optInt("id");
                            comment.info = item.optString("content");
                            comment.name = item.optString("nickName");
                            comment.date = parseDate(item.optString("pubDate"));
                            comment.commentId = item.optString("commentId");
                            commentList.add(comment);
                        }

                        // The batch is saved in one call, and only after every entry has parsed.
                        CommentDb.getInstance().saveComments(commentList);
                    }
                }
            }
            catch(JSONException e)
            { }
            return data;
        } else
        {
            return null;
        }
    }

     
    /**
     * Parses text in the pattern year-month-day hour:minute:second using the default locale and
     * time zone. Malformed or empty text prints the stack trace and yields null, which is stored
     * as the comment date.
     */
    private static Date parseDate(String dateStr)
    {
    	// A new formatter is made on every call, since SimpleDateFormat instances are not
    	// thread-safe.
    	SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
		try
        {
			date = simpledateformat.parse(dateStr);
        } catch(ParseException parseexception)
        {
			date = null;
			parseexception.printStackTrace();
        }
        return date;
    }

    @Override
    public final void run(JSONObject jsonData)
    {
    	HttpResponse httpResponse = null;
        
        try {
            jsonData.toString();
            String articleId = jsonData.optString("");
            // The two appends give a path of the form id?page=n; for example id 42 and page 3 give
            // 42?page=3, which doGetWithPrefix combines with the prefix. A missing page key leaves
            // the path ending in ?page=.
            String httpUrl = (new StringBuilder()).append(articleId).append("?page=").toString();
            httpUrl = (new StringBuilder()).append(httpUrl).append(jsonData.optString("page")).toString();
            httpResponse = HttpHelper.doGetWithPrefix(httpUrl, "http://203.0.113.10:8087/blog/service/commentlist/");
        }catch (ApiException e) { }

		// A null response from a failed request, or one that AppUtils.isSuccessful rejects, ends
		// the task here.
		if(!AppUtils.isSuccessful(httpResponse))
            return;

		String httpData;
        try
        {
            // The array that parseComments returns is not used; only its save into CommentDb
            // matters here.
            httpData = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            parseComments(httpData);
		}
        catch (org.apache.http.ParseException httpParseException) {}
		catch (IOException ioException) { }
    }
}
