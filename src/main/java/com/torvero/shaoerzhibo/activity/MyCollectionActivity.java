/*
 * Shows a paged list of collected projects, either the signed-in user's own or another user's when
 * a user_id extra is passed in. Opening a row shows that project's details. Pull-down reloads page
 * 1 and pull-up loads the next page. Both go through gethttp, whose reply comes back in onRefresh
 * with task id Task.Mycollection. The page field decides whether the reply replaces or extends the
 * adapter's rows. Whether pull-up stays enabled depends on whether the last page came back full.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyCollectionAdapter;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class MyCollectionActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout pullToRefreshLayout;
	private PullableListView pullableListView;
	private MyCollectionAdapter myCollectionAdapter;
	private HttpUtil httpUtil;
	/**
	 * Page number of the most recent request; 1 means the reply replaces the list, and any higher
	 * value appends to it.
	 */
	private int page = 1;
	private Gson gson;
	/**
	 * Whose collection to show, from the launching intent; when null or empty, the signed-in
	 * user's id is used instead.
	 */
	String user_id;

	@Override
	protected void setActionBarDetail() {

	}

	@Override
	protected int setContentLayoutView() {
		return R.layout.activity_my_collection;
	}

	@Override
	protected void initViews() {
		pullableListView = (PullableListView) findViewById(R.id.pullableListView);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
		pullToRefreshLayout.setOnRefreshListener(this);
		pullableListView.setCanPulldown(true);
	}

	@Override
	protected void initData() {
		user_id=getIntent().getStringExtra("user_id");
		// When the requested user differs from the signed-in user, the title switches to wording
		// for another person's collection.
		if (!ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "").equals(user_id)){
			tvTitle.setText("TA的收藏");
		}
		gson = new Gson();
		myCollectionAdapter = new MyCollectionAdapter(context);
		pullableListView.setAdapter(myCollectionAdapter);
		pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent=new Intent(context,ProjectDetailsActivity.class);
				// The row's HomeEvent is passed under key "bean" and is cast to Serializable to
				// fit into the intent extra.
				intent.putExtra("bean",(Serializable)myCollectionAdapter.getList().get(i));
				startActivity(intent);
			}
		});
		gethttp(1);
	}

	public void gethttp(int p) {
		// page is set before the request goes out, so onRefresh reads the page number this reply
		// belongs to.
		page = p;
		httpUtil = new HttpUtil(context, this, Task.Mycollection, true);
		RequestParams params = new RequestParams("https://www.app.example/Api/User/house");
		if (!StringUtil.isNullOrEmpty(user_id)){
			params.addBodyParameter("user_id",user_id);
		}else {
			params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
		}
		params.addBodyParameter("page",p+"");
		httpUtil.HttpPost(params);
	}


	@Override
	public void onRefresh(int taskId, Object... params) {
		super.onRefresh(taskId, params);
		switch (taskId) {
			// Task id -1 is handled as a failed request: the pull gesture closes with the FAIL
			// state and the list is left as it was.
			case -1:
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				break;
			case Task.Mycollection:
				code = (String) params[0];
				msg = (String) params[1];
				data = (String) params[2];
				// The pull gesture is closed as succeeded for every reply code, including error
				// codes.
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				if (code.equals("200")) {
					try {
						JSONArray array = new JSONArray(data);
						List<HomeEvent> list = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							HomeEvent bean = gson.fromJson(array.get(i).toString(), HomeEvent.class);
							list.add(bean);
						}
						if (list.size() > 0) {
							if (page == 1) {
								myCollectionAdapter.setData(list);
							} else {
								myCollectionAdapter.addData(list);
							}

							// The server is treated as returning pages of 10, so a short page
							// means the end: 7 rows turns pull-up off, while 10 rows keeps it on
							// for page 3.
							if (list.size() < 10) {
								pullableListView.setCanPullup(false);
							} else {
								pullableListView.setCanPullup(true);
							}
						} else {
							showToast("您还没有收藏任何项目");
							pullableListView.setCanPullup(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("您还没有收藏任何项目");
						pullableListView.setCanPullup(false);
					}
					// This break skips the final setCanPullup(false), so only non-200 codes reach
					// it.
					break;
				}else if (code.equals("201")){
					showToast("您还没有收藏任何项目");
				}else {
					showToast(msg);
				}
				pullableListView.setCanPullup(false);
				break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		gethttp(1);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The pre-increment moves page forward before the request, e.g. from 2 to 3, so the reply
		// is appended.
		gethttp(++page);
	}
}
