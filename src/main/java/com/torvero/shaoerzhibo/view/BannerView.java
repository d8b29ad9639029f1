/*
 * Shows a horizontally paged image carousel that advances itself every AUTO_SCROLL_TIME
 * milliseconds and wraps from the last page back to the first. setData copies the items into
 * SamplePagerAdapter, which builds one ImageView per page, and shows the CirclePageIndicator only
 * when there is more than one item. A single Runnable on the view's Handler does the
 * auto-scrolling, rescheduling itself after each step. setData cancels and reposts that Runnable,
 * and onDetachedFromWindow cancels it. Page taps are passed to the OnBannerItemClick given to
 * setOnItemClickListener.
 */
package com.torvero.shaoerzhibo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.IBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图控件
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class BannerView extends RelativeLayout{

	/**
	 * 自动轮播的时间间隔
	 * Fixed at five seconds; the same delay is used for the first post and every repost.
	 */
	public final static int AUTO_SCROLL_TIME = 5000;
	private ViewPager pager;
	public CirclePageIndicator indicator;
	private SamplePagerAdapter pagerAdapter;
	/**
	 * Keeps the list exactly as the caller passed it, only so getData can return it; the adapter
	 * pages from its own copy.
	 */
	private List<? extends IBanner> imageList;

	/**
	 * Created in initViews with no Looper argument, so it binds to the thread that constructs the
	 * view, and the runnable runs on that thread.
	 */
	private Handler handler;
	/**
	 * 循环轮播播放handler
	 */
	private Runnable runnable = new Runnable(){

		@Override
		public void run() {
			if (pager != null){
				PagerAdapter adapter = pager.getAdapter();
				if (adapter != null){
					int count = adapter.getCount();
					int current = pager.getCurrentItem();
					// The runnable reposts itself only while there are two or more pages; with
					// zero or one page the cycle ends, and only setData schedules it again.
					if (count > 1){
						// Wraps around: with 3 pages, current 2 goes to 0, while current 0 goes to
						// 1.
						if (current == count-1){
							pager.setCurrentItem(0);
						}
						else{
							pager.setCurrentItem(current + 1); //下一页
						}
						handler.postDelayed(this, AUTO_SCROLL_TIME);
					}
				}
			}
		}
	};

	public BannerView(Context context) {
		super(context);
		initViews(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * 初始化界面
	 * @param context
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this RelativeLayout,
		// so the returned view is this layout itself.
		View view = inflater.inflate(R.layout.fragment_image_pager, this);
		pager = (ViewPager) view.findViewById(R.id.pager);
		
		pagerAdapter = new SamplePagerAdapter();
		pager.setAdapter(pagerAdapter);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		handler = new Handler();
		// The first tick is scheduled at construction, before any data; if the adapter is still
		// empty then, the runnable ends without reposting.
		handler.postDelayed(runnable, AUTO_SCROLL_TIME);
		indicator.setViewPager(pager);              //设置轮播的指示器

	}
	
	public void setIndicatorColor(int fillColor,int pageColor,boolean isCentered,boolean isAlignLeft)
	{
		indicator.setFillColor(fillColor);
		indicator.setPageColor(pageColor);
		// Both flags are passed to the indicator's setCentered unchanged.
		indicator.setCentered(isCentered, isAlignLeft);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending tick so it stops firing after the view is detached; only a later
		// setData call schedules it again.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	/**
	 * 设置轮播的数据，只有多于一项时才显示指示器
	 * @param imagePaths
	 */
	public void setData(List<? extends IBanner> imagePaths){
		// Cancelling before the repost keeps a single pending tick; without it each setData call
		// would start another chain and pages would advance faster.
		handler.removeCallbacks(runnable);
		pagerAdapter.setData(imagePaths);
		this.imageList = imagePaths;
		// Null, empty and single-item lists all hide the indicator.
		if (imagePaths != null && imagePaths.size() > 1){
			indicator.setVisibility(View.VISIBLE);
		}
		else{
			indicator.setVisibility(View.GONE);
		}
		handler.postDelayed(runnable, AUTO_SCROLL_TIME);
	}
	
	public List<? extends IBanner> getData()
	{
		return this.imageList;
	}

	/**
	 * 设置点击事件
	 * @param bannerItemClick
	 */
	public void setOnItemClickListener(OnBannerItemClick bannerItemClick){
		pagerAdapter.setOnItemClickListener(bannerItemClick);
	}
	
	public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
		if (pagerAdapter != null)
			pagerAdapter.options = displayImageOptions;
	}
	
	/**
	 * ViewPager和indicator的setCurrentItem
	 * @param item
	 */
	public void setCurrentItem(int item){
		if (indicator != null){
			indicator.setCurrentItem(item);
		}
	}
	
	/**
	 * The listener is registered on the indicator, not directly on the pager.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		if (indicator != null)
			indicator.setOnPageChangeListener(listener);
	}

	/**
	 * pager适配器
	 */
	class SamplePagerAdapter extends PagerAdapter {

		/**
		 * The adapter's own copy, cleared and refilled by setData, so later changes to the
		 * caller's list don't change the pages.
		 */
		private List<IBanner> images = new ArrayList<IBanner>();                                 //传进来的所有轮播项
		private DisplayImageOptions options;
		private OnBannerItemClick bannerItemClick;

		public void setOnItemClickListener(OnBannerItemClick bannerItemClick){
			this.bannerItemClick = bannerItemClick;
		}
		
		public SamplePagerAdapter() {
		}

		public void setData(List<? extends IBanner> images) {
			this.images.clear();
			// A null list leaves the adapter empty, giving zero pages.
			if (images != null) {
				this.images.addAll(images);
			}
			notifyDataSetChanged();                   //更新数据，界面发生改变
		}

		// 页面的总个数
		@Override
		public int getCount() {
			return images.size();
		}

		// 是否返回view和object
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager destroy and rebuild every page on
			// notifyDataSetChanged; otherwise pages already built would keep their old images
			// after setData.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {

			final IBanner imagePath = images.get(position);

			ImageView photoView = new ImageView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (bannerItemClick != null){
						// Looks the item up again at click time, so it comes from the list as it
						// stands when the page is tapped.
						bannerItemClick.onItemClick(images.get(position), position);
					}
				}
			});
			// Default options are created once and kept for later pages, unless
			// setDisplayImageOptions replaces them.
			if(options==null)
			{
				options=DisplayImageOptions.createSimple();
			}
			// Source precedence: a positive resource id wins, then a bitmap, then a URL loaded
			// asynchronously; if none is set, the page stays blank.
			if(imagePath.getResource() > 0){
				photoView.setImageResource(imagePath.getResource());
			}
			else if(imagePath.getImgBg() != null){
				photoView.setImageBitmap(imagePath.getImgBg());
			}
			else if(imagePath.getUrl() != null){
				ImageLoader.getInstance().displayImage(imagePath.getUrl(), photoView,options);
			}
			// The ImageView is also the key object returned to the pager, which isViewFromObject
			// compares by identity.
			container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return photoView;
		}

		// 销毁页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

	}

	
	/**
	 * 轮播图的点击事件监听器
	 */
	public interface OnBannerItemClick{
        void onItemClick(IBanner bannerItem, int position);
	}
	
}
