/*
 * Shows one project's detail page with two tabs: an HTML description in a WebView, and a paged
 * list of match media filtered by division. initData posts the details request, and each server
 * reply comes back through onRefresh(int, Object...) under its task id. That method parses the
 * reply and updates the views and the shared fields details, list1, page and the adapter. The
 * second tab first fetches the divisions, and isjincai decides whether that reply loads the first
 * division or opens the two popups used to pick one. Pull-down and load-more reuse the last
 * Division_id and type, and adapter callbacks open other screens or toggle likes on the row at
 * pos.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.adapter.WonderfulDivisionProjectAdapter;
import com.torvero.shaoerzhibo.bean.DivisionSelection;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.bean.ProjectDetails;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.bean.WonderfulDivision;
import com.torvero.shaoerzhibo.bean.WonderfulDivisionp;
import com.torvero.shaoerzhibo.bean.WonderfulDivisionv;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as the tab click handler, the pull layout's refresh listener and the list adapter's
 * callback, so one instance routes all three kinds of events.
 */
public class ProjectDetailsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private WebView webView;
    /**
     * Null until the details reply is parsed; the favourite button, the official-account text and
     * the registration text all check it before use.
     */
    private ProjectDetails details;
    private RadioButton radioButton1, radioButton2;
    private HttpUtil httpUtil;
    private PubDialogUtil dialogUtil;
    private LinearLayout linearLayout;
    private MyListView mylistview;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private RelativeLayout relativeLayout;
    /**
     * popupWindow holds the division list and popupWindow1 the full-screen overlay. Every close
     * path dismisses both and sets both to null, and onClick treats popupWindow == null as "picker
     * closed".
     */
    PopupWindow popupWindow, popupWindow1;
    View popupWindow_view, popupWindow_view1;
    private List<String> list;
    ListView listView;
    RecommendSortAdapter recommendSortAdapter;
    private WonderfulDivisionProjectAdapter wonderfulDivisionProjectAdapter;
    private ImageView imageview2, imageview3;
    private TextView tv_Registration_Center, tv_Public_number, tv_Whole_country, tv_rad1, tv_rad2;
    // true: after loading the divisions, load the first one; false: show the division picker
    private boolean isjincai = true;
    private RoundImageView imageview1;
    /**
     * Divisions shown in the picker, each with the division name as type and the committee id as
     * id; empty until the task 31 reply is parsed.
     */
    private List<TypeSelection> list1;
    /**
     * Index of the last picked division, passed to RecommendSortAdapter so a reopened picker marks
     * the same row.
     */
    private int isposition1;
    private HomeEvent homeEvent;
    /**
     * Last page actually received; it moves to askedPage only when a match-list reply arrives, so
     * a failed load-more leaves it unchanged.
     */
    private int page = 1;
    /**
     * Page number of the request in flight, written by getWonderfulDivision and copied into page
     * by the reply handler.
     */
    private int askedPage = 1;
    private Gson gson;
    /**
     * Division id and type of the last match-list request, reused by pull-down refresh and
     * load-more.
     */
    private String Division_id = "", type = "";
    /**
     * Adapter row whose like request is pending; set by onRefreshAdapter and read by the
     * Task.WonderfulPointsLike reply branch.
     */
    private int pos;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_project_details;
    }

    @Override
    protected void initViews() {
        // homeEvent supplies the project id for every request in this screen, so initData and
        // later calls depend on this extra.
        if (getIntent() != null) {
            homeEvent = (HomeEvent) getIntent().getSerializableExtra("bean");
        } else {
            showToast("数据获取失败");
        }
        webView = (WebView) findViewById(R.id.webView);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        tv_rad1 = (TextView) findViewById(R.id.tv_rad1);
        tv_rad2 = (TextView) findViewById(R.id.tv_rad2);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        tv_Registration_Center = (TextView) findViewById(R.id.tv_Registration_Center);
        tv_Public_number = (TextView) findViewById(R.id.tv_Public_number);
        imageview1 = (RoundImageView) findViewById(R.id.imageview1);
        tv_Whole_country = (TextView) findViewById(R.id.tv_Whole_country);

        tv_Public_number.setOnClickListener(this);
        tv_Registration_Center.setOnClickListener(this);
        imageview3.setOnClickListener(this);
        imageview2.setOnClickListener(this);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);

        pullToRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        dialogUtil = new PubDialogUtil(context);
        gson = new Gson();
        list = new ArrayList<>();
        wonderfulDivisionProjectAdapter = new WonderfulDivisionProjectAdapter(context);
        mylistview.setAdapter(wonderfulDivisionProjectAdapter);
        wonderfulDivisionProjectAdapter.setAdapterRefresh(this);
        mylistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        list1 = new ArrayList<>();
        // Only the details request starts here; the division and match requests wait until the
        // second tab is tapped.
        gethttp();
    }

    @Override
    protected void setActionBarDetail() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight2.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.share);
        btnRight2.setImageResource(R.mipmap.collection);
        btnRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the details reply arrives do nothing. With is_house 0 the tap sends
                // type "1" to add the favourite, and with 1 it sends "2" to remove it.
                if (details != null) {
                    if (details.getIs_house() == 0) {
                        //收藏
                        getProjectCollection("1");
                    } else if (details.getIs_house() == 1) {
                        //取消收藏
                        getProjectCollection("2");
                    }
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopActivity.startActivity(context, "", "", "", "");
            }
        });
    }

    //收藏项目
    private void getProjectCollection(String type) {
        // Sends the favourite toggle. Only type "1" adds typeid, a JSON array of fresh TypeBean
        // copies holding each project type's type and id. The reply's data value ("1" or "2")
        // decides the new icon in onRefresh.
        httpUtil = new HttpUtil(context, this, Task.ProjectCollection, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/User/ProjectCollection");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("itme_id", homeEvent.getId());
        if (type.equals("1")) {
            List<HomeEvent.TypeBean> types = new ArrayList<>();
            // Copies only type and id from each homeEvent type, so no other field of the beans
            // goes into the typeid JSON.
            for (int i = 0; i < homeEvent.getType().size(); i++) {
                HomeEvent.TypeBean bean = new HomeEvent.TypeBean();
                bean.setType(homeEvent.getType().get(i).getType());
                bean.setId(homeEvent.getType().get(i).getId());
                types.add(bean);
            }
            params.addBodyParameter("typeid", gson.toJson(types));
        }
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }

    //项目数据
    private void gethttp() {
        // Asks for the project details with the current user id; the reply fills details, the
        // header, the favourite icon and the WebView.
        httpUtil = new HttpUtil(context, this, Task.ProjectDetails, true);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://www.app-host.example/Api/Match/items_detail");
        params.addBodyParameter("items_id", homeEvent.getId());
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        Log.i("http=", "items_id=" + homeEvent.getId() + "user_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Details tab: shows its content, hides the match list and turns off both pull
            // directions, because the pull layout only serves the match list.
            case R.id.radioButton1:
                tv_rad1.setVisibility(View.VISIBLE);
                tv_rad2.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                pullableScrollView.setCanPullup(false);
                pullableScrollView.setCanPulldown(false);
                break;
            // The first tap while the details tab is visible switches to the match list; a tap
            // while the list is already visible opens or closes the division picker instead.
            case R.id.radioButton2:
                webView.setFocusable(false);
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    tv_rad1.setVisibility(View.GONE);
                    tv_rad2.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    mylistview.setFocusable(false);
                    // list1 is fetched once. With isjincai true the task 31 reply loads the first
                    // division's media without opening the picker.
                    if (list1.size() == 0) {
                        httpUtil = new HttpUtil(context, this, 31, true);
                        org.xutils.http.RequestParams divisionParams = new org.xutils.http.RequestParams("https://www.app-host.example/Api/Match/items_division");
                        divisionParams.addBodyParameter("items_id", homeEvent.getId());
                        httpUtil.HttpPost(divisionParams);
                        isjincai = true;
                    }
                } else {
                    // A null popupWindow means the picker is closed. It opens once divisions are
                    // known; otherwise it fetches them with isjincai false, so the reply opens the
                    // picker. initPopuptWindow1 runs before initPopuptWindow so the overlay is
                    // shown first and the list after it.
                    if (popupWindow == null) {
                        if (list1.size() == 0) {
                            httpUtil = new HttpUtil(context, this, 31, true);
                            org.xutils.http.RequestParams divisionParams = new org.xutils.http.RequestParams("https://www.app-host.example/Api/Match/items_division");
                            divisionParams.addBodyParameter("items_id", homeEvent.getId());
                            httpUtil.HttpPost(divisionParams);
                            isjincai = false;
                        } else {
                            initPopuptWindow1();
                            initPopuptWindow();
                        }
                    } else {
                        // Picker already open: this tap closes both popups and clears the fields,
                        // so the next tap opens it again.
                        popupWindow.dismiss();
                        if (popupWindow1 != null) {
                            popupWindow1.dismiss();
                        }
                        popupWindow = null;
                        popupWindow1 = null;
                    }
                }
                // Pull-up stays on only when the adapter holds a non-zero multiple of 10 rows. For
                // example, 20 rows gives 20 % 10 == 0, so it is on; 15 rows or 0 rows turn it off,
                // since the last page was short or nothing has loaded.
                pullableScrollView.setCanPulldown(true);
                if ((wonderfulDivisionProjectAdapter.getList().size()) % 10 == 0 && wonderfulDivisionProjectAdapter.getList().size() != 0) {
                    pullableScrollView.setCanPullup(true);
                } else {
                    pullableScrollView.setCanPullup(false);
                }
                break;
            case R.id.tv_Public_number:
                if (details == null) {
                    showToast("获取数据失败");
                    return;
                }
                // Passes the official account image and number from details to the QR code screen.
                Intent qrCodeIntent = new Intent(context, QRCodeActivity.class);
                qrCodeIntent.putExtra("img", details.getOfficial_accounts());
                qrCodeIntent.putExtra("number", details.getOfficial_accounts_num());
                startActivity(qrCodeIntent);
                break;
            case R.id.imageview2:
                Intent intent = new Intent(context, LocalOrganizingCommitteeActivity.class);
                intent.putExtra("bean", homeEvent);
                startActivity(intent);
                break;
            case R.id.imageview3:
                Intent situationIntent = new Intent(context, ProjectMatchSituationCenterActivity.class);
                situationIntent.putExtra("bean", homeEvent);
                startActivity(situationIntent);
                break;
            case R.id.tv_Registration_Center:
                if (details == null) {
                    showToast("获取数据失败");
                    return;
                }
                // is_entry 1 shows a one-button dialog and stops here; otherwise the registration
                // screen opens for result code 22.
                if (details.getIs_entry() == 1) {
                    dialogUtil.showDialogOnlyText("您的账号正在参与别的项目\n请您用新的账号报名", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }, true, "知道了", false);
                    return;
                }
                Intent registrationIntent = new Intent(context, RegistrationCenterActivity.class);
                registrationIntent.putExtra("homeEvent", homeEvent);
                registrationIntent.putExtra("is_stop", details.getIs_stop());
                registrationIntent.putExtra("is_entry", details.getIs_entry());
                startActivityForResult(registrationIntent, 22);
                break;
        }
    }

    //获得精彩赛况分组视频
    public void getWonderfulDivision(String Division_id, String type, int page) {
        // Stores the division, type and requested page for later refresh and load-more calls, then
        // posts the match-list request. page itself is not touched until the reply arrives.
        this.Division_id = Division_id;
        this.type = type;
        askedPage = page;
        httpUtil = new HttpUtil(context, this, Task.WonderfulDivision, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/User/GoodDivision");
        params.addBodyParameter("to_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("org_id", Division_id);
        params.addBodyParameter("items_id", homeEvent.getId());
        params.addBodyParameter("type", type);
        // The page number goes as a decimal string, e.g. page 3 is sent as "3".
        params.addBodyParameter("page", page + "");
        Log.i("http=", "org_id=" + Division_id + ",items_id=" + homeEvent.getId() + ",type=" + type + ",to_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 22 sets is_entry to 1 locally, so the next tap on the
        // registration text shows the dialog instead of reopening the form.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 22:
                    details.setIs_entry(1);
                    break;
            }
        }
    }

    /**
     * Dispatches every server reply by task id. params holds code, msg and data as strings, and
     * these are copied into the inherited code, msg and data fields before each branch reads them.
     */
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        List<WonderfulDivision> list;
        int status;
        switch (taskId) {
            // Task id -1 only stops the pull indicator in the FAIL state; no list or page state
            // changes.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            // Division list reply (task 31). Code 200 rebuilds list1, and code 201 and other codes
            // only show a toast.
            case 31:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // Clearing first keeps a repeated fetch from doubling the picker rows. A
                    // JSONException partway through keeps the rows already parsed.
                    list1.clear();
                    try {
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            DivisionSelection division = gson.fromJson(array.get(i).toString(), DivisionSelection.class);
                            TypeSelection option = new TypeSelection();
                            option.setType(division.getDivision());
                            option.setId(division.getCommittee_id());
                            list1.add(option);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (list1.size() > 0) {
                        // isjincai true, from the first switch to the tab: labels the tab with the
                        // first division and loads its page 1. false: the reply opens the picker.
                        if (isjincai) {
                            radioButton2.setText(list1.get(0).getType());
                            // The entry labelled 全部 is requested with type "1" and every other
                            // division with type "2", and the popup item click uses the same rule.
                            if (list1.get(0).getType().equals("全部")) {
                                getWonderfulDivision(list1.get(0).getId(), "1", 1);
                            } else {
                                getWonderfulDivision(list1.get(0).getId(), "2", 1);
                            }
                        } else {
                            initPopuptWindow1();
                            initPopuptWindow();
                        }
                    } else {
                        showToast("数据为空");
                    }

                } else if (code.equals("201")) {
                    showToast("还未设置赛区");
                } else {
                    showToast(msg);
                }
                break;
            case Task.ProjectDetails:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // details is replaced on each successful reply, and the favourite icon follows
                    // is_house: 0 shows the collection outline and anything else shows the heart.
                    details = gson.fromJson(data, ProjectDetails.class);
                    ImageLoader.getInstance().displayImage(details.getAvatar(), imageview1);
                    tv_Whole_country.setText(details.getUsername());
                    if (details.getIs_house() == 0) {
                        btnRight2.setImageResource(R.mipmap.collection);
                    } else {
                        btnRight2.setImageResource(R.mipmap.heart);
                    }
                    String url = details.getDescribe();
                    // Adds a 100% width to images in the description HTML: <img src="a.png">
                    // becomes <img width="100%" src="a.png">. Tags spelled with other spacing or
                    // attributes are left as they are.
                    url = url.replaceAll("<img src=", "<img width=\"100%\" src=");
                    Log.i("http=", "url===" + url);
                    // A null base URL loads the HTML as data; JavaScript and the Chrome client are
                    // enabled afterwards, on the same WebView.
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                }
                break;
            // Match-list reply. The indicator always finishes as SUCCEED whatever the code, and
            // page is first set to the page that was asked for.
            case Task.WonderfulDivision:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            WonderfulDivision bean = new WonderfulDivision();
                            // Each item's status field picks its bean: status 1 is parsed as
                            // WonderfulDivisionv, any other value as WonderfulDivisionp, and the
                            // status is kept on the wrapper for later branches.
                            status = new JSONObject(array.get(i).toString()).getInt("status");
                            bean.setStatus(status);
                            if (status == 1) {
                                WonderfulDivisionv video = gson.fromJson(array.get(i).toString(), WonderfulDivisionv.class);
                                bean.setWonderfulDivisionv(video);
                            } else {
                                WonderfulDivisionp images = gson.fromJson(array.get(i).toString(), WonderfulDivisionp.class);
                                bean.setWonderfulDivisionp(images);
                            }
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            // Page 1 replaces the adapter content (new division or pull-down), and
                            // later pages are appended.
                            if (page == 1) {
                                wonderfulDivisionProjectAdapter.setData(list);
                            } else {
                                wonderfulDivisionProjectAdapter.addData(list);
                            }
                            // Fewer than 10 items means this was the last page, so pull-up is
                            // disabled. For example, 7 items gives 7 < 10, so it is off; exactly
                            // 10 leaves it on.
                            if (list.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            showToast("没有更多数据");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据");
                        pullableScrollView.setCanPullup(false);
                    }
                    // This break skips the pull-up reset at the end of the branch, which applies
                    // only to the 201 and other-code paths.
                    break;
                } else if (code.equals("201")) {
                    showToast("没有更多数据");
                    if (page == 1) {
                        wonderfulDivisionProjectAdapter.getList().clear();
                        wonderfulDivisionProjectAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(msg);
                }
                pullableScrollView.setCanPullup(false);
                break;
            case Task.ProjectCollection:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    //收藏返回
                    if (data.equals("1")) {
                        details.setIs_house(1);
                        btnRight2.setImageResource(R.mipmap.heart);
                    } else if (data.equals("2")) {
                        details.setIs_house(0);
                        btnRight2.setImageResource(R.mipmap.collection);
                    }
                }
                break;
            case Task.WonderfulPointsLike:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // Updates the row saved in pos. data becomes the new is_click, and the count
                    // string moves by one: with click "5", data "1" gives "6" and any other data
                    // gives "4". Integer.valueOf throws if click or data is not numeric.
                    if (wonderfulDivisionProjectAdapter.getList().get(pos).getStatus() == 1) {
                        wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionv().setIs_click(Integer.valueOf(data));
                        if (data.equals("1")) {
                            wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionv().setClick(Integer.valueOf(wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionv().getClick()) + 1 + "");
                        } else {
                            wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionv().setClick(Integer.valueOf(wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionv().getClick()) - 1 + "");
                        }
                    } else {
                        wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionp().setIs_click(Integer.valueOf(data));
                        if (data.equals("1")) {
                            wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionp().setClick(Integer.valueOf(wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionp().getClick()) + 1 + "");
                        } else {
                            wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionp().setClick(Integer.valueOf(wonderfulDivisionProjectAdapter.getList().get(pos).getWonderfulDivisionp().getClick()) - 1 + "");
                        }
                    }
                    wonderfulDivisionProjectAdapter.notifyDataSetChanged();
                } else {

                    showToast(msg);
                }
                break;
        }
    }

    /**
     * Builds the division list popup with the header text hidden and the saved selection marked,
     * then shows it under radioButton2.
     */
    protected void initPopuptWindow() {
        popupWindow_view = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort, null, false);
        listView = (ListView) popupWindow_view.findViewById(R.id.listview);
        TextView textView = (TextView) popupWindow_view.findViewById(R.id.tv1);
        textView.setVisibility(View.GONE);
        recommendSortAdapter = new RecommendSortAdapter(list1, context, isposition1);
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick labels the tab, loads page 1 of that division with type "1" for 全部 or "2"
                // otherwise, then closes both popups.
                recommendSortAdapter.seclect(position);
                isposition1 = position;
                radioButton2.setText(list1.get(position).getType());
                if (list1.get(position).getType().equals("全部")) {
                    getWonderfulDivision(list1.get(position).getId(), "1", 1);
                } else {
                    getWonderfulDivision(list1.get(position).getId(), "2", 1);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                popupWindow = null;
                popupWindow1 = null;
            }
        });

        // Focusable popup as wide as the parent and as tall as its rows.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Below Android N it drops down from radioButton2. On N and later it is placed at x 0 and
        // y equal to the button's screen top plus its height; a button at y 300 with height 120
        // puts the popup at y 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(radioButton2);
        } else {
            int[] location = new int[2];
            radioButton2.getLocationOnScreen(location);
            popupWindow.showAtLocation(radioButton2, Gravity.NO_GRAVITY, 0, location[1] + radioButton2.getHeight());
        }

        // Any touch on the popup's root while it is showing closes both popups. Returning false
        // leaves the touch unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    // 退出
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                    popupWindow = null;
                    popupWindow1 = null;
                }
                return false;
            }
        });
        // However the list popup closes, the overlay closes too and both fields go back to null,
        // so onClick's open/close toggle stays in step.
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
            }
        });
    }

    /**
     * Full-screen overlay placed at the same position as the list; a tap on it closes both popups.
     */
    public void initPopuptWindow1() {
        popupWindow_view1 = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort1, null, false);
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
            }
        });
        // FILL_PARENT in both directions, so it covers everything below radioButton2 and catches
        // taps outside the list.
        popupWindow1 = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(radioButton2);
        } else {
            int[] location = new int[2];
            radioButton2.getLocationOnScreen(location);
            popupWindow1.showAtLocation(radioButton2, Gravity.NO_GRAVITY, 0, location[1] + radioButton2.getHeight());
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads page 1 of the current division only while the match list is visible.
        if (relativeLayout.getVisibility() == View.VISIBLE) {
            getWonderfulDivision(Division_id, type, 1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Asks for the page after the last one received, e.g. page 2 requests 3. page becomes 3
        // only when the reply arrives.
        getWonderfulDivision(Division_id, type, page + 1);
    }

    /**
     * Adapter callback: taskid 1 plays the row's video, 2 opens comments, 3 toggles the like and 4
     * opens sharing. position is kept in pos for the like reply.
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        pos = position;
        if (taskid == 1) {
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("videoId", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getVid());
            intent.putExtra("videolong", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getTime());
            intent.putExtra("imgurl", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getImg_url());
            startActivity(intent);
        } else if (taskid == 2) {
            Intent commentIntent = new Intent(context, CommentGoodActivity.class);
            String user_id, cid;
            // Status 1 rows send comment type "2" and the others "1", with the row's org_id as
            // user_id and its id as cid.
            if (wonderfulDivisionProjectAdapter.getList().get(position).getStatus() == 1) {
                user_id = wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getOrg_id();
                cid = wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getId();
                commentIntent.putExtra("type", "2");
            } else {
                user_id = wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getOrg_id();
                cid = wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getId();
                commentIntent.putExtra("type", "1");
            }
            commentIntent.putExtra("user_id", user_id);
            commentIntent.putExtra("cid", cid);
            startActivity(commentIntent);
        } else if (taskid == 3) {
            // An is_click of 1 sends status "2" to cancel the like, and anything else sends "1" to
            // add it. The type is "2" for status 1 rows and "1" for the others.
            if (wonderfulDivisionProjectAdapter.getList().get(position).getStatus() == 1) {
                if (wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getIs_click() == 1) {
                    //取消
                    WonderfulPointsLike("2", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getId(), "2", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getOrg_id());
                } else {
                    WonderfulPointsLike("1", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getId(), "2", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionv().getOrg_id());
                }
            } else {
                if (wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getIs_click() == 1) {
                    //取消
                    WonderfulPointsLike("2", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getId(), "1", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getOrg_id());
                } else {
                    WonderfulPointsLike("1", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getId(), "1", wonderfulDivisionProjectAdapter.getList().get(position).getWonderfulDivisionp().getOrg_id());
                }
            }
        } else if (taskid == 4) {
            SharePopActivity.startActivity(context, "", "", "", "");
        }
    }

    //点赞
    private void WonderfulPointsLike(String status, String id, String type, String org_id) {
        // Posts a like change for one item. The owner's org_id goes as user_id and the current
        // user as to_id. The reply adjusts the row at pos.
        httpUtil = new HttpUtil(context, this, Task.WonderfulPointsLike, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/User/ClickGoodInt");
        params.addBodyParameter("status", status);
        params.addBodyParameter("type", type);
        params.addBodyParameter("id", id);
        params.addBodyParameter("user_id", org_id);
        params.addBodyParameter("to_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        Log.i("http=", "status=" + status + ",type=" + type + ",user_id=" + org_id + ",id=" + id + ",to_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }
}
