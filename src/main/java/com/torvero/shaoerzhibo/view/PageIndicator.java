/*
 * Declares what a carousel indicator provides: it is a page change listener, it binds to a
 * ViewPager, and it can move to a page and pass page change events on.
 */
package com.torvero.shaoerzhibo.view;

import android.support.v4.view.ViewPager;

/**
 * 轮播图的指示器，接口
 *
 */

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	//给指示器设置ViewPager
	public void setViewPager(ViewPager pager);

	public void setViewPager(ViewPager pager, int initialPosition);      //设置当前页

	public void notifyDataSetChanged();            //更新数据

	public void setCurrentItem(int item);          //设置当前项

	/**
	 * Takes the listener that would otherwise be set on the pager, since the indicator listens to
	 * the pager itself.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
