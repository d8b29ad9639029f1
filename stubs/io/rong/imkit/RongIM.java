// Stand-in for the RongIM SDK's RongIM (imkit) within this one process: connect accepts any
// non-empty token and connects as the user id it names ("<userId>:<secret>", or the whole token
// without a ':'), user info is kept in memory (current user, cache, provider), a received message
// reaches the listener through deliverMessage, and startPrivateChat, with no chat screen here,
// starts an Intent ACTION_PRIVATE_CHAT with extras "targetId" and "title" and records the target.
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public static final String ACTION_PRIVATE_CHAT = "io.rong.intent.action.PRIVATE_CHAT";
    public static final String ACTION_CONVERSATION_LIST = "io.rong.intent.action.CONVERSATION_LIST";
    /** Target and title of the private chat opened last. */
    public static String lastChatTargetId;
    public static String lastChatTitle;

    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedInfo;
    private static String connectedUserId;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    /**
     * Only keeps the application context; RongIM's init also reads the app key and starts its IM
     * service.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedInfo = isCacheUserInfo;
    }

    /**
     * No server checks the token here, so a made-up token connects where RongIM would report it as
     * incorrect.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appContext == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                    return;
                }
                if (token == null || token.length() == 0) {
                    callback.onError(RongIMClient.ErrorCode.TOKEN_EMPTY);
                    return;
                }
                int colon = token.indexOf(':');
                String userId = colon > 0 ? token.substring(0, colon) : token;
                // The status goes from CONNECTING to CONNECTED at once, and it never turns to a
                // lost or dropped connection.
                changeStatus(ConnectionStatus.CONNECTING);
                connectedUserId = userId;
                changeStatus(ConnectionStatus.CONNECTED);
                callback.onSuccess(userId);
            }
        });
    }

    /** The user id of the connection, null before connect succeeded. */
    public static String getConnectedUserId() {
        return connectedUserId;
    }

    /** Hands a received message to the listener on the main thread (for a sender or a test). */
    public static void deliverMessage(final Message message, final int left) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) {
                    receiveListener.onReceived(message, left);
                }
            }
        });
    }

    private static void changeStatus(ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /**
     * Only recorded; in RongIM this makes sent messages carry the current user's info.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        if (currentUserInfo != null && currentUserInfo.getUserId().equals(userInfo.getUserId())) {
            currentUserInfo = userInfo;
        }
    }

    /** The cached info of a user, else what the UserInfoProvider gives (null if neither knows). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheProvidedInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        lastChatTargetId = targetId;
        lastChatTitle = title;
        open(context, ACTION_PRIVATE_CHAT, targetId, title);
    }

    /** The list of conversations, opened the way a private chat is. */
    public void startConversationList(Context context) {
        // A null target and title are still put in as extras.
        open(context, ACTION_CONVERSATION_LIST, null, null);
    }

    private static void open(Context context, String action, String targetId, String title) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("RongIM", "no chat screen for " + targetId);
        }
    }
}
