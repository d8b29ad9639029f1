/*
 * Shows a paged list of contest entries from a backend, with three dropdown filters (ranking
 * order, entry type, division), a nickname search box, pull-to-refresh and load-more. Every list
 * request goes through gethttp, which saves type, type_id, nickname, division_id and page in
 * fields, so refresh, load-more and each filter change resend the other criteria unchanged.
 * Responses return through onRefresh(int, Object...) by task id: entry pages replace the adapter
 * data on page 1 and are appended after that. Type and division options are fetched on the first
 * tap of their bar, then kept in list2 and list3. A filter tap opens a full-screen overlay popup
 * and a list popup below linearLayout1, and any way of closing them removes both and resets the
 * three arrow icons.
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
import com.torvero.shaoerzhibo.activity.ComprehensiveRankingActivity;
import com.torvero.shaoerzhibo.activity.JudgesRankingActivity;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.PopularityRankingActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.adapter.HomeJuvenileRedAdapter;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.bean.JuvenileRed;
import com.torvero.shaoerzhibo.bean.JuvenileRedAreaScreening;
import com.torvero.shaoerzhibo.bean.JuvenileRedTypeSelection;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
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
 * 首页少儿红fragment
 */

public class HomeJuvenileRedFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private ImageView imageview1;
    private ImageView imageview2;
    private ImageView imageview3;

    /**
     * Ensures the first list request is sent once only, from initData if the fragment is already
     * visible, or otherwise from lazyLoad once the view is initialised.
     */
    private boolean isstart = false;
    private Gson gson;
    private MyListView myListView;
    private HomeJuvenileRedAdapter homeJuvenileRedAdapter;
    private TextView textview2, textview3, textview4;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private HttpUtil httpUtil;

    /**
     * These hold the criteria of the last request, not the next one. They start null until a
     * filter pick or a search sets them, and refresh and load-more resend them as they are.
     */
    private String type_id;
    private String nickname;
    private String division_id;
    /**
     * Defaults to "1", the id of the first row in list1, so the first load uses the first ranking
     * order.
     */
    private String type = "1";
    /**
     * Last requested page. It is 1 after any refresh, search or filter change, and a page-1
     * response replaces the list instead of appending to it.
     */
    private int page = 1;
    private LinearLayout linearLayout1, linearLayout2, linearLayout3;
    private LinearLayout ll_seach;
    private TextView tv_screen, tv_type, tv_address;
    private EditText et_seach;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_home_juvenile_red);

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initView() {
        // Pull-down is enabled here. Pull-up is turned on or off later by the entry-list response,
        // according to how many rows came back.
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableScrollView.setCanPulldown(true);
        linearLayout1 = (LinearLayout) baseV.findViewById(R.id.linearLayout1);
        imageview1 = (ImageView) baseV.findViewById(R.id.imageview1);
        linearLayout2 = (LinearLayout) baseV.findViewById(R.id.linearLayout2);
        imageview2 = (ImageView) baseV.findViewById(R.id.imageview2);
        linearLayout3 = (LinearLayout) baseV.findViewById(R.id.linearLayout3);
        imageview3 = (ImageView) baseV.findViewById(R.id.imageview3);
        ll_seach = (LinearLayout) baseV.findViewById(R.id.ll_seach);
        myListView = (MyListView) baseV.findViewById(R.id.myListView);
        textview3 = (TextView) baseV.findViewById(R.id.textview3);
        textview2 = (TextView) baseV.findViewById(R.id.textview2);
        textview4 = (TextView) baseV.findViewById(R.id.textview4);
        et_seach = (EditText) baseV.findViewById(R.id.et_seach);
        tv_screen = (TextView) baseV.findViewById(R.id.tv_screen);
        tv_type = (TextView) baseV.findViewById(R.id.tv_type);
        tv_address = (TextView) baseV.findViewById(R.id.tv_address);
        // The three text views open the separate ranking screens. The three bars open the filter
        // popups. Both kinds of click go to onClick.
        textview4.setOnClickListener(this);
        textview2.setOnClickListener(this);
        textview3.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        gson = new Gson();
        // Keeps the list from taking focus inside the pullable scroll view.
        myListView.setFocusable(false);
        homeJuvenileRedAdapter = new HomeJuvenileRedAdapter(fActivity);
        myListView.setAdapter(homeJuvenileRedAdapter);
        // Row taps inside the adapter come back through onRefreshAdapter with a task id and a row
        // position.
        homeJuvenileRedAdapter.setAdapterRefresh(this);
        // list1 is fixed here with three rows whose ids "1", "2" and "3" become the type
        // parameter. list2 and list3 start empty and are filled only from server responses.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        TypeSelection overallRanking = new TypeSelection();
        overallRanking.setType("综合排名");
        overallRanking.setId("1");
        list1.add(overallRanking);
        TypeSelection popularityRanking = new TypeSelection();
        popularityRanking.setType("人气排名");
        popularityRanking.setId("2");
        list1.add(popularityRanking);
        TypeSelection judgesRanking = new TypeSelection();
        judgesRanking.setType("评委排名");
        judgesRanking.setId("3");
        list1.add(judgesRanking);
        et_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("http=", "" + actionId);
                // A search always sends type "2", the current type and division filters, the
                // trimmed text as nickname, and page 1. It also marks list1 index 1 as selected,
                // and that row has id "2". The text stays in the nickname field afterwards, so
                // later refreshes and filter picks keep searching for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isposition1 = 1;
                    isposition2 = -1;
                    isposition3 = -1;
                    gethttp("2", type_id, et_seach.getText().toString().trim(), division_id, 1);
                }
                // Returns true for every IME action, not just search, so the editor never handles
                // the action itself.
                return true;
            }
        });
        // If the fragment is already visible when data is initialised, the first page loads now,
        // and isstart keeps lazyLoad from loading it again.
        if (isVisible && !isstart) {
            gethttp(type, type_id, nickname, division_id, page);
            isstart = true;
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Covers the other order: the fragment becomes visible after initialisation, so the first
        // load happens here instead.
        if (!isstart && isinit) {
            gethttp(type, type_id, nickname, division_id, page);
            isstart = true;
        }
    }

    /**
     * The parameters shadow the fields of the same name and are copied into them first. This makes
     * them the saved state that later calls read back.
     */
    private void gethttp(String type, String type_id, String nickname, String division_id, int page) {
        this.type = type;
        this.type_id = type_id;
        this.nickname = nickname;
        this.division_id = division_id;
        this.page = page;
        // A new HttpUtil is made per request. Task.JuvenileRed, Task.JuvenileRedTypeSelection and
        // Task.JuvenileRedAreaScreening route each response to its case in
        // onRefresh(int, Object...).
        httpUtil = new HttpUtil(fActivity, this, Task.JuvenileRed, true);
        // Five body parameters are sent, with page turned into a string, for example 3 becomes
        // "3".
        RequestParams requestParams = new RequestParams("https://www.backend.example/Api/Match/young_red");
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("type_id", type_id);
        requestParams.addBodyParameter("nickname", nickname);
        requestParams.addBodyParameter("division_id", division_id);
        requestParams.addBodyParameter("page", page + "");
        Log.i("http=", "type=" + type + "type_id=" + type_id + "nickname=" + nickname + "division_id=" + division_id + "page=" + page);
        httpUtil.HttpPost(requestParams);
    }

    /**
     * Takes no parameters. The reply fills list2 in the JuvenileRedTypeSelection case and then
     * opens the type popup.
     */
    private void gettype() {
        httpUtil = new HttpUtil(fActivity, this, Task.JuvenileRedTypeSelection, true);
        RequestParams requestParams = new RequestParams("https://www.backend.example/Api/Match/entry_type");
        httpUtil.HttpPost(requestParams);
    }

    /**
     * Same pattern as gettype, for divisions. The reply fills list3 and opens the division popup.
     */
    private void getdivision() {
        httpUtil = new HttpUtil(fActivity, this, Task.JuvenileRedAreaScreening, true);
        RequestParams requestParams = new RequestParams("https://www.backend.example/Api/Match/entry_division");
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 is treated as a failed request: the pull spinner stops in the fail state
            // and nothing else changes.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JuvenileRedAreaScreening:
                // Each handled task reads params in the order code, message, data, all as strings.
                // The code decides the branch: "200" for success, "201" for an empty result,
                // anything else shows the message.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        // An "all" row with an empty id goes in first at index 0. Picking it sends
                        // an empty division_id.
                        TypeSelection typeSelection = new TypeSelection();
                        typeSelection.setType("全部");
                        typeSelection.setId("");
                        list3.add(typeSelection);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JuvenileRedAreaScreening juvenileRedAreaScreening = gson.fromJson(jsonArray.get(j).toString(), JuvenileRedAreaScreening.class);
                            TypeSelection areaRow = new TypeSelection();
                            areaRow.setType(juvenileRedAreaScreening.getName());
                            areaRow.setId(juvenileRedAreaScreening.getDivision_id());
                            list3.add(areaRow);
                        }
                        // This check always passes here, because the "all" row was just added. The
                        // first successful fetch therefore opens the division popup at once.
                        if (list3.size() > 0) {
                            sortKind = 3;
                            initPopuptWindow1();
                            initPopuptWindow();
                            imageview3.setImageResource(R.mipmap.sort2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据异常");
                    }

                } else {
                    // "201" gets a fixed no-divisions message. Any other non-200 code shows the
                    // server message as it is.
                    if (code.equals("201")) {
                        showToast("暂无地区");
                    } else {
                        showToast(msg);
                    }

                }
                break;
            case Task.JuvenileRed:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // Called for every answered request before the code is checked, so the spinner
                // stops on 201 and error codes as well.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<JuvenileRed> juvenileRedList = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JuvenileRed juvenileRed = gson.fromJson(jsonArray.get(j).toString(), JuvenileRed.class);
                            juvenileRedList.add(juvenileRed);
                        }
                        if (juvenileRedList.size() > 0) {
                            // page 1, from a refresh, search or filter change, replaces the rows.
                            // A larger page from load-more appends them.
                            if (page == 1) {
                                homeJuvenileRedAdapter.setData(juvenileRedList);
                            } else {
                                homeJuvenileRedAdapter.addData(juvenileRedList);
                            }
                            // A full page is taken to be 10 rows. For example, 7 rows means no
                            // later page is expected, so pull-up is turned off, while 10 rows
                            // leaves it on.
                            if(juvenileRedList.size()<10){
                                pullableScrollView.setCanPullup(false);
                            }else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            // A 200 response with an empty array is treated as the end of data.
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // A parse failure is handled like the end of data: a toast, and pull-up is
                        // disabled.
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    if (code.equals("201")) {
                        // On an empty first page the old rows are cleared, so a filter or search
                        // with no matches shows an empty list rather than stale entries.
                        if (page == 1) {
                            homeJuvenileRedAdapter.getList().clear();
                            homeJuvenileRedAdapter.notifyDataSetChanged();
                        }
                    }

                    if (code.equals("201")) {
                        // The message depends on whether the search box currently holds non-blank
                        // text.
                        if (!et_seach.getText().toString().trim().equals("")) {
                            showToast("没有搜索到相关选手");
                        } else {
                            showToast("没有更多数据");
                        }
                    } else {
                        showToast(msg);
                    }
                    // Every non-200 response turns pull-up off.
                    pullableScrollView.setCanPullup(false);
                }
                break;
            case Task.JuvenileRedTypeSelection:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        // Mirrors the division case. Here each row id comes from getType_id and
                        // fills list2, which ends up with the "all" row at index 0.
                        TypeSelection typeSelection = new TypeSelection();
                        typeSelection.setType("全部");
                        typeSelection.setId("");
                        list2.add(typeSelection);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JuvenileRedTypeSelection juvenileRedTypeSelection = gson.fromJson(jsonArray.get(j).toString(), JuvenileRedTypeSelection.class);
                            TypeSelection typeRow = new TypeSelection();
                            typeRow.setType(juvenileRedTypeSelection.getName());
                            typeRow.setId(juvenileRedTypeSelection.getType_id());
                            list2.add(typeRow);
                        }
                        // Always true after the "all" row is added, so the type popup opens right
                        // after the fetch.
                        if (list2.size() > 0) {
                            sortKind = 2;
                            initPopuptWindow1();
                            initPopuptWindow();
                            imageview2.setImageResource(R.mipmap.sort2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据异常");
                    }

                } else {
                    if (code.equals("201")) {
                        showToast("暂无比赛类型");
                    } else {
                        showToast(msg);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.textview2:
                intent = new Intent(fActivity, PopularityRankingActivity.class);
                startActivity(intent);
                break;
            case R.id.textview3:
                intent = new Intent(fActivity, JudgesRankingActivity.class);
                startActivity(intent);
                break;
            case R.id.textview4:
                intent = new Intent(fActivity, ComprehensiveRankingActivity.class);
                startActivity(intent);
                break;
            case R.id.linearLayout1:
                // The ranking options are local, so this bar never fetches. The null check keeps a
                // second set of popups from opening while one is showing.
                if (popupWindow == null) {
                    sortKind = 1;
                    initPopuptWindow1();
                    initPopuptWindow();
                    imageview1.setImageResource(R.mipmap.sort2);
                }
                break;
            case R.id.linearLayout2:
                // The first tap, while list2 is empty, only fetches types. The popup then opens
                // from the response handler. Later taps reuse the cached list.
                if (list2.size() > 0) {
                    if (popupWindow == null) {
                        sortKind = 2;
                        initPopuptWindow1();
                        initPopuptWindow();
                        imageview2.setImageResource(R.mipmap.sort2);
                    }
                } else {
                    gettype();
                }

                break;
            case R.id.linearLayout3:
                // Same first-tap fetch and later cached reuse as the type bar, for divisions in
                // list3.
                if (list3.size() > 0) {
                    if (popupWindow == null) {
                        sortKind = 3;
                        initPopuptWindow1();
                        initPopuptWindow();
                        imageview3.setImageResource(R.mipmap.sort2);
                    }
                } else {
                    getdivision();
                }

                break;
            default:
                break;
        }
    }

    /**
     * popupWindow is the option list and popupWindow1 the full-screen overlay. Both are set to
     * null whenever they close, and onClick uses null to mean no popup is open.
     */
    PopupWindow popupWindow;
    PopupWindow popupWindow1;
    View popupWindow_view;
    View popupWindow_view1;
    RecommendSortAdapter recommendSortAdapter;
    /**
     * 1, 2 or 3 selects list1, list2 or list3. It must be set before initPopuptWindow, which reads
     * it both when it builds the adapter and when a row is clicked.
     */
    int sortKind;
    ListView listView;
    /**
     * Selected row index for each of the three lists, passed to the adapter so the current choice
     * is marked. Each starts at 0.
     */
    private int isposition1;
    private int isposition2;
    private int isposition3;
    private List<TypeSelection> list1;
    private List<TypeSelection> list2;
    private List<TypeSelection> list3;

    /**
     * Inflates a new view and adapter on every call, using the lists and selected indexes as they
     * are now. Callers run initPopuptWindow1 first, so this list popup is shown after the overlay.
     */
    protected void initPopuptWindow() {

        popupWindow_view = LayoutInflater.from(fActivity).inflate(R.layout.popupwindow_sort, null, false);
        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        if (sortKind == 1) {
            recommendSortAdapter = new RecommendSortAdapter(list1, fActivity, isposition1);
        } else if (sortKind == 2) {
            recommendSortAdapter = new RecommendSortAdapter(list2, fActivity, isposition2);
        } else if (sortKind == 3) {
            recommendSortAdapter = new RecommendSortAdapter(list3, fActivity, isposition3);
        }
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the filter that matches sortKind changes. The others are taken from the
                // saved fields, and the page goes back to 1. For example, picking list1 index 2
                // sends type "3" with the current type_id, nickname and division_id.
                recommendSortAdapter.seclect(position);
                if (sortKind == 1) {
                    isposition1 = position;
                    gethttp(list1.get(position).getId(), type_id, nickname, division_id, 1);
                    tv_screen.setText(list1.get(position).getType());
                }
                if (sortKind == 2) {
                    isposition2 = position;
                    gethttp(type, list2.get(position).getId(), nickname, division_id, 1);
                    tv_type.setText(list2.get(position).getType());
                }
                if (sortKind == 3) {
                    isposition3 = position;
                    gethttp(type, type_id, nickname, list3.get(position).getId(), 1);
                    tv_address.setText(list3.get(position).getType());
                }
                // After a pick both popups are closed and cleared, so the next bar tap passes the
                // null check and builds them again.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
                // All three arrows are reset, not just the one that opened the popup, since only
                // one popup set is open at a time.
                imageview1.setImageResource(R.mipmap.sort1);
                imageview2.setImageResource(R.mipmap.sort1);
                imageview3.setImageResource(R.mipmap.sort1);
            }
        });
        // The last argument makes the popup focusable, so it takes input while shown. Its height
        // wraps the list of options.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Below API 24 the popup is anchored with showAsDropDown. From 24 on it is placed at
        // absolute screen coordinates just below linearLayout1. For example, a bar at y = 300 that
        // is 120 tall puts the popup at y = 420, x = 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(linearLayout1);
        } else {
            int[] location = new int[2];
            linearLayout1.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(linearLayout1,
                    Gravity.NO_GRAVITY, 0, y + linearLayout1.getHeight());
        }
        // A touch on the popup's root view closes both windows while the list popup is showing.
        popupWindow_view.setOnTouchListener(new TextView.OnTouchListener() {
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
                    imageview3.setImageResource(R.mipmap.sort1);
                }
                // Returns false, so this listener does not consume the touch.
                return false;

            }
        });
        // Runs however the list popup is closed. It also closes the overlay, clears both fields
        // and resets the arrows, so the state matches the close paths above.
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
                imageview3.setImageResource(R.mipmap.sort1);
            }
        });
    }

    /**
     * Builds the full-screen overlay that sits behind the list popup. Tapping it closes both
     * windows and resets the arrows. It must be built before initPopuptWindow, because every
     * caller runs this first.
     */
    public void initPopuptWindow1() {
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
                imageview3.setImageResource(R.mipmap.sort1);
            }
        });
        // Fills the screen in both directions and is placed at the same point as the list popup,
        // directly under linearLayout1.
        popupWindow1 = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(linearLayout1);
        } else {
            int[] location = new int[2];
            linearLayout1.getLocationOnScreen(location);
            int y = location[1];
            popupWindow1.showAtLocation(linearLayout1,
                    Gravity.NO_GRAVITY, 0, y + linearLayout1.getHeight());
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down keeps every current filter and the search text, and asks for page 1 again, so
        // the response replaces the list.
        gethttp(type, type_id, nickname, division_id, 1);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page field is increased before the call, and gethttp stores the same value again.
        // For example, after page 2 this asks for page 3.
        gethttp(type, type_id, nickname, division_id, ++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Each branch reads the tapped row from the adapter's current list and opens a screen for
        // that entry.
        Intent intent;
        // Task ids 10, 11 and 12 come from the adapter. position indexes the adapter's current
        // list.
        if (taskid == 10) {
            intent = new Intent(fActivity, PersonalSpaceActivity.class);
            // Passes the head photo, nickname and user id as separate extras, under the keys as
            // written.
            intent.putExtra("hearphoto", homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", homeJuvenileRedAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", homeJuvenileRedAdapter.getList().get(position).getUser_id());
            startActivity(intent);
        } else if (taskid == 11) {
            // Builds a PlayerInformation from the row, with its entry id as the id, and passes it
            // as the "bean" extra to the popularity details screen.
            intent = new Intent(fActivity, PopularityDetailsActivity.class);
            PlayerInformation playerInformation = new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(homeJuvenileRedAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
            playerInformation.setHeadphoto(headphotoBean);
            playerInformation.setId(homeJuvenileRedAdapter.getList().get(position).getEntry_id());
            playerInformation.setUser_id(homeJuvenileRedAdapter.getList().get(position).getUser_id());
            playerInformation.setItems_id(homeJuvenileRedAdapter.getList().get(position).getItems_id());
            playerInformation.setClass_id(homeJuvenileRedAdapter.getList().get(position).getClass_id());
            intent.putExtra("bean", playerInformation);
            startActivity(intent);
        } else if (taskid == 12) {
            // Same bean as task 11, with the row's jury rank added as the rank, for the scoring
            // details screen.
            intent = new Intent(fActivity, ScoringDetailsActivity.class);
            PlayerInformation playerInformation = new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(homeJuvenileRedAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
            playerInformation.setHeadphoto(headphotoBean);
            playerInformation.setId(homeJuvenileRedAdapter.getList().get(position).getEntry_id());
            playerInformation.setUser_id(homeJuvenileRedAdapter.getList().get(position).getUser_id());
            playerInformation.setItems_id(homeJuvenileRedAdapter.getList().get(position).getItems_id());
            playerInformation.setClass_id(homeJuvenileRedAdapter.getList().get(position).getClass_id());
            playerInformation.setRank(homeJuvenileRedAdapter.getList().get(position).getJury_rank());
            intent.putExtra("bean", playerInformation);
            startActivity(intent);
        }

    }
}
