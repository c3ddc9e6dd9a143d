package com.jalvelia.mama.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class LbsInfo {
    public String time;
    public String provider;
    public String x;
    public String y;
    public String z;
    public int accuracy;

    /**
     * Parses the string fields into numbers, so a null or non-numeric time, x, y or z throws an
     * unchecked exception here. Returns null only when a JSON put fails.
     */
    public JSONObject toJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("provider", provider);
            obj.put("time", Long.parseLong(time));
            obj.put("x", Double.parseDouble(x));
            obj.put("y", Double.parseDouble(y));
            obj.put("z", Double.parseDouble(z));

            return obj;

        } catch (JSONException e) {
            return null;
        }
    }
    @Override
    public String toString() {
        return "LBSInfo [time = " + time + ", provider = " + provider + ", x = " + x + ", y = " + y
            + ", z = " + z + "]";
    }
}
