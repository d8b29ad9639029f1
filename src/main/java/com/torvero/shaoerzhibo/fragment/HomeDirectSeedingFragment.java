/*
 * Shows a pullable, paged list of live broadcasts that the user can filter by category and sort by
 * time or by viewers, plus a banner that opens the preview screen. Every request goes through
 * gethttp, which stores the current type, order and page; the reply comes back through
 * onRefresh(int, Object...), and page decides whether rows replace or extend the adapter. The
 * filter and sort bars share one pair of popups: a full-screen backdrop and a list drawn over it.
 * Picking a row closes both popups and reloads from page 1. Dismissing them in any other way also
 * clears both popups.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.LivePreviewActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.HomeDirectSeedingAdapter;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Acts as the HttpUtil callback through onRefresh(int, Object...). It also listens for pull-down
 * refresh and pull-up load-more through onRefresh(PullToRefreshLayout) and onLoadMore.
 */
public class HomeDirectSeedingFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * 声明变量
     */
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Its pull-up flag is what allows onLoadMore to fire. Only the response handler turns it on or
     * off, based on how many rows came back.
     */
    private PullableScrollView pullableScrollView;
    private LinearLayout ll_screen;//筛选
    private ImageView imageview1;

    private LinearLayout ll_sort;//排序
    private ImageView imageview2;

    private MyListView myListView;

    private Gson gson;

    private HttpUtil httpUtil;

    /**
     * popupWindow_view holds the option list. popupWindow_view1 is the backdrop placed behind it.
     * Both are inflated again each time a popup opens.
     */
    View popupWindow_view;
    View popupWindow_view1;
    ListView listView;
    /**
     * A new adapter is built on every opening, from list1 or list2 depending on is.
     */
    RecommendSortAdapter recommendSortAdapter;
    /**
     * 声明筛选列表
     */
    private List<TypeSelection> list1;
    /**
     * 声明排序列表
     */
    private List<TypeSelection> list2;

    /**
     * 当前popupWindow
     */
    PopupWindow popupWindow, popupWindow1;
    /**
     * 当前点击类型 1筛选，2排序
     */
    int is;

    /**
     * Page 1 replaces the adapter contents and higher pages append to them. onLoadMore raises this
     * value before the request is sent.
     */
    private int page = 1;

    private TextView tv_Trailer;//直播预告

    private TextView text1;
    private TextView text2;

    /**
     * Both values are the ids of the chosen rows in list1 and list2, and an empty string is the
     * first row of each. They are sent unchanged as the type and order body parameters.
     */
    private String type="";//分类id
    private String order="" ;//空按时间，1按观看人数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_home_direct_seeding);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is enabled once here. Pull-up starts off and is switched on only after a full
        // page has arrived.
        pullableScrollView.setCanPulldown(true);

        tv_Trailer = (TextView) baseV.findViewById(R.id.tv_Trailer);

        ll_screen = (LinearLayout) baseV.findViewById(R.id.ll_screen);
        imageview1 = (ImageView) baseV.findViewById(R.id.imageview1);


        ll_sort = (LinearLayout) baseV.findViewById(R.id.ll_sort);
        imageview2 = (ImageView) baseV.findViewById(R.id.imageview2);


        myListView = (MyListView) baseV.findViewById(R.id.myListView);

        text1 = (TextView) baseV.findViewById(R.id.text1);
        text2 = (TextView) baseV.findViewById(R.id.text2);
        ll_screen.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        tv_Trailer.setOnClickListener(this);

    }

    /**
     * Guards the first load. Both lazyLoad and initData may trigger it, but gethttp clears this
     * flag, so only the first of the two sends a request.
     */
    private boolean isstart = true;
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isinit comes from the base class. The request is sent only once the views exist and no
        // earlier load has run.
        if (isstart && isinit)
        {
            gethttp("","",1);
        }
    }
    /**
     * Every request goes through here: the arguments become the current type, order and page. Task
     * id Task.ListBetweenLive must match the case in onRefresh(int, Object...) that parses the reply.
     */
    public void gethttp(String newType, String newOrder, int newPage)
    {
        order=newOrder;
        type=newType;
        page=newPage;
        // A fresh HttpUtil is made per request with this fragment as listener. Its task id is what
        // onRefresh switches on.
        httpUtil = new HttpUtil(fActivity, this, Task.ListBetweenLive, true);
        RequestParams params = new RequestParams("https://www.api.example/Api/Register/live_play");
        params.addBodyParameter("type", newType);
        params.addBodyParameter("order",newOrder);
        // The page number is sent as its decimal string, for example "2" on the first load-more.
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
        Log.i("http=","type="+newType+",order="+order);
        isstart = false;
    }

    /**
     * Remember the highlighted row of each popup. The value is passed to the adapter when the
     * popup is rebuilt, so the last choice stays marked.
     */
    private int isposition1;
    private int isposition2;

    @Override
    protected void initData() {


        gson = new Gson();

        myListView.setFocusable(false);
        // With the Universal Image Loader listener, image loading keeps running during a slow
        // scroll and pauses only while the list is flung.
        myListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true));
        homeDirectSeedingAdapter = new HomeDirectSeedingAdapter(fActivity);
        myListView.setAdapter(homeDirectSeedingAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(fActivity,WatchDirectSeedingActivity.class);
                // position indexes the adapter's current list. After a reload this is the newest
                // set of rows.
                intent.putExtra("bean",homeDirectSeedingAdapter.getList().get(position));
                startActivity(intent);
            }
        });


        /**
         * 筛选列表
         */
        list1 = new ArrayList<>();
        // Row order here must match isposition1. The id of each row ("", "1", "2", "3") becomes
        // the type parameter.
        TypeSelection allLives = new TypeSelection();
        allLives.setId("");
        allLives.setType("全部");
        list1.add(allLives);
        TypeSelection ordinaryLives = new TypeSelection();
        ordinaryLives.setId("1");
        ordinaryLives.setType("普通");
        list1.add(ordinaryLives);
        TypeSelection starLives = new TypeSelection();
        starLives.setId("2");
        starLives.setType("明星/名师");
        list1.add(starLives);
        TypeSelection matchLives = new TypeSelection();
        matchLives.setId("3");
        matchLives.setType("比赛");
        list1.add(matchLives);
        /**
         * 排序列表
         */
        list2 = new ArrayList<>();
        // The two ids, "" and "1", become the order parameter. The row index is kept in
        // isposition2.
        TypeSelection byTime = new TypeSelection();
        byTime.setId("");
        byTime.setType("按时间");
        list2.add(byTime);
        TypeSelection byViewers = new TypeSelection();
        byViewers.setId("1");
        byViewers.setType("按观看人数");
        list2.add(byViewers);

        // This covers the case where the fragment is already visible before lazyLoad can send the
        // first request.
        if (isVisible && isstart)
        {
            gethttp("","",1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Trailer://直播预告
                Intent intent = new Intent(fActivity,LivePreviewActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_screen://筛选
                // A null popupWindow means nothing is open. Because the filter and sort bars share
                // the same pair, tapping either bar while a popup is open closes it instead of
                // switching lists.
                if (popupWindow == null) {
                    is = 1;
                    // The backdrop is shown first, so the list popup, shown after it, is drawn
                    // above it. is must be set before this, because initPopuptWindow reads it.
                    initPopuptWindow1();
                    initPopuptWindow();
                    imageview1.setImageResource(R.mipmap.sort2);
                } else {
                    popupWindow.dismiss();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview1.setImageResource(R.mipmap.sort1);
                }
                break;
            case R.id.ll_sort://排序
                if (popupWindow == null) {
                    is = 2;
                    initPopuptWindow1();
                    initPopuptWindow();
                    imageview2.setImageResource(R.mipmap.sort2);
                } else {
                    popupWindow.dismiss();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview2.setImageResource(R.mipmap.sort1);
                }
                break;
            default:
                break;
        }
    }

    private HomeDirectSeedingAdapter homeDirectSeedingAdapter;

    @Override
    public void onRefresh(int taskId, Object... objects) {
        super.onRefresh(taskId, objects);
        // -1 signals a failed request. Only the refresh state is reset, and the list stays as it
        // was.
        switch (taskId) {
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.ListBetweenLive:
                // The reply arrives as three strings in a fixed order: code, message and JSON
                // data.
                code = (String) objects[0];
                msg = (String) objects[1];
                data = (String) objects[2];
                // The refresh indicator is closed before parsing, so it stops whichever branch
                // below is taken.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                // "200" carries rows and "201" means nothing more. Any other code shows the server
                // message and blocks further paging.
                if (code.equals("200")) {
                    HomeDirectSeeding homeDirectSeeding = gson.fromJson(data, HomeDirectSeeding.class);

                    List<HomeDirectSeeding.DataBean> list= new ArrayList<>();
                    //预告
                    if (homeDirectSeeding.getTrailer() != null && homeDirectSeeding.getTrailer().size() >0)
                    {
                        // Only the first trailer entry is used. If there is none, the banner keeps
                        // its previous text.
                        tv_Trailer.setText("直播预告： "+homeDirectSeeding.getTrailer().get(0).getTitle()+"要来直播了，你还在等什么？");
                    }
                    list.addAll(homeDirectSeeding.getData());
                    if (list.size() > 0) {
                        if (page == 1) {
                            homeDirectSeedingAdapter.setData(list);
                        } else {
                            homeDirectSeedingAdapter.addData(list);
                        }
                        // A short page counts as the last page. For example, 7 rows turns pull-up
                        // off, while 10 rows leaves it on for the next page.
                        if (list.size() < 10) {
                            pullableScrollView.setCanPullup(false);
                        } else {
                            pullableScrollView.setCanPullup(true);
                        }
                    } else {
                        // An empty first page clears rows left from the previous filter. On a
                        // later page the loaded rows are kept.
                        if (page == 1) {
                            homeDirectSeedingAdapter.getList().clear();
                            homeDirectSeedingAdapter.notifyDataSetChanged();
                        }
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else  if (code.equals("201")) {
                    if (page == 1) {
                        homeDirectSeedingAdapter.getList().clear();
                        homeDirectSeedingAdapter.notifyDataSetChanged();
                    }
                    showToast("没有更多数据");
                    pullableScrollView.setCanPullup(false);
                }else {
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }

                break;
            default:
                break;
        }

    }

    protected void initPopuptWindow() {
        popupWindow_view = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort, null, false);
        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        // is picks which option list and which remembered row back this popup.
        if (is == 1) {
            recommendSortAdapter = new RecommendSortAdapter(list1, fActivity,isposition1);
        } else if (is == 2) {
            recommendSortAdapter = new RecommendSortAdapter(list2, fActivity,isposition2);
        }
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recommendSortAdapter.seclect(position);
                if (is == 1) {
                    isposition1 = position;
                    text1.setText(list1.get(position).getType());
                    // A new category keeps the current order and restarts at page 1.
                    gethttp(list1.get(position).getId(),order,1);
                }
                if (is == 2) {
                    isposition2 = position;
                    text2.setText(list2.get(position).getType());
                    // A new order keeps the current category and restarts at page 1.
                    gethttp(type,list2.get(position).getId(),1);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Below API 24 the popup drops down from the bar. From API 24 on, it is placed by screen
        // position. For example, a bar with its top at 300 px and a height of 120 puts the popup
        // at y = 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(ll_screen);
        } else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, y + ll_screen.getHeight());
        }
        // Any touch on the list area closes both popups. It returns false, so the touch still
        // reaches the list and a row click still registers.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview1.setImageResource(R.mipmap.sort1);
                    imageview2.setImageResource(R.mipmap.sort1);
                }
                return false;
            }
        });

        // The popup is focusable, so an outside tap or Back also ends up here. Both fields are
        // cleared, so the next tap on a bar opens a fresh pair.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });

    }

    public void initPopuptWindow1() {
        popupWindow_view1 = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort1, null, false);
        // Tapping the dimmed backdrop closes both popups and resets both arrow icons.
        popupWindow_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });
        // Full width and height, so the backdrop covers the content below the bar and catches taps
        // there.
        popupWindow1 = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(ll_screen);
        } else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow1.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, y + ll_screen.getHeight());
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down reloads page 1 with the current category and order.
        gethttp(type,order,1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is raised before the request, and gethttp stores it again. A later page-1
        // refresh resets it.
        page++;
        gethttp(type,order,page);
    }
}
