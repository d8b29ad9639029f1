/*
 * Task callback that takes an action code and any number of arguments.
 */
package com.torvero.shaoerzhibo.Base;

public interface Refresh {

	/**
	 * 任务回调
	 */
	 void onRefresh(int action, Object... param);

}
