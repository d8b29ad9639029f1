/*
 * Drives a home recommendation tab: a banner ViewPager with radio-button indicators and a
 * ten-second auto-advance loop, above a paged list of mixed recommendation items with a sort menu.
 * initData wires the views, builds the sort options, requests the banners and the first list page,
 * and starts the loop thread, which posts page indexes to a Handler that moves the pager. Both
 * replies return through onRefresh(int, Object...) by task id: banners fill GuideAdapter and set
 * the visible indicators, while list pages replace or extend HomeRecommendAdapter and toggle
 * pull-up loading. The index i, the static islunbo flag and the popup fields are state shared
 * across these paths.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.BannerDetailsActivity;
import com.torvero.shaoerzhibo.activity.ContentDetailsActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.HomeRecommendAdapter;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.bean.HomeArticle;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.HomeRecommendation;
import com.torvero.shaoerzhibo.bean.RecommendedLive;
import com.torvero.shaoerzhibo.bean.RecommendedMap;
import com.torvero.shaoerzhibo.bean.RecommendedSelf;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 主页-推荐
 */

public class HomeRecommendFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private ViewPager viewPager;
    /**
     * Indicators for banner pages 0 to 5: displaysize hides those past the banner count,
     * onPageSelected checks the one for the shown page, and onClick turns a tap into a page
     * change.
     */
    private RadioButton radiobutton1, radiobutton2, radiobutton3, radiobutton4, radiobutton5, radiobutton6;
    private MyListView mylistview;
    private ImageView iv_sort;
    private RelativeLayout rl_sort;//排序
    private TextView tv_sort;//排序

    private Gson gson;
    private HttpUtil httpUtil;
    private HomeRecommendAdapter homeRecommendedAdapter;

    /**
     * Gates the auto-advance loop: while false the loop keeps sleeping but sends no page changes.
     * Being static, it is one flag for every instance of this fragment.
     */
    private static boolean islunbo = true;

    /** The auto-advance loop of the current view, ended when the view is destroyed. */
    private Thread lunboThread;

    private int[] images = {R.mipmap.new_feature_1_iphone6, R.mipmap.new_feature_2_iphone6,
            R.mipmap.new_feature_3_iphone6, R.mipmap.new_feature_3_iphone6, R.mipmap.new_feature_3_iphone6,
            R.mipmap.new_feature_1_iphone6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set first, then the base class's onCreateView supplies the returned
        // view.
        setViewLayoutId(R.layout.fragment_home_recommend);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment; whether pull-up
        // is allowed is set later by each list response.
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableScrollView.setCanPulldown(true);
        viewPager = (ViewPager) baseV.findViewById(R.id.viewPager);
        radiobutton1 = (RadioButton) baseV.findViewById(R.id.radiobutton1);
        radiobutton2 = (RadioButton) baseV.findViewById(R.id.radiobutton2);
        radiobutton3 = (RadioButton) baseV.findViewById(R.id.radiobutton3);
        radiobutton4 = (RadioButton) baseV.findViewById(R.id.radiobutton4);
        radiobutton5 = (RadioButton) baseV.findViewById(R.id.radiobutton5);
        radiobutton6 = (RadioButton) baseV.findViewById(R.id.radiobutton6);
        mylistview = (MyListView) baseV.findViewById(R.id.mylistview);
        rl_sort = (RelativeLayout) baseV.findViewById(R.id.rl_sort);
        tv_sort = (TextView) baseV.findViewById(R.id.tv_sort);
        iv_sort = (ImageView) baseV.findViewById(R.id.iv_sort);
        // The sort bar and all six indicators share one listener; onClick tells them apart by view
        // id.
        rl_sort.setOnClickListener(this);
        radiobutton1.setOnClickListener(this);
        radiobutton2.setOnClickListener(this);
        radiobutton3.setOnClickListener(this);
        radiobutton4.setOnClickListener(this);
        radiobutton5.setOnClickListener(this);
        radiobutton6.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        //状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so statusBarHeight1 then
        // keeps its initial -1.
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        gson = new Gson();
        pullableScrollView.smoothScrollTo(0, 20);
        mylistview.setFocusable(false);
        // Universal Image Loader's listener with pauseOnScroll false and pauseOnFling true:
        // loading continues during a slow scroll and is held only while the list flings.
        mylistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        guideAdapter = new GuideAdapter();
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the loop index in step with the shown page, whether it changed by swipe,
                // tap or the loop, then checks the matching indicator; pages past 5 check none.
                i = position;
                switch (position) {
                    case 0:
                        radiobutton1.setChecked(true);
                        break;
                    case 1:
                        radiobutton2.setChecked(true);
                        break;
                    case 2:
                        radiobutton3.setChecked(true);
                        break;
                    case 3:
                        radiobutton4.setChecked(true);
                        break;
                    case 4:
                        radiobutton5.setChecked(true);
                        break;
                    case 5:
                        radiobutton6.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        homeRecommendedAdapter = new HomeRecommendAdapter(fActivity);
        mylistview.setAdapter(homeRecommendedAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's play value picks the screen: 2 opens the live viewer with a DataBean
                // copied from its RecommendedLive, 3 opens LifePatActivity with a Selfie copied
                // from its RecommendedSelf, 4 opens ContentDetailsActivity by article and
                // community id; any other value does nothing. Each branch reads only the bean the
                // list response set for that play value.
                if (homeRecommendedAdapter.getList().get(position).getPlay()==2){
                    Intent intent = new Intent(fActivity, WatchDirectSeedingActivity.class);
                    HomeDirectSeeding.DataBean bean = new HomeDirectSeeding.DataBean();
                    bean.setUser_id(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getUser_id());
                    bean.setType(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getType());
                    bean.setHeadphoto(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getHeadphoto());
                    bean.setNickname(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getNickname());
                    bean.setRoom_id(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getRoom_id());
                    bean.setNeed_time(homeRecommendedAdapter.getList().get(position).getRecommendedLive().getNeed_time());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }else if (homeRecommendedAdapter.getList().get(position).getPlay()==3){
                    Intent intent = new Intent(fActivity, LifePatActivity.class);
                    Selfie selfie=new Selfie();
                    selfie.setNickname(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getNickname());
                    selfie.setHeadphoto(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getHeadphoto());
                    selfie.setType(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getType());
                    selfie.setImage_url(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getImage_url());
                    selfie.setUser_id(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getUser_id());
                    selfie.setVideoid(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getVideoid());
                    selfie.setDuration(homeRecommendedAdapter.getList().get(position).getRecommendedSelf().getDuration());
                    intent.putExtra("bean", selfie);
                    startActivity(intent);
                }else if (homeRecommendedAdapter.getList().get(position).getPlay()==4){
                    Intent intent = new Intent(fActivity, ContentDetailsActivity.class);
                    intent.putExtra("articl_id",homeRecommendedAdapter.getList().get(position).getHomeArticle().getId());
                    intent.putExtra("community_id",homeRecommendedAdapter.getList().get(position).getHomeArticle().getCid());
                    startActivity(intent);
                }

            }
        });
        //排序
        listpop = new ArrayList<TypeSelection>();
        // Three sort options in menu order; each id is sent unchanged as the order parameter, so
        // "by time" sends 3, "by viewer count" sends 1 and "default" sends its empty id. The menu
        // index, not the id, is what isposition stores.
        TypeSelection byDefault = new TypeSelection();
        byDefault.setType("默认");
        byDefault.setId("");
        listpop.add(byDefault);
        TypeSelection byTime = new TypeSelection();
        byTime.setType("按时间");
        byTime.setId("3");
        listpop.add(byTime);
        TypeSelection byViewers = new TypeSelection();
        byViewers.setType("按观看人数");
        byViewers.setId("1");
        listpop.add(byViewers);


        // Initial load: banners, then list page 1 using the order field's initial value, which
        // equals the default option's id.
        gethttp();
        gethttplist(order, 1);
        // Reset here because the flag is static and a previous view's onStop may have left it
        // false.
        islunbo = true;
        // The loop runs on its own thread and never touches views; it only posts the index to
        // handler. It sends the current i at once, then again every ten seconds, advancing i after
        // each send.
        lunboThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (islunbo) {
                        Message message = new Message();
                        message.what = i;
                        handler.sendMessage(message);
                        i++;
                        // Wraps after the last page: with 3 banners it sends 0, 1, 2, then i
                        // reaches 3 and resets to 0. With no banners yet the count is 0, so i
                        // resets to 0 on every pass.
                        if (i >= guideAdapter.getCount())
                            i = 0;
                    }
                    try {
                        // The sleep is also the exit point: an interrupt ends the loop here, and
                        // one that arrives while the thread is awake leaves the interrupt flag
                        // set, so the next sleep throws at once.
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        // onDestroyView interrupts the loop; a recreated view starts a new one.
                        return;
                    }

                }
            }
        });
        lunboThread.start();
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; messages from the loop thread are handled there, and msg.what carries the target
     * page index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * Index of the next page the loop will send; written by the loop thread, onPageSelected and
     * onClick.
     */
    private int i = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables paging on return; the loop thread itself kept running through the stop.
        islunbo = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses paging while the fragment is stopped; only onDestroyView ends the thread.
        islunbo = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends this view's loop; initData starts a fresh one for the next view, so loop threads do
        // not pile up across view recreation.
        lunboThread.interrupt();
    }

    @Override
    public void onClick(View v) {
        // Indicator taps jump to their page and set i to it, so the next auto-advance message
        // shows that same page before moving on.
        switch (v.getId()) {
            case R.id.radiobutton1:
                viewPager.setCurrentItem(0);
                i = 0;
                break;
            case R.id.radiobutton2:
                viewPager.setCurrentItem(1);
                i = 1;
                break;
            case R.id.radiobutton3:
                viewPager.setCurrentItem(2);
                i = 2;
                break;
            case R.id.radiobutton4:
                viewPager.setCurrentItem(3);
                i = 3;
                break;
            case R.id.radiobutton5:
                viewPager.setCurrentItem(4);
                i = 4;
                break;
            case R.id.radiobutton6:
                viewPager.setCurrentItem(5);
                i = 5;
                break;
            case R.id.rl_sort://排序
                // Toggles the sort menu: popupWindow being null means it is closed. Every close
                // path dismisses both popups, nulls both fields and restores the sort1 icon, so
                // this check stays reliable.
                if (popupWindow == null) {
                    // The full-size backdrop is created and shown before the option list, both
                    // below rl_sort.
                    initPopuptWindow1();
                    initPopuptWindow();
                    iv_sort.setImageResource(R.mipmap.sort2);
                } else {
                    popupWindow.dismiss();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    iv_sort.setImageResource(R.mipmap.sort1);
                }
                break;
        }
    }

    /**
     * Last requested page and order, written by gethttplist; the list response reads page to
     * choose between replacing and appending.
     */
    private int page = 1;
    private String order = "";

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //刷新
        gethttp();
        // A pull-down reloads from page 1 but keeps the current sort order; the spinner is
        // finished by the list response, or marked failed on task id -1.
        gethttplist(order, 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多
        page++;
        // page++ targets the next page and gethttplist stores the same value again. The list
        // response turns pull-up off after a short or empty page, which stops further calls here.
        gethttplist(order, page);
    }

    private void gethttp() {
        // Task.HomeRecommendedMap is the task id that routes the banner response in
        // onRefresh(int, Object...).
        httpUtil = new HttpUtil(fActivity, HomeRecommendFragment.this, Task.HomeRecommendedMap, true);
        final RequestParams params = new RequestParams("https://api.example/Api/Match/recommend_banner");
        // A new HttpUtil replaces the field on each call, so the field holds only the latest
        // request's helper.
        httpUtil.HttpPost(params);

    }

    public void gethttplist(String order, int page) {
        // Stored before posting because the reply handler reads the page field to decide between
        // replacing and appending.
        this.order = order;
        this.page = page;
        // Task.HomeRecommendation is the task id for the recommendation list response.
        httpUtil = new HttpUtil(fActivity, HomeRecommendFragment.this, Task.HomeRecommendation, true);
        final RequestParams params = new RequestParams("https://api.example/Api/User/index_groom_info");
        params.addBodyParameter("order", order);
        params.addBodyParameter("page", page + "");
        Log.i("http=", "order=" + order);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // -1 marks a failed request: the pull spinner ends in the fail state and neither
            // adapter changes.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeRecommendedMap://轮播
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // Only code "200" is parsed; any other code leaves the banners as they were.
                if (code.equals("200")) {
                    try {
                        JSONArray json = new JSONArray(data);
                        List<RecommendedMap> resultdata = new ArrayList<>();
                        for (int i = 0; i < json.length(); i++) {
                            RecommendedMap dataBean = gson.fromJson(json.get(i).toString(), RecommendedMap.class);
                            resultdata.add(dataBean);
                        }
                        // An empty array leaves the current banners and indicators untouched.
                        if (resultdata.size() > 0) {
                            displaysize(resultdata.size());
                            guideAdapter.setLists(resultdata);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Task.HomeRecommendation://列表
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // Finished before the code check so the spinner stops for error codes and bad data
                // too.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray json = new JSONArray(data);
                        List<HomeRecommendation> resultdata = new ArrayList<>();
                        for (int i = 0; i < json.length(); i++) {

                            // play is read first to choose the bean type; getInt throws
                            // JSONException if the key is missing or not convertible to int, which
                            // sends the whole page into the catch below.
                            int play = new JSONObject(json.get(i).toString()).getInt("play");
                            HomeRecommendation recommendation = new HomeRecommendation();
                            recommendation.setPlay(play);

                            // Only the bean matching play is set; an item with any other play
                            // value is still added with no bean, and tapping it does nothing.
                            if (play == 2) {
                                RecommendedLive recommendedLive = gson.fromJson(json.get(i).toString(), RecommendedLive.class);
                                recommendation.setRecommendedLive(recommendedLive);
                            }else if (play == 3) {
                                RecommendedSelf recommendedSelf = gson.fromJson(json.get(i).toString(), RecommendedSelf.class);
                                recommendation.setRecommendedSelf(recommendedSelf);
                            }else if (play == 4) {
                                HomeArticle homeArticle = gson.fromJson(json.get(i).toString(), HomeArticle.class);
                                recommendation.setHomeArticle(homeArticle);
                            }
                            resultdata.add(recommendation);
                        }
                        if (resultdata.size() > 0) {
                            // Page 1 (first load, pull-down or new sort) replaces the list; later
                            // pages append.
                            if (page == 1) {
                                homeRecommendedAdapter.setData(resultdata);
                            } else {
                                homeRecommendedAdapter.addData(resultdata);
                            }
                            // A page shorter than 10 is taken as the last: 7 items turn pull-up
                            // off, while exactly 10 keep it on, even if the next page then comes
                            // back empty.
                            if (resultdata.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }

                        } else {
                            // An empty first page empties the list; any empty result stops
                            // further load-more.
                            if (page == 1) {
                                homeRecommendedAdapter.getList().clear();
                                homeRecommendedAdapter.notifyDataSetChanged();
                            }
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // A parse error is handled like an empty page: toast, pull-up off, and
                        // items already parsed from this page are dropped.
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    // A non-200 code shows the server message and stops load-more; the current
                    // list stays.
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }

    //轮播适配器
    private GuideAdapter guideAdapter;

    /**
     * Pager adapter over its own copy of the banner list; each page is a full-size image that
     * opens the banner's detail screen when tapped.
     */
    class GuideAdapter extends PagerAdapter {
        private List<RecommendedMap> lists = new ArrayList<>();

        public List<RecommendedMap> getLists() {
            return lists;
        }

        /**
         * Copies the entries into its own list, so later changes to the caller's list don't reach
         * the pager; null keeps the current entries but still notifies.
         */
        public void setLists(List<RecommendedMap> lists) {
            if (lists != null) {
                this.lists.clear();
                this.lists.addAll(lists);
            }
            notifyDataSetChanged();
        }

        public GuideAdapter() {
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // A fresh RelativeLayout wrapper is built per page and returned as the page key; the
            // image is loaded into it asynchronously by Universal Image Loader.
            RelativeLayout rl = new RelativeLayout(container.getContext());
            ImageView photoView = new ImageView(container.getContext());
            photoView.setBackgroundColor(Color.WHITE);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!lists.get(position).getImg_url().equals(photoView.getTag())) {
                ImageLoader.getInstance().displayImage(lists.get(position).getImg_url(), photoView);
                photoView.setTag(lists.get(position).getImg_url());
            }
            rl.addView(photoView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            container.addView(rl, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // position is the page index captured at creation; the tap opens BannerDetailsActivity
            // with that banner's introduce field as its url extra.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fActivity, BannerDetailsActivity.class);
                    intent.putExtra("url", lists.get(position).getIntroduce());
                    startActivity(intent);
                }
            });
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the wrapper returned by instantiateItem, so removing it removes the
            // whole page.
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, matching instantiateItem returning the view itself as the key.
            return view == object;
        }

    }

    /**
     * Shows indicators 1 through size and hides the rest with GONE: size 3 shows buttons 1 to 3
     * and hides 4 to 6. Sizes outside 1 to 6 match no case, leaving visibility as it was.
     */
    private void displaysize(int size) {
        switch (size) {
            case 1:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.GONE);
                radiobutton3.setVisibility(View.GONE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 2:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.GONE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 3:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 4:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 5:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.VISIBLE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 6:
                //显示的item的数量
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.VISIBLE);
                radiobutton6.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Menu index of the last chosen sort, handed to each new RecommendSortAdapter, since the menu
     * is rebuilt every time it opens.
     */
    private int isposition;

    /**
     * 排序弹出框
     */
    PopupWindow popupWindow;
    int statusBarHeight1 = -1;
    View popupWindow_view;
    ListView listView;
    RecommendSortAdapter recommendSortAdapter;
    private List<TypeSelection> listpop;

    /**
     * Builds and shows the sort option list as a focusable popup of full width and content height,
     * anchored below rl_sort; its only caller, onClick, first checks that popupWindow is null.
     */
    protected void initPopuptWindow() {
        // 获取自定义布局文件的视图
        popupWindow_view = LayoutInflater.from(
                fActivity).inflate(R.layout.popupwindow_sort, null, false);
        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        recommendSortAdapter = new RecommendSortAdapter(listpop, fActivity, isposition);
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an option marks it, remembers its index, relabels the bar as the option
                // name plus 排序, reloads page 1 with its id, then closes both popups.
                recommendSortAdapter.seclect(position);
                isposition = position;
                tv_sort.setText(listpop.get(position).getType() + "排序");
                gethttplist(listpop.get(position).getId(), 1);
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                iv_sort.setImageResource(R.mipmap.sort1);
            }
        });
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Below Android N the popup drops down from rl_sort; from N on it is placed at an explicit
        // screen position whose y is the anchor's top plus its height, e.g. top 300 px and height
        // 120 px put it at y 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(rl_sort);
        } else {
            // 获取控件的位置信息
            int[] location = new int[2];
            rl_sort.getLocationOnScreen(location);
            // 在控件下方显示
            popupWindow.showAtLocation(rl_sort, Gravity.NO_GRAVITY, 0, location[1] + rl_sort.getHeight());
        }
        // 控件处理
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reaching the popup's root view while it is showing closes both popups;
                // returning false leaves the event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    iv_sort.setImageResource(R.mipmap.sort1);
                }
                return false;
            }
        });
        // 如果点击了popupwindow的外部，popupwindow也会消失,添加PopupWindow的dismiss（）监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whenever the list popup is dismissed, including by the other close paths,
                // and repeats the common reset so the state matches a menu closed by clicking the
                // sort bar.
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                iv_sort.setImageResource(R.mipmap.sort1);
            }
        });
    }

    /**
     * 模糊背景弹出框
     */
    PopupWindow popupWindow1;
    View popupWindow_view1;

    /**
     * Builds a full-screen backdrop popup under rl_sort, placed the same way as the list popup; a
     * click on it closes both popups through the same reset.
     */
    public void initPopuptWindow1() {
        // 获取自定义布局文件的视图
        popupWindow_view1 = LayoutInflater.from(
                fActivity).inflate(R.layout.popupwindow_sort1, null, false);
        // 控件处理
        popupWindow_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果点击了popupwindow的外部，popupwindow也会消失
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                iv_sort.setImageResource(R.mipmap.sort1);
            }
        });
        // 创建PopupWindow实例
        popupWindow1 = new PopupWindow(popupWindow_view1, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(rl_sort);
        } else {
            // 获取控件的位置信息
            int[] location = new int[2];
            rl_sort.getLocationOnScreen(location);
            // 在控件下方显示
            popupWindow1.showAtLocation(rl_sort, Gravity.NO_GRAVITY, 0, location[1] + rl_sort.getHeight());
        }
    }
}
