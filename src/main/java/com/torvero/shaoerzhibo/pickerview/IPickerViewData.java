/*
 * Lets an item supply the text string that a picker shows for it.
 */
package com.torvero.shaoerzhibo.pickerview;

public interface IPickerViewData {
	public String getPickerViewText();
}
