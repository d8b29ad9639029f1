/*
 * A fragment that shows a paged history list for one event, loaded from the server and filtered by
 * a detail kind, a category type and an optional search text. initData builds the two filter
 * option lists from the event and fires the first request. gethttp stores the filter in fields
 * before posting, and the reply arrives in onRefresh(int, Object...), which parses it and either
 * replaces or appends rows depending on the stored page. Pull-down reloads page 1 and pull-up asks
 * for the next page, so every request path shares the same stored filter. Two popup windows, a
 * full-screen backdrop and an option list, let the user change the filter, and adapter callbacks
 * open detail screens for a row.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.adapter.mTheHistoryAdapter;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.TheHistory;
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

public class mTheHistoryFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private ImageView imageview1, imageview2;
    private EditText et_seach;
    private LinearLayout ll_screen, ll_sort, ll_seach;
    private TextView tv_shaixuan, tv_type;
    private mTheHistoryAdapter mTheHistoryAdapter;
    private MyListView myListView;
    private List<TypeSelection> list1;//筛选
    private List<TypeSelection> list2;//筛选
    /**
     * Set through setHomeEvent; it must be set before initData runs, because initData reads its
     * type list and id without checking the event itself for null.
     */
    private HomeEvent homeEvent;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * The fields from here to page hold the filter of the last request, which load-more, the reply
     * handler and the popup handlers all read back.
     */
    private String items_id;
    private String type;
    private String choose;//筛选  1.综合明细，2.人气明细，3.评委明细
    private String search;
    /**
     * Page of the last request; the reply handler compares it with 1 to choose between replacing
     * and appending, and onLoadMore pre-increments it.
     */
    int page;

    public void setHomeEvent(HomeEvent homeEvent) {
        this.homeEvent = homeEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setViewLayoutId(R.layout.fragment_mthe_history);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        imageview1 = (ImageView) baseV.findViewById(R.id.imageview1);
        imageview2 = (ImageView) baseV.findViewById(R.id.imageview2);
        tv_shaixuan = (TextView) baseV.findViewById(R.id.tv_shaixuan);
        tv_type = (TextView) baseV.findViewById(R.id.tv_type);
        myListView = (MyListView) baseV.findViewById(R.id.myListView);
        ll_screen = (LinearLayout) baseV.findViewById(R.id.ll_screen);
        ll_sort = (LinearLayout) baseV.findViewById(R.id.ll_sort);
        ll_seach = (LinearLayout) baseV.findViewById(R.id.ll_seach);
        et_seach = (EditText) baseV.findViewById(R.id.et_seach);


        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is on from the start, while pull-up is switched on or off by each reply
        // depending on how many rows came back.
        pullableScrollView.setCanPulldown(true);
        ll_sort.setOnClickListener(this);
        ll_screen.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // Keeps the list from taking focus away from the surrounding scroll view.
        myListView.setFocusable(false);
        mTheHistoryAdapter = new mTheHistoryAdapter(fActivity);
        myListView.setAdapter(mTheHistoryAdapter);
        // The adapter reports taps on a row back through onRefreshAdapter with a task id and the
        // row position.
        mTheHistoryAdapter.setAdapterRefresh(this);
        // Detail-kind options whose ids 1, 2 and 3 are sent as the choose parameter.
        list1 = new ArrayList<>();
        TypeSelection overallDetails = new TypeSelection();
        overallDetails.setId("1");
        overallDetails.setType("综合明细");
        list1.add(overallDetails);
        TypeSelection popularityDetails = new TypeSelection();
        popularityDetails.setId("2");
        popularityDetails.setType("人气明细");
        list1.add(popularityDetails);
        TypeSelection judgesDetails = new TypeSelection();
        judgesDetails.setId("3");
        judgesDetails.setType("评委明细");
        list1.add(judgesDetails);

        // Category options start with an entry whose empty id is sent as type, followed by one
        // entry per event type in the event's order.
        list2 = new ArrayList<>();
        TypeSelection allTypes = new TypeSelection();
        allTypes.setId("");
        allTypes.setType("全部");
        list2.add(allTypes);
        // With no type list on the event, only the leading empty-id entry is offered.
        if (homeEvent.getType() != null)
            for (int i = 0; i < homeEvent.getType().size(); i++) {
                TypeSelection eventType = new TypeSelection();
                eventType.setId(homeEvent.getType().get(i).getId());
                eventType.setType(homeEvent.getType().get(i).getType());
                list2.add(eventType);
            }
        // The type field has not been assigned yet, so the first request passes it as it stands,
        // with the first detail kind and page 1.
        choose = "1";
        items_id = homeEvent.getId();
        gethttp(items_id, type, choose, "", 1);
        // The keyboard's search action restarts at page 1 with the trimmed text; returning true
        // consumes every editor action, not only search.
        et_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    gethttp(items_id, type, choose, et_seach.getText().toString().trim(), 1);
                }
                return true;
            }
        });

    }

    /**
     * All arguments are stored in fields, so load-more and the reply handler reuse the same
     * filter. Task id Task.TheHistory must match the case in onRefresh.
     */
    public void gethttp(String items_id, String type, String choose, String search, int page) {
        this.items_id = items_id;
        this.type = type;
        this.choose = choose;
        this.search = search;
        // Saved before the request goes out, so the reply handler sees the page that was asked
        // for.
        this.page = page;
        // A new HttpUtil is made per request and reports back through onRefresh with task id
        // Task.TheHistory.
        httpUtil = new HttpUtil(fActivity, this, Task.TheHistory, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Match/history_items");
        Log.i("http=", "items_id=" + items_id + ",type=" + type + ",search=" + search + ",choose=" + choose + ",page=" + page);
        params.addBodyParameter("items_id", items_id);
        params.addBodyParameter("type", type);
        params.addBodyParameter("choose", choose);
        params.addBodyParameter("search", search);
        // The page goes out as a decimal string, for example page 3 is sent as "3".
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        // The base class handles the reply first; this override then reacts to the two task ids it
        // knows.
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 ends the refresh animation as failed; a Task.TheHistory reply ends it as
            // succeeded.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);

                break;
            case Task.TheHistory:
                // Reply parameters arrive in the order code, message, data, all as strings.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The refresh animation is ended as succeeded for any server code, before the body
                // is looked at.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        // The data string must be a JSON array; each element is turned back into
                        // text and mapped to a TheHistory bean by Gson.
                        JSONArray array = new JSONArray(data);
                        List<TheHistory> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            TheHistory bean = gson.fromJson(array.get(i).toString(), TheHistory.class);
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            if (page == 1)
                                mTheHistoryAdapter.setData(list);
                            else
                                mTheHistoryAdapter.addData(list);
                            // A page with fewer than 10 rows is taken as the last one. For example
                            // page 3 with 7 rows is appended and pull-up turns off, while 10 rows
                            // leave pull-up on for page 4.
                            if (list.size() < 10)
                                pullableScrollView.setCanPullup(false);
                            else
                                pullableScrollView.setCanPullup(true);
                        } else {
                            // An empty first page clears the list by setting an empty one; an
                            // empty later page keeps the rows already shown and only stops
                            // pull-up.
                            if (page == 1)
                                mTheHistoryAdapter.setData(list);
                            showToast("没有更多数据");
                            pullableScrollView.setCanPullup(false);
                        }


                    } catch (JSONException e) {
                        // A body that cannot be parsed is handled like the end of the data: a
                        // no-more-data toast and pull-up disabled.
                        e.printStackTrace();
                        showToast("没有更多数据");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    // Code 201 on page 1 empties the list in place; for any code other than 200
                    // the server message is shown and pull-up is disabled.
                    if (code.equals("201")) {
                        if (page == 1) {
                            mTheHistoryAdapter.getList().clear();
                            mTheHistoryAdapter.notifyDataSetChanged();
                        }

                    }
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_screen:
                // A null popupWindow means no popup is open. Opening shows the full-screen
                // backdrop first and then the option list, after recording in is that the
                // detail-kind list is wanted.
                if (popupWindow == null) {
                    is = 1;
                    initPopuptWindow1();
                    initPopuptWindow();
                    imageview1.setImageResource(R.mipmap.sort2);
                } else {
                    // A second tap while the popups are open closes both, clears both references
                    // so the next tap opens them again, and resets the arrow icon.
                    popupWindow.dismiss();
                    if (popupWindow1 != null)
                        popupWindow1.dismiss();
                    popupWindow = null;
                    popupWindow1 = null;

                    imageview1.setImageResource(R.mipmap.sort1);
                }
                break;
            case R.id.ll_sort:
                // Same open and close toggle for the category list, recorded as is = 2; its popups
                // are also anchored under ll_screen.
                if (popupWindow == null) {
                    is = 2;
                    initPopuptWindow1();
                    initPopuptWindow();
                    imageview2.setImageResource(R.mipmap.sort2);
                } else {
                    popupWindow.dismiss();
                    if (popupWindow1 != null)
                        popupWindow1.dismiss();
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview2.setImageResource(R.mipmap.sort1);
                }
                break;

        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(items_id, type, choose, "", 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(items_id, type, choose, search, ++page);
    }

    /**
     * Popup state shared by the click handlers: is picks the option list (1 for detail kinds, 2
     * for categories), and isposition1 and isposition2 keep the chosen row so it is marked again
     * when the list reopens.
     */
    RecommendSortAdapter recommendSortAdapter;
    private int isposition1;
    private int isposition2;
    int is;
    ListView listView;
    PopupWindow popupWindow;
    View popupWindow_view;
    PopupWindow popupWindow1;
    View popupWindow_view1;

    protected void initPopuptWindow() {
        popupWindow_view = LayoutInflater.from(fActivity).inflate(
                R.layout.popupwindow_sort, null, false);

        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        // Any other value of is leaves the previous adapter in place.
        if (is == 1) {
            recommendSortAdapter = new RecommendSortAdapter(list1, fActivity, isposition1);
        } else if (is == 2) {
            recommendSortAdapter = new RecommendSortAdapter(list2, fActivity, isposition2);
        }
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row is marked, then a new page-1 request is sent with the search
                // cleared, changing only choose or only type and keeping the other stored value.
                recommendSortAdapter.seclect(position);
                if (is == 1) {
                    tv_shaixuan.setText(list1.get(position).getType());
                    isposition1 = position;
                    gethttp(items_id, type, list1.get(position).getId(), "", 1);
                }
                if (is == 2) {
                    isposition2 = position;
                    tv_type.setText(list2.get(position).getType());
                    gethttp(items_id, list2.get(position).getId(), choose, "", 1);
                }

                // After a choice both popups are closed and both arrow icons reset, whichever list
                // was open.
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null)
                    popupWindow1.dismiss();
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });
        popupWindow = new PopupWindow(popupWindow_view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Below Android N the list drops down from ll_screen; from N on it is placed at
        // ll_screen's bottom edge on screen. For example a top at y = 300 and a height of 120 put
        // it at y = 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(ll_screen);
        } else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, ll_screen.getHeight() + y);
        }

        // Touching the list's root view closes both popups; returning false lets the touch carry
        // on to the list's own handling.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow != null) popupWindow.dismiss();
                    if (popupWindow1 != null) popupWindow1.dismiss();
                    popupWindow = null;
                    popupWindow1 = null;
                    imageview1.setImageResource(R.mipmap.sort1);
                    imageview2.setImageResource(R.mipmap.sort1);
                }
                return false;
            }
        });
        // Runs when the window is dismissed in any way, including the outside touches and back
        // presses a focusable popup receives, so the references and icons are always reset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null)
                    popupWindow1.dismiss();
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });
    }

    /**
     * Full-screen backdrop shown under the option list, positioned the same way relative to
     * ll_screen.
     */
    public void initPopuptWindow1() {
        popupWindow_view1 = LayoutInflater.from(fActivity).inflate(
                R.layout.popupwindow_sort1, null, false);
        // Tapping the backdrop closes both popups and resets both arrows.
        popupWindow_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                if (popupWindow1 != null)
                    popupWindow1.dismiss();
                popupWindow = null;
                popupWindow1 = null;
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
            }
        });
        popupWindow1 = new PopupWindow(popupWindow_view1,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(ll_screen);
        } else {
            int[] location = new int[2];
            ll_screen.getLocationOnScreen(location);
            int y = location[1];
            popupWindow1.showAtLocation(ll_screen, Gravity.NO_GRAVITY, 0, ll_screen.getHeight() + y);
        }

    }

    /**
     * The adapter sends the row position and an action id. 2 opens popularity details, 3 opens
     * scoring details with the row's rank added, and 5 opens the user's personal space. Each
     * screen is filled from the row at that position in the adapter's list, plus the stored event
     * id where the screen needs it.
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        if (taskid == 2) {
            Intent intent = new Intent(fActivity, PopularityDetailsActivity.class);
            PlayerInformation bean = new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(mTheHistoryAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(mTheHistoryAdapter.getList().get(position).getHeadphoto());
            bean.setHeadphoto(headphotoBean);
            bean.setId(mTheHistoryAdapter.getList().get(position).getEntry_id());
            bean.setUser_id(mTheHistoryAdapter.getList().get(position).getUser_id());
            bean.setItems_id(items_id);
            bean.setClass_id(mTheHistoryAdapter.getList().get(position).getClass_id());
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if (taskid == 3) {
            Intent intent = new Intent(fActivity, ScoringDetailsActivity.class);
            PlayerInformation bean = new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(mTheHistoryAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(mTheHistoryAdapter.getList().get(position).getHeadphoto());
            bean.setHeadphoto(headphotoBean);
            bean.setId(mTheHistoryAdapter.getList().get(position).getEntry_id());
            bean.setUser_id(mTheHistoryAdapter.getList().get(position).getUser_id());
            bean.setItems_id(items_id);
            bean.setClass_id(mTheHistoryAdapter.getList().get(position).getClass_id());
            bean.setRank(mTheHistoryAdapter.getList().get(position).getRank());
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if (taskid == 4) {
            //taskid 4 is not handled here
        } else if (taskid == 5) {
            Intent intent = new Intent(fActivity, PersonalSpaceActivity.class);
            // The extra keys are "hearphoto", "name" and "user_id"; the receiving screen must read
            // the same keys.
            intent.putExtra("hearphoto", mTheHistoryAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", mTheHistoryAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", mTheHistoryAdapter.getList().get(position).getUser_id());
            startActivity(intent);
        }

    }
}
