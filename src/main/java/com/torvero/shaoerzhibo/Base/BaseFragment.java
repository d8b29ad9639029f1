/*
 * Base fragment that inflates a layout chosen by the subclass, binds annotated views with xUtils,
 * then runs the setup hooks in the order initView, initData, initListener and marks itself
 * initialised. It also keeps one reusable toast and serves as its own refresh callback.
 */
package com.torvero.shaoerzhibo.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import org.xutils.x;

public class BaseFragment extends LazyFragment implements Refresh {
	protected View baseV;

	protected FragmentActivity fActivity;
	protected Refresh refresh;
	protected Toast mToast;
	public String code ;
	public String msg ;
	public String data ;

	/**
	 * 是否初始化
	 */
	protected boolean isinit;
	/**
	 * 是否显示
	 */
	protected boolean isshow;
	/**
	 * 加载对应的layout
	 */
	private int viewLayoutId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// viewLayoutId must be set through setViewLayoutId before this runs; left at zero, there
		// is no valid layout to inflate.
		baseV = inflater.inflate(viewLayoutId, container, false);
		fActivity = getActivity();
		refresh = this;

		// Injection comes before the hooks so that annotated fields are already filled when
		// initView reads them.
		x.view().inject(this, baseV);

		initView();
		initData();
		initListener();
		// Set only after all three hooks have returned.
		isinit = true;

		return baseV;
	}

	protected void setViewLayoutId(int layoutResID) {
		viewLayoutId = layoutResID;
	}


	/**
	 * 初始化基本数据
	 */
	protected void initData() {
	}

	protected void initView() {
	}

	protected void initListener() {
	}

	/**
	 * 处理单击事件
	 */
	public void onUClick(View v) {

	}

	/**
	 * 处理单击事件
	 */
	protected void onUItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh(int taskId, Object... param) {

	}


	/** 吐丝方法 */
	protected void showToast(String msg) {
		// One toast is reused, so a new call replaces the text instead of queueing another toast.
		// fActivity is only set in onCreateView, so this needs the view to exist first.
		if (mToast == null) {
			mToast = Toast.makeText(fActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	protected void lazyLoad() {
		isshow = true;
		//TODO 待完成
		if (!isinit) {
		}
	}
}
