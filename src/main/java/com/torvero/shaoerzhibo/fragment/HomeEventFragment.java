/*
 * Shows a paged, pull-to-refresh list of HomeEvent entries that can be narrowed by a type picked
 * from a drop-down. The first visible load requests the type list (Task.GameItemType). Its reply
 * fills list1 with an added "全部" entry of id "0", then asks for page 1 of events with the current
 * type_id. Every event request goes through gethttp, which records the page so the shared
 * onRefresh callback can replace or append rows. The drop-down is two PopupWindows, a full-screen
 * mask with the list over it, and a null popupWindow is what marks it as closed.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.torvero.shaoerzhibo.activity.ProjectDetailsActivity;
import com.torvero.shaoerzhibo.adapter.HomeEventAdapter;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.dialog.DialogProgress;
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
 * DESCRIPTION：更多赛事
 */
public class HomeEventFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set once the type-list request is sent; initData and lazyLoad both check it, so only one of
     * them sends that request.
     */
    private boolean isstart=false;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private DialogProgress dialogProgress;
    private Gson gson;
    private HttpUtil httpUtil;
    private MyListView myListView;
    /**
     * Page of the last event request. Page 1 makes the reply replace the rows and higher pages
     * append; onLoadMore increments it before sending.
     */
    private int page=1;
    private HomeEventAdapter homeEventAdapter;
    private LinearLayout ll_screen;
    private ImageView imageview1;
    /**
     * Id of the chosen type, sent with each event request; "0" matches the "全部" entry that the
     * type reply puts first in list1.
     */
    private String type_id="0";
    private TextView tv_shaixuan;
    /**
     * Index in list1 of the chosen type, handed to each new RecommendSortAdapter so a reopened
     * drop-down marks the same row.
     */
    private int isposition1;
    /**
     * popupWindow holds the type list and popupWindow1 the full-screen mask; both are set to null
     * whenever the drop-down closes, and onClick reads a null popupWindow as closed.
     */
    PopupWindow popupWindow,popupWindow1;
    View popupWindow_view,popupWindow_view1;
    ListView listView;
    /**
     * Types shown in the drop-down, filled only by a successful Task.GameItemType reply; while it
     * is empty, the filter click requests the types instead of opening.
     */
    private List<TypeSelection> list1;
    RecommendSortAdapter recommendSortAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_home_event);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout= (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView= (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        ll_screen= (LinearLayout) baseV.findViewById(R.id.ll_screen);
        imageview1= (ImageView) baseV.findViewById(R.id.imageview1);
        myListView= (MyListView) baseV.findViewById(R.id.myListView);
        tv_shaixuan= (TextView) baseV.findViewById(R.id.tv_shaixuan);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Both directions start enabled; an event reply turns pull-up off when a page brings fewer
        // than 10 rows or none.
        pullableScrollView.setCanPullup(true);
        pullableScrollView.setCanPulldown(true);
        ll_screen.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        dialogProgress=new DialogProgress(fActivity);
        gson=new Gson();
        myListView.setFocusable(false);
        myListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));//快速滑动时暂停加载
        homeEventAdapter=new HomeEventAdapter(fActivity);
        myListView.setAdapter(homeEventAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(fActivity, ProjectDetailsActivity.class);
                // The tapped row indexes the adapter's own list; the item is Serializable, so it
                // goes into the extra as it is.
                intent.putExtra("bean",homeEventAdapter.getList().get(position));
                startActivity(intent);
            }
        });

        // Created before any request, so onClick and the type reply can use it even if the type
        // request fails.
        list1=new ArrayList<>();

        // The type request is sent here only when the fragment is already visible at set-up;
        // otherwise lazyLoad sends it later.
        if (isVisible&&!isstart){
            httpUtil=new HttpUtil(fActivity,HomeEventFragment.this,Task.GameItemType,false);
            RequestParams params=new RequestParams("https://www.app-server.example/Api/Match/items_type");
            httpUtil.HttpPost(params);
            dialogProgress.show();
            isstart=true;
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isstart&&isinit){ //仅在view初始化之后且尚未请求时加载
            httpUtil=new HttpUtil(fActivity,HomeEventFragment.this,Task.GameItemType,false);
            RequestParams params=new RequestParams("https://www.app-server.example/Api/Match/items_type");
            httpUtil.HttpPost(params);
            dialogProgress.show();
            isstart=true;
        }
    }

    /**
     * Stores newPage as the current page before sending, so the Task.ListOfEvents reply knows
     * whether to replace the list (page 1) or append to it.
     */
    public void gethttp(int newPage,String type_id){
        page=newPage;
        httpUtil=new HttpUtil(fActivity,HomeEventFragment.this,Task.ListOfEvents, true);
        RequestParams params=new RequestParams("https://www.app-server.example/Api/Match/items");
        params.addBodyParameter("page",""+newPage);
        params.addBodyParameter("type_id",type_id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // -1 ends the refresh as failed, while a Task.ListOfEvents reply ends it as succeeded
            // whatever its code.
            case -1: //刷新服务器失败
                dialogProgress.dismiss();
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.ListOfEvents: //赛事
                // The reply arrives as code, msg and data strings, in that order.
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                // Event requests never open dialogProgress themselves, so it is only showing here
                // when this reply follows the type request.
                if (dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    try {
                        // data is a JSON array, and Gson turns each element into one HomeEvent.
                        JSONArray array=new JSONArray(data);
                        List<HomeEvent> list = new ArrayList<>();
                        for (int i=0;i<array.length();i++){
                            HomeEvent bean = gson.fromJson(array.get(i).toString(), HomeEvent.class);
                            list.add(bean);
                        }
                        if (list.size()>0){
                            // Example: a page-1 reply with 10 rows replaces the list and leaves
                            // pull-up on; a following page-2 reply with 7 rows is appended and
                            // turns pull-up off, since fewer than 10 marks the last page.
                            if (page==1){
                                homeEventAdapter.setData(list);
                            }else{
                                homeEventAdapter.addData(list);
                            }
                            if (list.size()<10){ //不能再上拉加载了
                                pullableScrollView.setCanPullup(false);
                            }else{
                                pullableScrollView.setCanPullup(true);
                            }
                        }else{
                            // An empty first page empties the list; a later one only stops pull-up.
                            if (page==1){
                                homeEventAdapter.getList().clear();
                                homeEventAdapter.notifyDataSetChanged();
                            }
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                }else if (code.equals("201")){
                    // Code 201 is handled like an empty result: a first page clears the rows, and
                    // later pages only stop pull-up.
                    if (page==1){
                        homeEventAdapter.getList().clear();
                        homeEventAdapter.notifyDataSetChanged();
                    }
                    showToast("没有更多比赛了~");
                    pullableScrollView.setCanPullup(false);
                }else{
                    // Any other code shows the server's msg and stops pull-up, keeping the current
                    // rows.
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
            case Task.GameItemType: //筛选
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                // Closed unconditionally, since every type request opens the dialog.
                dialogProgress.dismiss();
                if (code.equals("200")){
                    try {
                        JSONArray array=new JSONArray(data);
                        // Cleared first so a repeated type reply does not duplicate entries, and
                        // the "全部" entry always sits at index 0. Example: three types from the
                        // server give list1 four entries, and index 2 is the second server type.
                        list1.clear();
                        TypeSelection allTypes=new TypeSelection();
                        allTypes.setId("0");
                        allTypes.setType("全部");
                        list1.add(allTypes);
                        for (int i=0;i<array.length();i++){
                            TypeSelection typeSelection = gson.fromJson(array.get(i).toString(), TypeSelection.class);
                            list1.add(typeSelection);
                        }
                    } catch (JSONException e) {
                        // On a parse error list1 may hold only part of the types, and the event
                        // request below is still sent.
                        e.printStackTrace();
                    }
                    //刷新
                    gethttp(1,type_id);
                }else{
                    // On failure no events are requested here, and list1 stays as it was.
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_screen:
                // A null popupWindow means the drop-down is closed, so this click opens it;
                // otherwise the click closes both windows.
                if (popupWindow==null){
                    // Without types, this click only re-requests them and the drop-down stays
                    // shut; the type reply does not open it.
                    if (list1.size()>0){
                        // The mask is shown before the list so the list window lies above it.
                        initPopuptWindow1();
                        initPopuptWindow();
                        imageview1.setImageResource(R.mipmap.sort2);
                    }else{
                        httpUtil=new HttpUtil(fActivity,HomeEventFragment.this,Task.GameItemType,false);
                        RequestParams params=new RequestParams("https://www.app-server.example/Api/Match/items_type");
                        httpUtil.HttpPost(params);
                        dialogProgress.show();
                        isstart=true;
                    }
                } else {
                    // Dismissing here also runs the list's dismiss listener, which nulls both
                    // fields; they are nulled again below either way.
                    popupWindow.dismiss();
                    if (popupWindow1!=null){
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview1.setImageResource(R.mipmap.sort1);
                }
                break;
        }
    }

    //自定义PopWindow
    protected void initPopuptWindow() {
        popupWindow_view = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort,null,false);
        listView= (ListView) popupWindow_view.findViewById(R.id.listview);
        // A new adapter is built each time the drop-down opens, starting with isposition1 as the
        // marked row.
        recommendSortAdapter=new RecommendSortAdapter(list1,fActivity,isposition1);
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recommendSortAdapter.seclect(position);
                isposition1=position;
                //关闭弹窗
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                if (popupWindow1!=null){
                    popupWindow1.dismiss();
                }
                popupWindow=null;
                popupWindow1=null;
                imageview1.setImageResource(R.mipmap.sort1);

                // type_id and the label come from the same list1 entry, and picking "全部" sets
                // type_id back to "0". The request restarts at page 1, so the chosen type's rows
                // replace the current ones.
                type_id=list1.get(position).getId();
                tv_shaixuan.setText(list1.get(position).getType());

                //请求接口
                gethttp(1,type_id);
            }
        });
        // Focusable, so the window takes touches and the back key; the width fills the screen and
        // the height fits the list.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置window显示位置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //7.0系统适配
            popupWindow.showAsDropDown(ll_screen);
        } else {
            // From N onward the window is placed by hand at the anchor's bottom edge in screen
            // coordinates. For example, ll_screen at y 300 and 120 high puts the window's top at
            // 420.
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, y + ll_screen.getHeight());
        }
        //触摸弹窗内容时关闭弹窗
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    //关闭弹窗
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                    if (popupWindow1!=null){
                        popupWindow1.dismiss();
                    }
                    popupWindow=null;
                    popupWindow1=null;
                    imageview1.setImageResource(R.mipmap.sort1);
                }
                // Returning false leaves the touch unconsumed, so it still goes on to normal
                // handling.
                return false;
            }
        });
        // Any dismissal of the list, including by the back key, runs this listener and resets both
        // fields and the icon, so onClick then sees the drop-down as closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭弹窗
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                if (popupWindow1!=null){
                    popupWindow1.dismiss();
                }
                popupWindow=null;
                popupWindow1=null;
                imageview1.setImageResource(R.mipmap.sort1);
            }
        });

    }
    //蒙版
    public void initPopuptWindow1() {
        // The mask covers the screen below ll_screen, and a click on it closes both windows.
        popupWindow_view1 = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort1,null,false);
        popupWindow_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                if (popupWindow1!=null){
                    popupWindow1.dismiss();
                }
                popupWindow=null;
                popupWindow1=null;
                imageview1.setImageResource(R.mipmap.sort1);
            }
        });
        // Placed the same way as the list window, so the mask starts at the same point below
        // ll_screen.
        popupWindow1 = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置window显示位置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //7.0系统适配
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
        // A pull-down always restarts at page 1 with the current type_id.
        gethttp(1,type_id); //刷新
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The pre-increment makes gethttp ask for the next page; from page 1 this sends page 2 and
        // stores it in page.
        gethttp(++page,type_id);
    }
}
