// Stand-in for the BokeCC push SDK's DWPushSession: no camera or streaming server here. login
// joins a chat room of an in-process room registry, start "publishes" without a camera, and a
// chat message sent by one session reaches the chat listeners of every session in the same room
// (the sender's too), on the main thread. getInstance() is the anchor's session; a viewer's
// screen (or a test) may make its own with new DWPushSession() and log into the same room.
package com.bokecc.sdk.mobile.push.core;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bokecc.sdk.mobile.push.DWPushEngine;
import com.bokecc.sdk.mobile.push.chat.exception.ChatMsgIllegalException;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatRoomListener;
import com.bokecc.sdk.mobile.push.chat.model.ChatMsg;
import com.bokecc.sdk.mobile.push.chat.model.ChatUser;
import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWPushSession {
    private static final Map<String, List<DWPushSession>> ROOMS = new HashMap<>();
    private static final DWPushSession INSTANCE = new DWPushSession();

    private OnChatMsgListener chatMsgListener;
    private OnChatRoomListener chatRoomListener;
    private DWOnPushStatusListener pushStatusListener;
    private DWTextureView textureView;
    private DWPushConfig config;
    private String roomId;
    private String userId;
    private String userName;
    private boolean publishing;
    private boolean paused;
    private boolean flashOn;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int volume;
    private int[] beauty = new int[3];

    public static DWPushSession getInstance() {
        return INSTANCE;
    }

    public DWPushSession() {
    }

    public void setTextureView(DWTextureView textureView) {
        this.textureView = textureView;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setBeautifulLevel(int white, int smooth, int pink) {
        beauty = new int[]{white, smooth, pink};
    }

    public void setOnChatRoomListener(OnChatRoomListener listener) {
        chatRoomListener = listener;
    }

    public void setOnChatMsgListener(OnChatMsgListener listener) {
        chatMsgListener = listener;
    }

    /** Index of the recommended push server node; there is only one here. */
    public int getRecommendIndex() {
        return 0;
    }

    public void prepare(Activity activity, DWPushConfig config) {
        this.config = config;
        cameraType = config.cameraType;
    }

    public void login(String userId, String roomId, String userName, String password,
                      final OnLoginStatusListener listener) {
        final DWPushException error;
        if (roomId == null || roomId.length() == 0) {
            error = new DWPushException("1", "房间号为空");
        } else {
            error = null;
            exit();
            this.userId = userId;
            this.userName = userName;
            this.roomId = roomId;
            synchronized (ROOMS) {
                List<DWPushSession> room = ROOMS.get(roomId);
                if (room == null) {
                    room = new ArrayList<>();
                    ROOMS.put(roomId, room);
                }
                room.add(this);
            }
        }
        log("login " + roomId + " as " + userName + (error == null ? "" : ": " + error.getErrorMessage()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.successed();
                } else {
                    listener.failed(error);
                }
            }
        });
    }

    public void start(Activity activity, DWPushConfig config, final DWOnPushStatusListener listener) {
        this.config = config;
        pushStatusListener = listener;
        final boolean ok = roomId != null;
        publishing = ok;
        log("start publishing: " + ok);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onConfigMessage("fps=" + DWPushSession.this.config.fps
                            + " bitrate=" + DWPushSession.this.config.bitrate + " (no camera)");
                    listener.onSuccessed();
                } else {
                    listener.onFailed("未登录直播间");
                }
            }
        });
    }

    public void onResume(boolean reopenCamera) {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void switchCamera() {
        cameraType = cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void toggleFlashlight() {
        flashOn = !flashOn;
    }

    /** Stops publishing; the session stays in its chat room. */
    public void stop() {
        if (publishing) {
            publishing = false;
            final DWOnPushStatusListener listener = pushStatusListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosed(0);
                    }
                });
            }
        }
    }

    /** Leaves the chat room. */
    public void exit() {
        publishing = false;
        if (roomId != null) {
            synchronized (ROOMS) {
                List<DWPushSession> room = ROOMS.get(roomId);
                if (room != null) {
                    room.remove(this);
                    if (room.isEmpty()) {
                        ROOMS.remove(roomId);
                    }
                }
            }
            log("exit " + roomId);
            roomId = null;
        }
    }

    public void onDestory() {
        exit();
        chatMsgListener = null;
        chatRoomListener = null;
        pushStatusListener = null;
        textureView = null;
    }

    /** Sends a public message to everyone in this session's room. */
    public void sendChatMsgToAll(String msg) throws ChatMsgIllegalException {
        if (msg == null || msg.trim().length() == 0) {
            throw new ChatMsgIllegalException("消息内容为空");
        }
        if (roomId == null) {
            final OnChatMsgListener own = chatMsgListener;
            if (own != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        own.onError("未登录聊天室");
                    }
                });
            }
            return;
        }
        final ChatUser from = new ChatUser(userId, userName);
        final ChatMsg chatMsg = new ChatMsg(msg);
        final boolean spectator = !publishing;
        for (DWPushSession session : members(roomId)) {
            final OnChatMsgListener listener = session.chatMsgListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceivedPublic(from, chatMsg, spectator);
                    }
                });
            }
        }
    }

    /** Asks for the audience count: the sessions in the room that are not publishing. */
    public void getRoomUserCount() {
        final OnChatRoomListener listener = chatRoomListener;
        if (roomId == null || listener == null) {
            return;
        }
        int count = 0;
        for (DWPushSession session : members(roomId)) {
            if (!session.publishing) {
                count++;
            }
        }
        final int audience = count;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomUserCountUpdate(audience);
            }
        });
    }

    private static List<DWPushSession> members(String roomId) {
        synchronized (ROOMS) {
            List<DWPushSession> room = ROOMS.get(roomId);
            return room == null ? new ArrayList<DWPushSession>() : new ArrayList<>(room);
        }
    }

    private void log(String text) {
        if (DWPushEngine.isDebug()) {
            Log.d("DWPushSession", text);
        }
    }
}
