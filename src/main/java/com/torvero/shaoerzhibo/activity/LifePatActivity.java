/*
 * Plays one selfie video passed in the "bean" extra and shows its author's avatar, nickname and
 * title. Tapping the avatar or name opens the author's space, and the like icon posts a like whose
 * reply is handled in onRefresh. The comment icon opens CommentActivity, and the share icon opens
 * the share page with the video URL from PlayVideoActivity.videoUrl.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

/**
 * 播放自拍视频：点赞、评论、分享、作者空间
 */
public class LifePatActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private ImageView imageview;
    private TextView tv_name, tv_title;
    private ImageView iv_dianzan, iv_comment, iv_share;
    private HttpUtil httpUtil;
    private Selfie bean;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_life_pat;
    }

    @Override
    protected void initViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        imageview = (ImageView) findViewById(R.id.imageview);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        imageview.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        bean = (Selfie) getIntent().getSerializableExtra("bean");
        // Without a bean the screen closes; returning keeps the lines below from dereferencing
        // null.
        if (bean == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(bean.getHeadphoto(), imageview);
        tv_name.setText(bean.getNickname());
        tv_title.setText(bean.getTitle());
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("视频播放失败");
                return true;
            }
        });
        // Playback starts only for a non-null, non-empty video id; otherwise the player stays
        // empty while the texts still show.
        if (bean.getVideoid() != null && !bean.getVideoid().equals("")) {
            videoView.setVideoURI(Uri.parse(videoUrl()));
            videoView.start();
        }
    }

    private String videoUrl() {
        return PlayVideoActivity.videoUrl(bean.getVideoid());
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
            case R.id.tv_name:
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                // Passes the author's avatar, nickname and id to the personal space page.
                intent.putExtra("hearphoto", bean.getHeadphoto());
                intent.putExtra("name", bean.getNickname());
                intent.putExtra("user_id", bean.getUser_id());
                startActivity(intent);
                break;
            case R.id.iv_dianzan:
                // The like request is tagged Task.PointPraise so onRefresh can tell its reply
                // apart. It sends the stored user id, the author id as to_id and the video id as
                // vid.
                httpUtil = new HttpUtil(context, this, Task.PointPraise, true);
                RequestParams params = new RequestParams("https://www.app.example/Api/Register/oneself_spot");
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                params.addBodyParameter("to_id", bean.getUser_id());
                params.addBodyParameter("vid", bean.getVideoid());
                httpUtil.HttpPost(params);
                break;
            case R.id.iv_comment:
                Intent commentIntent = new Intent(context, CommentActivity.class);
                commentIntent.putExtra("user_id", bean.getUser_id());
                // The selfie's type is passed as status alongside the author and video ids.
                commentIntent.putExtra("status", bean.getType());
                commentIntent.putExtra("vid", bean.getVideoid());
                startActivity(commentIntent);
                break;
            case R.id.iv_share:
                // Shares the title, the nickname, the same video URL that playback uses and the
                // cover image URL.
                SharePopActivity.startActivity(context, bean.getTitle(), bean.getNickname(), videoUrl(), bean.getImage_url());
                break;
        }
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.PointPraise:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server message is shown whatever the code; only code 200 switches the like
                // icon to its liked image.
                showToast(msg);
                if (code.equals("200")) {
                    iv_dianzan.setImageResource(R.mipmap.fabulous3);
                }
                break;
        }
    }
}
