/*
 * Logs every change in the RongIM connection state. When the account is signed in on another
 * device, it also reports 1 to the shared Count callback, but only if one has been registered
 * through setCount.
 */
package com.torvero.shaoerzhibo.Receiver;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接状态监听
 */
public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    /**
     * Static, so one callback serves every instance of this listener. It stays null until setCount
     * runs, and until then the kicked-offline case only logs.
     */
    public static MyReceiveMessageListener.Count count;

    public static void setCount(MyReceiveMessageListener.Count count) {
        MyConnectionStatusListener.count = count;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                Log.i("http=","融云连接成功");
                break;
            case DISCONNECTED://断开连接。
                Log.i("http=","融云断开连接");
                break;
            case CONNECTING://连接中。
                Log.i("http=","融云连接中");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.i("http=","融云网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Log.i("http=","融云用户账户在其他设备登录，本机会被踢掉线");
                if(count!=null){
                    count.setcount(1);
                }
                break;
        }

    }
}
