/*
 * Callback that receives an object when a dismissal happens.
 */
package com.torvero.shaoerzhibo.pickerview;

public interface OnDismissListener {
	public void onDismiss(Object o);
}
