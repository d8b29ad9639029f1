/*
 * Indexed item source with a count, an item per position, and an item's position.
 */
package com.torvero.shaoerzhibo.pickerview;

public interface WheelAdapter<T> {
	int getItemsCount();
	T getItem(int index);
	int indexOf(T o);
}
