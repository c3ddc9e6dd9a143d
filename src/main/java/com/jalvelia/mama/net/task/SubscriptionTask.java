/*
 * Downloads the list of subscribed services and replaces the locally stored list with it. run
 * turns the request JSON into query parameters and issues a GET. It parses the body as a JSON
 * array, converts each entry through ServiceParser into the services list and hands that list to
 * ServiceDb.clearAndSave. Any failure ends the run without touching the stored services.
 */
package com.jalvelia.mama.net.task;

import java.io.IOException;
import java.util.ArrayList;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.ServiceParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionTask implements JsonTask
{
    /**
     * Holds the services parsed during the current run; it is rebuilt by the constructor and again
     * at the start of every run.
     */
    private ArrayList services;

    
    public SubscriptionTask()
    {
        services = new ServiceList(this);
    }

    @Override
    public final void run(JSONObject jsonData)
    {
        HttpResponse httpResponse;
        httpResponse = null;
        // Replacing the list here drops entries from an earlier run, so a reused task never saves
        // stale services alongside new ones.
        services = new ServiceList(this);
        
        try
        {
			httpResponse = HttpHelper.doGetWithParams(AppUtils.jsonToMap(jsonData), "http://push-api.example/msg/api/server/subscribedlist");
        } catch (ApiException e)
        {}
        if(AppUtils.isSuccessful(httpResponse))
        {
            try {
                String jsonString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                
                if(AppUtils.isValidString(jsonString))
                {
                    
                    JSONArray serviceArray;
                    
                    try
                    {
                    	// The body must be a top-level array; an object or malformed text throws
                    	// JSONException and nothing is saved.
                    	serviceArray = new JSONArray(jsonString);
                        for(int i = 0; i < serviceArray.length(); i++)
                        {
                            // optJSONObject yields null for a non-object entry, and that null is
                            // what is passed to the parser.
                            JSONObject serviceObject = serviceArray.optJSONObject(i);
                            services.add(ServiceParser.prepare().parse(serviceObject));
                        }
                        
                        // An empty result leaves the stored services untouched instead of clearing
                        // them. A JSONException part way through the loop also skips the save,
                        // because the save comes after the loop.
                        if(!services.isEmpty())
                        {
                            ServiceDb.getInstance().clearAndSave(services);
                        }
                    }
                    catch (JSONException je2)
                    {
                    	
                    }
                }
            }
            catch (ParseException e1)
            {}
            catch(IOException ioException)
            {}
        }
    }
}
