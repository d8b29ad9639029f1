/*
 * Shows a paged list of Selfie items from the server, filtered by a type picked in one dropdown
 * and ordered by a choice picked in another. Every request goes through gethttp, which records the
 * page and posts order, type and page. The answer comes back in onRefresh(int, Object...) under
 * Task.HomeSelfie: page 1 replaces the adapter's rows and later pages append to them. Pull-down
 * reloads page 1, and pull-up asks for the next page; pull-up stays enabled only while full pages
 * of 10 keep arriving. Tapping either header bar opens a full-screen backdrop with a list popup
 * over it, and picking a row changes the shared order or type field and reloads from page 1.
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
import com.torvero.shaoerzhibo.Receiver.ImageloaderListener;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.adapter.HomeRecommendedAdapter1;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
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
import org.xutils.http.RequestParams;

/**
 * 首页 自拍界
 */

public class HomeSelfieFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener{

    /**
     * Set once any request has gone out; lazyLoad checks it so the first load is not sent a second
     * time.
     */
    private boolean isstart=false;
    private PullableScrollView pullableScrollView;
    private PullToRefreshLayout pullToRefreshLayout;


    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Page of the most recent request. onRefresh reads it to decide whether to replace or append
     * rows, so gethttp sets it before the answer can arrive.
     */
    private int page=1;
    private MyListView myListView;
    private HomeRecommendedAdapter1 homeRecommendedAdapter;
    private ImageloaderListener imageloaderListener;

    private ImageView imageview1,imageview2;
    private LinearLayout ll_screen,ll_sort;
    private TextView text1,text2;

    /**
     * Current filter values, sent with every request. type takes the id of the chosen list1 row
     * and order takes the id of the chosen list2 row; only a popup pick changes them.
     */
    private String order = "";
    private String type = "";

    /**
     * list1 holds the type-filter choices and list2 the ordering choices, both built in initData.
     * lazyLoad also treats a non-null list1 as proof that initData has already run.
     */
    private List<TypeSelection> list1, list2;

    /**
     * popupWindow is the list popup and popupWindow1 is the full-screen backdrop. onClick uses
     * popupWindow == null to mean both are closed, so every close path nulls both fields.
     */
    PopupWindow popupWindow;
    PopupWindow popupWindow1;
    View popupWindow_view1;

    View popupWindow_view;

    /**
     * 1 makes the list popup use list1, isposition1, text1 and type; 2 makes it use list2,
     * isposition2, text2 and order.
     */
    int popupKind;//等于2是显示排序分类popupwindow

