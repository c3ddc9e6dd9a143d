/*
 * Ignores its request and makes no network call; LOGOUT is mapped to it.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.net.JsonTask;

import org.json.JSONObject;

/**
 * 空操作
 */
public final class NoOpTask implements JsonTask {

	@Override
	public final void run(JSONObject requestJson) {
	}
}
