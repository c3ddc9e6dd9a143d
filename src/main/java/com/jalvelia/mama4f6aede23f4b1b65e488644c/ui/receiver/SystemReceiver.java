/*
 * Registered for system broadcasts, but onReceive is empty, so every intent it receives is
 * ignored.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收系统广播事件
 */
public class SystemReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context ctx, Intent intent)
	{
	}

}
