/*
 * Loads the stored user's system messages into a pull-to-refresh list and sums their counts into
 * unread badges. A request goes out on every onResume and every pull-down, and the reply is
 * handled in onRefresh(int, Object...), which expects task id 1 and code, msg and data in that
 * order. A tapped row opens a promotion or vote screen depending on its type.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PromotionNotice1Activity;
import com.torvero.shaoerzhibo.activity.PromotionNoticeActivity;
import com.torvero.shaoerzhibo.activity.VotePushActivity;
import com.torvero.shaoerzhibo.adapter.NewsAdapter;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 消息通知：各类消息及未读数
 */
public class NewsFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private NewsAdapter newsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_news);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        PullableListView pullableListView = (PullableListView) baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-up is turned off, which is why onLoadMore can stay empty.
        pullableListView.setCanPullup(false);
        newsAdapter = new NewsAdapter(fActivity);
        pullableListView.setAdapter(newsAdapter);
        pullableListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        gethttp();
    }

    public void gethttp() {
        RequestParams params = new RequestParams("https://www.app.example/Api/Register/system_msg");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        // Task id 1 is the only one onRefresh accepts as this request's reply.
        new HttpUtil(fActivity, this, 1, false).HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        // Any other task id ends the refresh animation as failed and leaves the list unchanged.
        if (taskId != 1) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            return;
        }
        code = (String) params[0];
        msg = (String) params[1];
        data = (String) params[2];
        // The refresh header closes before the code is checked, so it hides on both success and
        // error.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (code.equals("200")) {
            List<SystemMessage> list = new Gson().fromJson(data, new TypeToken<List<SystemMessage>>() {
            }.getType());
            newsAdapter.setData(list);
            // Each count is a String parsed as an int and summed: counts 2, 0 and 5 give 7. A
            // non-numeric count throws NumberFormatException, and an empty list gives 0.
            int unread = 0;
            for (SystemMessage message : list) {
                unread += Integer.parseInt(message.getCount());
            }
            // The same total goes to the bottom tab badge and to slot 2 of FindFragment's
            // counters.
            MainActivity.radioHome4.setNum(unread);
            FindFragment.setCount(2, unread);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemMessage message = newsAdapter.getList().get(position);
        Intent intent;
        if (message.getType().equals("11")) {
            // Type 11 opens PromotionNotice1Activity when class_id is empty and
            // PromotionNoticeActivity otherwise, passing the whole message; any other type opens
            // VotePushActivity with only the type.
            intent = new Intent(fActivity, message.getClass_id().equals("") ? PromotionNotice1Activity.class : PromotionNoticeActivity.class);
            intent.putExtra("bean", message);
        } else {
            intent = new Intent(fActivity, VotePushActivity.class);
            intent.putExtra("type", message.getType());
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
