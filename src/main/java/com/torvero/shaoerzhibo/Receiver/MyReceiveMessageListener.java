/*
 * Passes the number of messages still waiting in each RongIM delivery to a static Count callback,
 * if one is set, and always returns false.
 */
package com.torvero.shaoerzhibo.Receiver;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 监听新消息
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    public interface Count{
        void setcount(int i);
    }
    private static Count count;

    public static void setCount(Count count) {
        MyReceiveMessageListener.count = count;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if(count!=null){
            count.setcount(left);
        }
        return false;
    }
}
