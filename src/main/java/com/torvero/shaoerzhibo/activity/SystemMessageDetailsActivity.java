/*
 * Shows one system message. The notice text and its time arrive as intent extras, and the sender
 * line is the nickname stored in the shared user info, followed by a colon.
 */
package com.torvero.shaoerzhibo.activity;

import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;

public class SystemMessageDetailsActivity extends BaseActivity {

    private TextView tv_name,tv_notice,tv_time;
    private String notice,time;

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_system_message_details;
    }

    @Override
    protected void initViews() {
        tv_name=findViewById(R.id.tv_name);
        tv_notice=findViewById(R.id.tv_notice);
        tv_time=findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        if(getIntent()!=null){
            notice=getIntent().getStringExtra("notice");
            time=getIntent().getStringExtra("time");
            // The leading spaces indent the first line of the notice like a paragraph.
            tv_notice.setText("      "+notice);
            // The raw time extra is reformatted by TimeUtil into the year-month-day hour:minute
            // pattern shown.
            tv_time.setText(TimeUtil.getSimpleDate(time, " yyyy年MM月dd HH:mm"));
        }
        // With no stored nickname the line reads just ":".
        tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME,"")+":");
    }
}
