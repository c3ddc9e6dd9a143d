/*
 * Registers the device with the push server anonymously. run builds a JSON body from the stored
 * client id and device number and posts it. On a successful response it records in AppConfig that
 * initialisation is done. Exceptions from building or sending the request are swallowed and leave
 * the response null, so the success check then fails and nothing is marked.
 */
package com.jalvelia.mama.net.task;

import java.io.IOException;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnonymousBindTask implements JsonTask
{

    @Override
    public final void run(JSONObject param)
    {
        // Starts as null because the try block can exit before it is assigned; isSuccessful then
        // receives null.
        HttpResponse httpResponse = null;
        try
        {
            JSONObject jsonObject = new JSONObject();
            // AppConfig returns the text "null" for an unset id, so the body is always built, even
            // before any id is stored.
            jsonObject.put("device_token", AppConfig.getClientId());
            jsonObject.put("device_number", AppConfig.getImei());
            httpResponse = HttpHelper.doPostJson(jsonObject, "http://push-api.example/msg/api/user/anonymousBind");
        }
        catch (ApiException apiException) { }
        catch (JSONException jsonException) { }
        if(AppUtils.isSuccessful(httpResponse))
        {
            try
            {
                // The flag is written before the body is read, so it stays set even if reading the
                // entity throws.
                AppConfig.markInited();
                EntityUtils.toString(httpResponse.getEntity());
            }
            catch (org.apache.http.ParseException httpParseException) { }
            catch (IOException ioException) { }
        }
    }
}
