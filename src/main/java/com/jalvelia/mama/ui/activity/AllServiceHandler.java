/*
 * Runs on the thread whose Looper it was created on and reacts to two message codes: code 1 fills
 * the AllServiceActivity list from AllServiceTask and attaches a new adapter, and code 1000 closes
 * that activity.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama.core.model.Service;
import com.jalvelia.mama.net.task.AllServiceTask;

final class AllServiceHandler extends Handler
{
    private AllServiceActivity activity;

    AllServiceHandler(AllServiceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1 :
            {
                activity.items = AllServiceTask.getServices();
    			// An empty result gets one placeholder entry, added to whatever list getServices
    			// returned, so the screen shows a message instead of nothing.
    			if (activity.items.isEmpty())
    			{
    				// 没有服务时显示一条提示项
    				Service service = new Service("没有服务列表");
    				activity.items.add(service);
    			}
                ServiceAdapter adapter = new ServiceAdapter(activity, activity, activity.items);
                activity.listView.setAdapter(adapter);
                break;
            }
            case 1000 :
            {
            	activity.finish();
            	break;
            }
        }
    }
}
