/*
 * Shows one notice received as a serialized SystemMessage extra "bean". It displays the user's
 * nickname as a greeting, the content, an image, the division name with 赛区 replaced by 组委会, and
 * the formatted time. Opening the screen also posts the stored user id with type "11" through
 * ClearUnreadMessages.
 */
package com.torvero.shaoerzhibo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;

import org.xutils.http.RequestParams;

public class PromotionNotice1Activity extends BaseActivity {


    private SystemMessage message;
    private String committee;
    private ImageView iv_code;
    private TextView tv_name, tv_notice, tv_organizing_committee,
            tv_time;
    private String type = "11";
    private HttpUtil httpUtil;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_promotion_notice1;
    }

    @Override
    protected void initViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_organizing_committee = (TextView) findViewById(R.id.tv_organizing_committee);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_notice = (TextView) findViewById(R.id.tv_notice);

    }

    @Override
    protected void initData() {
        // The extra must be present with a non-null division, because getDivision() is
        // dereferenced immediately.
        message = (SystemMessage) getIntent().getSerializableExtra("bean");
        committee = message.getDivision();
        committee = committee.replaceAll("赛区", "组委会");//消息将赛区改为组委会
        tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, "") + ":");

        message = (SystemMessage) getIntent().getSerializableExtra("bean");
        // The six leading spaces indent the first line of the notice.
        tv_notice.setText("      " + message.getContent());
        ImageLoader.getInstance().displayImage(message.getImg_url(), iv_code);
        tv_organizing_committee.setText(committee);
        tv_time.setText(TimeUtil.getSimpleDate(message.getTime(), " yyyy年MM月dd HH:mm"));
        // Runs after the views are filled; this class has no onRefresh override, so the reply is
        // not acted on here.
        ClearUnreadMessages();
    }

    @Override
    protected void setActionBarDetail() {

    }
    private void ClearUnreadMessages() {
        httpUtil = new HttpUtil(context, PromotionNotice1Activity.this, Task.ClearUnreadMessages, false);
        RequestParams params = new RequestParams("https://www.server.example/Api/User/EmptyUnreadMsg");
        // Without a stored UID the body carries an empty user_id.
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
}
