/*
 * Callback that receives the index of the item that was chosen.
 */
package com.torvero.shaoerzhibo.pickerview;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
