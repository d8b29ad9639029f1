/*
 * Streams a video from the video server, with playback controls and a toast if playback fails. The
 * "videoId" extra is used as a file id, not as a full address. When the extra is missing or empty,
 * the activity closes right away. Playback pauses whenever the screen leaves the foreground.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.torvero.shaoerzhibo.R;

/**
 * 播放精彩赛区的视频（extra videoId 为视频地址）
 */
public class PlayVideoActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(PlayVideoActivity.this, "视频播放失败", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the framework shows no error
                // dialog of its own and does not go on to the completion callback.
                return true;
            }
        });
        String videoId = getIntent().getStringExtra("videoId");
        if (videoId == null || videoId.equals("")) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The id is placed between the upload folder path and ".mp4", so an id of "abc" plays
        // abc.mp4 from that folder.
        videoView.setVideoURI(Uri.parse(videoUrl(videoId)));
        videoView.start();
    }

    /** 视频服务器上按视频id存放的文件 */
    static String videoUrl(String videoId) {
        return "http://www.video-server.example/uploads/" + videoId + ".mp4";
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
