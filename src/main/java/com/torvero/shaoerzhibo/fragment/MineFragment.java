/*
 * Shows the stored user's nickname and avatar above a fixed menu, reading every value from
 * ShareUserInfoUtil with an empty-string default. initView wires the views once, and initData
 * refreshes the name, avatar, RED_BEANS value and unread count; it runs on every onResume and
 * whenever the fragment is shown again. A row tap opens the Activity at the same index in ROWS,
 * except two rows that switch to the news screen or open the RongIM conversation list.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.CityPartnerActivity;
import com.torvero.shaoerzhibo.activity.ContactUsActivity;
import com.torvero.shaoerzhibo.activity.INeedFeedbackActivity;
import com.torvero.shaoerzhibo.activity.MyCommentsActivity;
import com.torvero.shaoerzhibo.activity.MyOrderActivity;
import com.torvero.shaoerzhibo.activity.MyPlayTheDetailsActivity;
import com.torvero.shaoerzhibo.activity.MyRedBeansActivity;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.SetupActivity;
import com.torvero.shaoerzhibo.adapter.MyAdapter;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.Arrays;

import io.rong.imkit.RongIM;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Indexed like the menu labels in initView; the null slots at positions 2 and 4 are never
     * read, because onItemClick handles those rows before reaching ROWS.
     */
    private static final Class<?>[] ROWS = {MyRedBeansActivity.class, MyPlayTheDetailsActivity.class, null, MyCommentsActivity.class,
            null, MyOrderActivity.class, CityPartnerActivity.class, INeedFeedbackActivity.class, ContactUsActivity.class, SetupActivity.class};
    private RoundImageView roundImageView;
    private TextView tv_name;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_mine);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        roundImageView = (RoundImageView) baseV.findViewById(R.id.roundImageView);
        tv_name = (TextView) baseV.findViewById(R.id.tv_name);
        MyListView myListView = (MyListView) baseV.findViewById(R.id.myListView);
        // The label order must stay aligned with ROWS, since a tap uses only the position to pick
        // its target.
        adapter = new MyAdapter(fActivity, Arrays.asList("我的红豆", "收到的礼物", "我的消息", "我的评论", "我的私信",
                "我的订单", "城市合伙人", "意见反馈", "联系我们", "设置"), "1");
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(this);
        // Avatar and name share one listener that opens PersonalSpaceActivity with the stored uid,
        // nickname and photo; the extra key hearphoto is kept as written.
        View.OnClickListener space = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fActivity, PersonalSpaceActivity.class);
                intent.putExtra("user_id", user(ShareUserInfoUtil.UID));
                intent.putExtra("name", user(ShareUserInfoUtil.NICKNAME));
                intent.putExtra("hearphoto", user(ShareUserInfoUtil.HEADPHOTO));
                startActivity(intent);
            }
        };
        roundImageView.setOnClickListener(space);
        tv_name.setOnClickListener(space);
    }

    @Override
    protected void initData() {
        tv_name.setText(user(ShareUserInfoUtil.NICKNAME));
        ImageLoader.getInstance().displayImage(user(ShareUserInfoUtil.HEADPHOTO), roundImageView);
        // An empty stored value is shown as 0; user never returns null because of its empty-string
        // default.
        adapter.setRed_beans(user(ShareUserInfoUtil.RED_BEANS).equals("") ? "0" : user(ShareUserInfoUtil.RED_BEANS));
        adapter.setNo_read_message(MainActivity.getCount() + "");
    }

    private String user(String key) {
        return ShareUserInfoUtil.getInstance(fActivity).getString(key, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment through hide and show does not call onResume, so data is
        // refreshed here as well.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 2) {
            ((MainActivity) fActivity).showNews();
        } else if (position == 4) {
            RongIM.getInstance().startConversationList(fActivity);
        } else {
            // For example, position 5 opens MyOrderActivity; every target gets the stored uid as
            // user_id.
            Intent intent = new Intent(fActivity, ROWS[position]);
            intent.putExtra("user_id", user(ShareUserInfoUtil.UID));
            startActivity(intent);
        }
    }
}
