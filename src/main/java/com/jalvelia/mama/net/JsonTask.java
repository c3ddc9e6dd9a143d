/*
 * A unit of network work driven entirely by the request JSON passed to run.
 */
package com.jalvelia.mama.net;

import org.json.JSONObject;

public interface JsonTask {
	/**
	 * 执行JSON请求
	 * @param jsonObject
	 */
	public void run(JSONObject jsonObject);
}
