/*
 * Full-screen image viewer: startActivity puts the start position and a copy of the image list in
 * the intent. onCreate reads them back into a ViewPager whose pages are ImageViews created per
 * position. A counter shows the current page as n/total, and tapping any image closes the screen.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.IBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动，点击关闭
 */
public class PhotoViewActivity extends Activity {

    private List<IBanner> imgs;
    private TextView tv_number;

    public static void startActivity(Context context, int position, List<IBanner> imgs) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("position", position);
        // Wrapped in an ArrayList so the extra is Serializable; the IBanner items must be
        // serializable too for the intent to carry them.
        intent.putExtra("imgs", new ArrayList<IBanner>(imgs));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        imgs = (List<IBanner>) getIntent().getSerializableExtra("imgs");
        // A missing list becomes empty, giving zero pages and a blank counter.
        if (imgs == null) imgs = new ArrayList<>();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tv_number = (TextView) findViewById(R.id.tv_number);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = imgs.get(position).getUrl();
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    url = Uri.fromFile(new File(url)).toString();  // 本地图片
                }
                ImageLoader.getInstance().displayImage(url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when they leave the range the ViewPager keeps, and
                // instantiateItem rebuilds them if they are needed again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_number.setText((position + 1) + "/" + imgs.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Out-of-range positions fall back to the first image, e.g. position 5 with 3 images opens
        // image 1.
        if (position < 0 || position >= imgs.size()) position = 0;
        pager.setCurrentItem(position);
        // Set here too so the start page has a counter without waiting for a page change; an empty
        // list leaves it blank.
        tv_number.setText(imgs.size() == 0 ? "" : (position + 1) + "/" + imgs.size());
    }
}
