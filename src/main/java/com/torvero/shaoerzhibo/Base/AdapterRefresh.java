/*
 * Callback through which an adapter reports an action code and one integer.
 */
package com.torvero.shaoerzhibo.Base;

public interface AdapterRefresh {

	/**
	 * 适配器刷新回调
	 */
	void onRefreshAdapter(int action, int param);
}
