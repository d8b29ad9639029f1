/*
 * Shows the signed-in user's bound bank cards and hands one back to the calling screen, with the
 * last four digits of the chosen card. It also lets the user add or unbind cards. initData loads
 * the list through HttpUtil, and every server reply arrives in onRefresh, which tells the list
 * load and the unbind apart by task id. The adapter calls back into onRefreshAdapter to unbind a
 * card, and the field pos records which row to drop once the server confirms. Returning from
 * AddBankCardActivity with RESULT_OK reloads the list.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyBankCardAdapter;
import com.torvero.shaoerzhibo.bean.BankCardList;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener, AdapterRefresh {
	private TextView tv_addback;
	private HttpUtil httpUtil;
	private MyListView listview;
	private MyBankCardAdapter myBankCardAdapter;
	/**
	 * Row index of the card whose unbind request is in flight; set in the confirm click and read
	 * when the DelBankCard reply arrives.
	 */
	private int pos;
	private Gson gson;
	private PubDialogUtil dialogUtil;

	@Override
	protected void setActionBarDetail() {

	}

	@Override
	protected int setContentLayoutView() {
		return R.layout.activity_my_bank_card;
	}

	@Override
	protected void initViews() {
		listview = findViewById(R.id.listview);
		tv_addback = findViewById(R.id.tv_addback);
		tv_addback.setOnClickListener(MyBankCardActivity.this);
	}

	@Override
	protected void initData() {

		dialogUtil = new PubDialogUtil(context);
		gson = new Gson();
		myBankCardAdapter = new MyBankCardAdapter(context);
		listview.setAdapter(myBankCardAdapter);
		// The adapter reports unbind taps through onRefreshAdapter, so this link is needed for
		// unbinding to work at all.
		myBankCardAdapter.setAdapterRefresh(this);
		getBankCardList();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int
					position, long id) {
				Intent intent=new Intent();
				// return the card id and its last four digits to the caller
				String number=myBankCardAdapter.getList().get(position).getBankcard().substring(myBankCardAdapter.getList().get(position).getBankcard().length()-4);
				intent.putExtra("cardid",myBankCardAdapter.getList().get(position).getId());
				intent.putExtra("number",number);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addback:
			Intent intent = new Intent(context, AddBankCardActivity.class);
			// Request code 10 is the value onActivityResult checks to know the add-card screen has
			// returned.
			startActivityForResult(intent, 10);
			break;
		}

	}

	private void getBankCardList() {
		// A new HttpUtil is created for each request, tagged with the task id that onRefresh later
		// switches on.
		httpUtil = new HttpUtil(context, this, Task.BankCardList, true);
		RequestParams params = new RequestParams(
				"https://www.app.example/Api/User/GetUserBack");
		params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
		httpUtil.HttpPost(params);
	}

	@Override
	public void onRefresh(int taskId, Object... params) {
		super.onRefresh(taskId, params);
		switch (taskId) {
		case Task.BankCardList:
			// code, msg and data are not declared here and are filled from each reply's three
			// string parameters in order.
			code = (String) params[0];
			msg = (String) params[1];
			data = (String) params[2];
			if (code.equals("200")) {
				List<BankCardList> lists = new ArrayList<BankCardList>();
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						BankCardList bean = gson.fromJson(
								array.get(i).toString(), BankCardList.class);
						lists.add(bean);
					}
					// An empty array leaves the adapter's current rows untouched rather than
					// clearing them.
					if (lists.size() > 0) {
						myBankCardAdapter.setData(lists);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (code.equals("201")) {
				// 201: no cards bound, nothing to show
			} else {
				showToast(msg);
			}
			break;
		case Task.DelBankCard:
			code = (String) params[0];
			msg = (String) params[1];
			data = (String) params[2];
			showToast(msg);
			if (code.equals("200")) {
				// The removal uses pos, not the card id, so it depends on the row order staying
				// the same between the confirm tap and this reply.
				myBankCardAdapter.getList().remove(pos);
				myBankCardAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	public void onRefreshAdapter(final int position, int taskid) {
		// The request is sent only after the user confirms in the dialog; dismissing it sends
		// nothing.
		dialogUtil.showDialogOnlyText("确定要解除绑定改银行卡？",
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialogUtil.dismiss();
						pos = position;
						httpUtil = new HttpUtil(context, MyBankCardActivity.this,
								Task.DelBankCard, true);
						RequestParams params = new RequestParams(
								"https://www.app.example/Api/User/DelUserBack");
						params.addBodyParameter("id", myBankCardAdapter.getList()
								.get(position).getId());
						httpUtil.HttpPost(params);
					}
				}, false, "");

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10:
			if (resultCode == RESULT_OK) {
				// Reloads the whole list after a card is added, instead of inserting the new card
				// locally.
				getBankCardList();
			}
			break;
		default:
			break;
		}
	}
}