    ListView listView;
    RecommendSortAdapter recommendSortAdapter;
    /**
     * Last selected row for each popup. It is passed to RecommendSortAdapter when the popup is
     * rebuilt so the earlier choice is shown again.
     */
    private int isposition1 = 0;
    private int isposition2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_home_selfie);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout=(PullToRefreshLayout)baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView=(PullableScrollView)baseV.findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Both pull directions start enabled; onRefresh turns pull-up off once a short or empty
        // page comes back.
        pullableScrollView.setCanPullup(true);
        pullableScrollView.setCanPulldown(true);

        ll_screen = (LinearLayout) baseV.findViewById(R.id.ll_screen);
        imageview1 = (ImageView) baseV.findViewById(R.id.imageview1);
        ll_sort = (LinearLayout) baseV.findViewById(R.id.ll_sort);
        imageview2 = (ImageView) baseV.findViewById(R.id.imageview2);

        myListView=(MyListView)baseV.findViewById(R.id.myListView);

        text1 = (TextView) baseV.findViewById(R.id.text1);
        text2 = (TextView) baseV.findViewById(R.id.text2);

        ll_screen.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
    }

    /**
     * The page argument shadows the field, which is why it is copied to this.page. Each call
     * creates a new HttpUtil bound to this fragment and Task.HomeSelfie, so the answer returns to
     * onRefresh with that task id. All values go as strings, so page 3 is sent as "3".
     */
    public void gethttp(final int page,  String order, String type) {
        this.page=page;
        //首页
        httpUtil = new HttpUtil(fActivity, this, Task.HomeSelfie, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/Register/auto_self");
        params.addBodyParameter("order",order);
        params.addBodyParameter("type",type);
        params.addBodyParameter("page", page+"");
        httpUtil.HttpPost(params);
        isstart=true;
        Log.i("http=", "order=" +order);
        Log.i("http=", "type=" +type);
        Log.i("http=", "page=" +page);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The load runs only when nothing has been requested yet and initData has built list1.
        // This way the first load happens whichever of lazyLoad and initData comes last, and it
        // happens only once.
        if (!isstart && list1 != null)
            gethttp(1,  order, type);
    }

    @Override
    protected void initData() {
        imageloaderListener=new ImageloaderListener();

        gson=new Gson();

        myListView.setFocusable(false);
        // The universal-image-loader listener gets pauseOnScroll false and pauseOnFling true, so
        // image loading pauses only while the list is flung.
        myListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

        homeRecommendedAdapter=new HomeRecommendedAdapter1(fActivity);
        homeRecommendedAdapter.setImageloaderListener(imageloaderListener);
        myListView.setAdapter(homeRecommendedAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(fActivity, LifePatActivity.class);
                // The tapped Selfie is passed as the "bean" extra, and position indexes the
                // adapter's current list directly.
                intent.putExtra("bean", homeRecommendedAdapter.getList().get(position));
                startActivity(intent);
            }
        });

        // Type-filter choices in display order. A row's index becomes isposition1 and its id
        // becomes the type parameter when it is picked.
        list1 = new ArrayList<>();
        TypeSelection typeSelection = new TypeSelection();
        typeSelection.setType("全部");
        typeSelection.setId("");
        list1.add(typeSelection);
        TypeSelection lifeSelfies = new TypeSelection();
        lifeSelfies.setType("生活拍");
        lifeSelfies.setId("1");
        list1.add(lifeSelfies);
        TypeSelection matchSelfies = new TypeSelection();
        matchSelfies.setType("比赛拍");
        matchSelfies.setId("2");
        list1.add(matchSelfies);


        // Ordering choices. A row's index becomes isposition2 and its id becomes the order
        // parameter.
        list2 = new ArrayList<>();
        TypeSelection byTime = new TypeSelection();
        byTime.setType("按时间");
        byTime.setId("1");
        list2.add(byTime);
        TypeSelection byViews = new TypeSelection();
        byViews.setType("按浏览量");
        byViews.setId("2");
        list2.add(byViews);

        // Loads at once only if the fragment is already visible; otherwise lazyLoad sends the
        // first request later.
        if (isVisible)
            gethttp(1,  order, type);
    }

    @Override
    public void onClick(View v) {
        // Each header bar works as a toggle. With no popup open, it sets popupKind, shows the
        // backdrop and then the list popup, and switches its arrow to sort2. With a popup open,
        // tapping either bar closes both popups instead of switching lists.
        switch (v.getId()) {
            case R.id.ll_screen:
                if (popupWindow == null) {
                    popupKind = 1;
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
            case R.id.ll_sort:
                if (popupWindow == null) {
                    popupKind = 2;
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
        }
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // Task id -1 ends the refresh animation with FAIL and leaves the rows and the page
            // field unchanged.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeSelfie://首页
                // The params array carries the code, the message and the data string, in that
                // order.
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                // The refresh animation ends with SUCCEED for any server answer, including codes
                // other than 200.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        // data is parsed as a JSON array, and each element's string form is mapped
                        // to a Selfie with Gson.
                        JSONArray jsonArray = new JSONArray(data);
                        List<Selfie> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Selfie bean = gson.fromJson(jsonArray.get(i).toString(), Selfie.class);
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            // Page 1 replaces the rows, which covers both a pull-down and a new
                            // filter; later pages append.
                            if (page == 1)
                                homeRecommendedAdapter.setData(list);
                            else
                                homeRecommendedAdapter.addData(list);
                            // A page shorter than 10 marks the end of the data. For example, 7
                            // rows turns pull-up off. Exactly 10 rows keeps it on, and if the
                            // following page comes back empty it falls into the branch below.
                            if (list.size() < 10)
                                pullableScrollView.setCanPullup(false);//没有更多数据
                            else
                                pullableScrollView.setCanPullup(true);//有更多数据
                        } else {//没有更多数据
                            // An empty first page clears rows left over from an earlier filter, so
                            // the list never shows stale results.
                            if (page == 1) {
                                homeRecommendedAdapter.getList().clear();
                                homeRecommendedAdapter.notifyDataSetChanged();
                            }
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);//没有更多数据
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);//没有更多数据
                    }
                    // This break skips the final setCanPullup(false), which runs only for code 201
                    // and for other non-200 codes.
                    break;
                } else if(code.equals("201")){
                    if(page==1){
                        homeRecommendedAdapter.getList().clear();
                        homeRecommendedAdapter.notifyDataSetChanged();
                    }
                    showToast("没有更多数据");
                }else {
                    showToast(msg);
                }
                pullableScrollView.setCanPullup(false);//没有更多数据
                break;
        }
    }


    /**
     * popupwindow排序分类
     */
    protected void initPopuptWindow() {

        // The popup view and its adapter are rebuilt on every open, over list1 or list2 according
        // to popupKind and using the saved row index.
        popupWindow_view = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort, null, false);
        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        if (popupKind == 1) {
            recommendSortAdapter = new RecommendSortAdapter(list1, fActivity,isposition1);
        } else if (popupKind == 2) {
            recommendSortAdapter = new RecommendSortAdapter(list2, fActivity,isposition2);
        }
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick updates the highlight, the saved index, the header label and the filter
                // value, then closes both popups, resets both arrows and reloads page 1 with the
                // new filters.
                recommendSortAdapter.seclect(position);
                if (popupKind == 1) {
                    isposition1=position;
                    text1.setText(list1.get(position).getType());
                    type = list1.get(position).getId();
                }
                if (popupKind == 2) {
                    isposition2 = position;
                    text2.setText(list2.get(position).getType());
                    order = list2.get(position).getId();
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
                gethttp(1,order,type);
            }
        });
        //显示PopuWindow
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Both branches place the popup just below ll_screen, whichever header bar was tapped.
        // Before Android N it is shown as a drop-down anchored to ll_screen. From N onward the
        // position is worked out from ll_screen's on-screen top plus its height; for example, a
        // top of 300 and a height of 120 puts the popup at y=420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAsDropDown(ll_screen);
        else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, y + ll_screen.getHeight());
        }
        // A touch on the popup's root view closes both popups and resets the arrows. Returning
        // false leaves the event unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            /** 当消失 */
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
        // Any dismissal, including one not started here, also closes the backdrop and nulls both
        // fields, so the next header tap builds fresh popups.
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

    /**
     * 黑色背景PopuptWindow1
     */
    public void initPopuptWindow1() {
        // The full-screen backdrop is inflated fresh each time, and a tap on it closes both popups
        // the same way as the other close paths.
        popupWindow_view1 = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort1, null, false);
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
        //显示PopuWindow
        popupWindow1 = new PopupWindow(popupWindow_view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow1.showAsDropDown(ll_screen);
        else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            // Positioned by the same rule as the list popup, so the backdrop begins at ll_screen's
            // bottom edge.
            popupWindow1.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, y + ll_screen.getHeight());
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always reloads page 1 with the current filters.
        gethttp(1,order,type);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // ++page advances the field before the call, so after page 2 has loaded, a pull-up
        // requests page 3.
        gethttp(++page,order,type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps tracked by the listener that the list adapter was given.
        if (imageloaderListener!=null){
            imageloaderListener.cleanBitmapList();
        }
    }
}
