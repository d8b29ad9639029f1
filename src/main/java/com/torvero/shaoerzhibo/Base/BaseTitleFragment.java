/*
 * Base fragment for screens with a title bar. It inflates the subclass's layout, looks up the
 * bar's title and its left and right buttons by fixed ids, then runs the hooks initData, initView,
 * initListener in that order. Unlike the lazy base, it does no view injection, and data setup
 * comes before view setup. A single toast is reused for messages.
 */
package com.torvero.shaoerzhibo.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.shaoerzhibo.R;

/**
 * fragment基类
 */
public class BaseTitleFragment extends Fragment implements Refresh {
	/**
	 * Takes the runtime subclass's simple name, so each subclass gets its own tag.
	 */
	protected String TAG = getClass().getSimpleName();
	protected FragmentActivity fActivity;
	protected Refresh refresh;
	protected Toast mToast;
	/**
	 * 加载对应的layout
	 */
	private int viewLayoutId;
	/** action bar */
	protected View actionBarView;
	protected TextView tvTitle;
	protected ImageView btnLeft;
	protected Button btnLeftText;
	protected ImageView btnRight;
	protected ImageView btnRight2;
	protected Button btnRightText;
	protected EditText searchInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseV = inflater.inflate(viewLayoutId, container, false);
		// The bar lookup runs before the hooks so subclasses can use tvTitle and the buttons
		// inside initView.
		setActionBarLayout(baseV);
		fActivity = getActivity();
		refresh = this;

		initData();
		initView();
		initListener();

		return baseV;
	}


	private void setActionBarLayout(View baseV) {
		// Each lookup returns null when the inflated layout lacks that id, which leaves the field
		// null; a view of another type fails the cast.
		tvTitle = (TextView) baseV.findViewById(R.id.action_bar_title);
		actionBarView = baseV.findViewById(R.id.action_bar);
		btnLeft = (ImageView) baseV.findViewById(R.id.action_bar_left_btn);
		btnLeftText  = (Button) baseV.findViewById(R.id.action_bar_left_btn_text);
		btnRight = (ImageView) baseV.findViewById(R.id.right_btn);
		btnRight2 = (ImageView) baseV.findViewById(R.id.right_btn2);
		btnRightText = (Button) baseV.findViewById(R.id.action_bar_right_btn_text);
	}

	protected void setViewLayoutId(int layoutResID) {
		viewLayoutId = layoutResID;
	}


	/** 初始化基本数据 */
	protected void initData() {
	}

	protected void initView() {
	}

	protected void initListener() {
	}

	/** 处理单击事件 */
	public void onUClick(View v) {

	}

	/** 处理单击事件 */
	protected void onUItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh(int taskId, Object... param) {

	}

	/** 吐丝方法  默认显示时长为short*/
	protected void showToast(String msg) {
		if (mToast == null) {
			// Uses the activity itself as the context; fActivity is only set in onCreateView.
			mToast = Toast.makeText(fActivity, msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

}
