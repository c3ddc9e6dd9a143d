/*
 * Provides the network checks used by the tunnel and the listen thread: whether an active,
 * connected network exists, and which server address to connect to.
 */
package com.aldelio.pns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 网络 工具
 */
public final class NetworkUtil {

    /**
     * 判断当前网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public static boolean isNetworkAvailable() {
        // Reads Application.context, so that context must be set before the first call.
        ConnectivityManager conMgr = (ConnectivityManager) Application.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    /**
     * 解析服务器地址，成功时保存其IP；解析失败时使用已保存的IP
     *
     * @return 服务器地址，都失败时为 null
     */
    public static InetAddress resolveServerAddress() {
        InetAddress address = null;
        try {
            address = InetAddress.getByName("push-dev-0.vexio.example");
            String ip = address.getHostAddress();
            // A successful lookup of the fixed host name is saved so that a later lookup failure
            // can fall back to it; the write happens only when the IP has changed.
            if(!PreferenceUtil.getServerIp().equals(ip)){
                PreferenceUtil.setServerIp(ip);
            }
        } catch (UnknownHostException e) {
            try {
                // When both the name lookup and the saved IP fail, the method returns null.
                address = InetAddress.getByName(PreferenceUtil.getServerIp());
            } catch (UnknownHostException e1) {

            }
        }
        return address;
    }
}
