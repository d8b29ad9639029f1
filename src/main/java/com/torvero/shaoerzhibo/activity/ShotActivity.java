/*
 * Records a video with the system camera app and uploads it with a title. initData checks the
 * camera permission and opens the recorder at once. The recorded clip is copied to a local file
 * through TakePhotoActivity.toPath and previewed, and tv_start records again, replacing it. Commit
 * posts a multipart form with the user id, the "type" extra, the title, the duration in seconds
 * and the file. The screen closes once the server answers "200".
 */
package com.torvero.shaoerzhibo.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

import java.io.File;

/**
 * 拍摄并上传视频，type：1 生活拍，2 比赛拍
 */
public class ShotActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private TextView tv_start;
    private EditText et_title;
    private Button bt_commit;
    private HttpUtil httpUtil;
    private String type;
    /**
     * Local file of the latest recording; it stays null until a recording comes back, which commit
     * checks before uploading.
     */
    private String videoPath;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_shot;
    }

    @Override
    protected void initViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        tv_start = (TextView) findViewById(R.id.tv_start);
        et_title = (EditText) findViewById(R.id.et_title);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        tv_start.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        shot();
    }

    @Override
    protected void setActionBarDetail() {

    }

    private void shot() {
        String[] permissions = {Manifest.permission.CAMERA};
        // When the permission is already held, the success callback is called directly, so both
        // paths open the camera the same way.
        if (checkPermissions(permissions)) {
            permissionSuccess(10);
        } else {
            requestPermission(permissions, 10);
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        try {
            // Request code 1 is what onActivityResult checks. The catch covers devices with no app
            // that handles the capture intent.
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        showToast("没有相机权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A content Uri is copied into the cache directory with an .mp4 suffix, and a file Uri
            // is used as it is. A null path means the copy failed, and the previous recording is
            // kept.
            String path = TakePhotoActivity.toPath(context, data.getData(), ".mp4");
            if (path != null) {
                videoPath = path;
                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                shot();
                break;
            case R.id.bt_commit:
                String title = et_title.getText().toString().trim();
                if (videoPath == null) {
                    showToast("请先拍摄视频");
                    return;
                } else if (title.equals("")) {
                    showToast("请输入标题");
                    return;
                }
                httpUtil = new HttpUtil(context, this, Task.UploadVideo, true);
                RequestParams params = new RequestParams("https://www.app.example/Api/Register/demand");
                params.setMultipart(true);
                // The user id comes from saved user info and falls back to an empty string when
                // none is stored.
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                params.addBodyParameter("type", type);
                params.addBodyParameter("title", title);
                params.addBodyParameter("duration", getDuration(videoPath));
                params.addBodyParameter("video", new File(videoPath));
                httpUtil.HttpPost(params);
                break;
        }
    }

    /**
     * 视频时长（秒）
     */
    private String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata gives milliseconds, and integer division drops the remainder, so
            // "65432" becomes "65". Missing metadata or any failure gives "0", so the upload still
            // goes ahead.
            return ms == null ? "0" : String.valueOf(Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                // release sits in finally, so the retriever is freed on the success path and on
                // both failure paths.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.UploadVideo:
                // Reply fields are read only for the upload task; other task ids pass through
                // without touching them.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    finish();
                }
                break;
        }
    }
}
