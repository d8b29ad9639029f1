/*
 * Shows the signed-in user's current match: it requests the user's race data for one ranking type,
 * fills the header, stage bar and entrant list from the JSON reply, then checks whether the next
 * stage's fee is paid. Every network reply comes back through onRefresh, and the task id given to
 * HttpUtil picks the branch that handles it. The fields type, pay and mCurrentRaceSituation carry
 * state from each request to its reply. Tab clicks send the request again with a new type. Row
 * callbacks from the adapter either open a details screen or, for the user's own row, start the
 * pay check that can lead to a recharge screen or a sign-up order. IsPay and onRefreshAdapter read
 * mCurrentRaceSituation, so a successful MyRaceCenter reply must arrive before either of them
 * runs.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.RechargeActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.activity.ShotActivity;
import com.torvero.shaoerzhibo.adapter.mCurrentRaceSituationAdapter;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.mCurrentRaceSituation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.MyLinearLayout;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Also acts as the adapter's AdapterRefresh listener, so row events from
 * mCurrentRaceSituationAdapter come back through onRefreshAdapter.
 */
public class mCurrentRaceSituationFragment extends BaseFragment implements View.OnClickListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private Gson gson;
    private MyListView listview;
    private List<String> list;
    private mCurrentRaceSituationAdapter currentRaceSituationAdapter;
    /**
     * Header labels and the three tab buttons; the tab buttons are tv_comprehensive, tv_Popularity
     * and tv_The_judges, whose visibility depends on the current stage name.
     */
    private TextView tv_Popularity, tv_comprehensive, tv_The_judges, tv_entry_name, tv_Division, tv_organizing_committee, tv_Count_down, tv_status, tv_Current_number, tv_Popularity_rate, tv_Score_rate, tv_shangchuan;
    private LinearLayout ll_nodata;
    private LinearLayout ll_data;
    /**
     * Replaced on every request; the task id passed to its constructor decides which case of
     * onRefresh handles the reply.
     */
    private HttpUtil httpUtil;
    private RoundImageView roundImageView;
    /**
     * Last successfully parsed race reply. It stays null until a MyRaceCenter reply with code
     * "200" arrives, and IsPay, GenerateOrder's caller and onRefreshAdapter all dereference it.
     */
    private mCurrentRaceSituation mCurrentRaceSituation;
    private MyLinearLayout myLinearLayout;
    private boolean isshangchuan = false;
    /**
     * Tells the MyRaceCenterIsPay reply why IsPay was called. 0 means the automatic check after
     * loading, which only updates the adapter. 1 means the user tapped their own row, so the reply
     * goes on to a recharge or an order.
     */
    private int pay = 0;
    private TextView text1,textview2,textview3;
    private LinearLayout ll_no;
    private View view1, view2, view3,view4;
    /**
     * Ranking type of the last request, starting at "2" to match the request initData sends.
     * onClick compares against it to skip reloading the selected tab, and it is passed to the
     * adapter and used to choose the details screen.
     */
    private String type = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setViewLayoutId(R.layout.fragment_current_race_situation_m);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        // baseV is the inherited root view; every lookup below needs it to contain these ids from
        // fragment_current_race_situation_m.
        pullToRefreshLayout = baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = baseV.findViewById(R.id.pullableScrollView);
        listview = baseV.findViewById(R.id.listview);
        tv_comprehensive = baseV.findViewById(R.id.tv_comprehensive);
        tv_Popularity = baseV.findViewById(R.id.tv_Popularity);
        tv_The_judges = baseV.findViewById(R.id.tv_The_judges);
        ll_nodata = baseV.findViewById(R.id.ll_nodata);
        ll_data = baseV.findViewById(R.id.ll_data);
        tv_entry_name = baseV.findViewById(R.id.tv_entry_name);
        tv_Division = baseV.findViewById(R.id.tv_Division);
        roundImageView = baseV.findViewById(R.id.roundImageView);
        tv_organizing_committee = baseV.findViewById(R.id.tv_organizing_committee);
        tv_Count_down = baseV.findViewById(R.id.tv_Count_down);
        tv_status = baseV.findViewById(R.id.tv_status);
        tv_Current_number = baseV.findViewById(R.id.tv_Current_number);
        tv_Popularity_rate = baseV.findViewById(R.id.tv_Popularity_rate);
        tv_Score_rate = baseV.findViewById(R.id.tv_Score_rate);
        myLinearLayout = baseV.findViewById(R.id.myLinearLayout);
        tv_shangchuan = baseV.findViewById(R.id.tv_shangchuan);
        ll_no = baseV.findViewById(R.id.ll_no);
        text1 = baseV.findViewById(R.id.text1);
        textview2 = baseV.findViewById(R.id.textview2);
        textview3 = baseV.findViewById(R.id.textview3);

        // Only these four views get the listener, matching the four cases in onClick.
        tv_shangchuan.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_Popularity.setOnClickListener(this);
        tv_The_judges.setOnClickListener(this);

        // Underline views for the tabs. view1 to view3 follow the selected tab in onClick.
        view1 = baseV.findViewById(R.id.view1);
        view2 = baseV.findViewById(R.id.view2);
        view3 = baseV.findViewById(R.id.view3);
        view4 = baseV.findViewById(R.id.view4);

    }

    @Override
    protected void initData() {
        gson = new Gson();
        pullableScrollView.smoothScrollTo(0, 20);
        list = new ArrayList<>();
        // The adapter reports row events back through setAdapterRefresh(this); no data reaches it
        // until the first successful reply calls setData.
        currentRaceSituationAdapter = new mCurrentRaceSituationAdapter(fActivity);
        listview.setAdapter(currentRaceSituationAdapter);
        currentRaceSituationAdapter.setAdapterRefresh(this);
        // Data loads only when the stored CARD value is exactly "2", default empty. Otherwise a
        // toast is shown, nothing is requested, and mCurrentRaceSituation stays null.
        if (ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.CARD, "").equals("2")) {
            gethttp("2");
        } else {
            showToast("您还没有参加任何比赛");
        }
    }

    //type:1--人气赛,2--综合赛,3--评委赛,
    public void gethttp(String type) {
        // type is stored when the request goes out, not when it succeeds, so a failed reply still
        // leaves the new tab marked as current.
        this.type = type;
        httpUtil = new HttpUtil(fActivity, this, Task.MyRaceCenter, true);
        RequestParams params = new RequestParams("https://www.match-api.example/Api/Match/match_me");
        // user_id comes from the stored UID, or an empty string if none is saved.
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {
            case Task.MyRaceCenter:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // Only code "200" is treated as success, and only then is data parsed as JSON.
                if (code.equals("200")) {
                    mCurrentRaceSituation = gson.fromJson(data, mCurrentRaceSituation.class);
                    // A non-empty all_class stage list is the condition for showing the race; an
                    // empty list only gives a toast and leaves the old views untouched.
                    if (mCurrentRaceSituation.getAll_class().size() > 0) {
                        pullToRefreshLayout.setVisibility(View.VISIBLE);
                        // pay is reset to 0 so this automatic IsPay call only records the paid
                        // state in the adapter and never prompts the user.
                        pay = 0;
                        IsPay();
                        text1.setVisibility(View.GONE);
                        ll_no.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        currentRaceSituationAdapter.setType(type);
                        tv_entry_name.setText(mCurrentRaceSituation.getItems_name());
                        tv_Division.setText(mCurrentRaceSituation.getDivision_name());
                        if (mCurrentRaceSituation.getCommittee_head() != null) {
                            // The view's tag holds the last loaded image URL, so a refresh with
                            // the same committee image does not reload it.
                            if (!mCurrentRaceSituation.getCommittee_head().equals(roundImageView.getTag())) {
                                ImageLoader.getInstance().displayImage(mCurrentRaceSituation.getCommittee_head(), roundImageView);
                                roundImageView.setTag(mCurrentRaceSituation.getCommittee_head());
                            }
                        }
                        tv_organizing_committee.setText(mCurrentRaceSituation.getDivision_name() + "组委会");
                        // end_time is read as seconds and the device clock is converted to seconds
                        // before subtracting. For example, end_time "5000" with a current time of
                        // 1400 seconds passes 3600 to TimeUtil.timePhpTime.
                        tv_Count_down.setText(TimeUtil.timePhpTime(Long.valueOf(mCurrentRaceSituation.getMatch_class().getEnd_time()) - System.currentTimeMillis() / 1000));
                        tv_status.setText(mCurrentRaceSituation.getNow_class_name());
                        tv_Current_number.setText(mCurrentRaceSituation.getNow_num());
                        tv_Popularity_rate.setText(mCurrentRaceSituation.getMatch_class().getPopular_rate() + "%");
                        tv_Score_rate.setText(mCurrentRaceSituation.getMatch_class().getGrade_rate() + "%");
                        // When the current stage name equals the literal "海选", only the
                        // comprehensive tab is shown. INVISIBLE rather than GONE keeps the tab
                        // row's spacing.
                        if (mCurrentRaceSituation.getNow_class_name() != null && mCurrentRaceSituation.getNow_class_name().equals("海选")) {
                            tv_comprehensive.setVisibility(View.VISIBLE);
                            tv_Popularity.setVisibility(View.INVISIBLE);
                            tv_The_judges.setVisibility(View.INVISIBLE);
                        } else {
                            tv_comprehensive.setVisibility(View.VISIBLE);
                            tv_Popularity.setVisibility(View.VISIBLE);
                            tv_The_judges.setVisibility(View.VISIBLE);
                        }
                        // Entries with a null user are dropped before reaching the adapter,
                        // because onRefreshAdapter calls getUser() on adapter rows without a null
                        // check.
                        List<mCurrentRaceSituation.ManBean> manBeans = new ArrayList<>();
                        if (mCurrentRaceSituation.getMan() != null) {
                            for (int r = 0; r < mCurrentRaceSituation.getMan().size(); r++) {
                                if (mCurrentRaceSituation.getMan().get(r).getUser() != null) {
                                    manBeans.add(mCurrentRaceSituation.getMan().get(r));
                                }
                            }
                        }
                        currentRaceSituationAdapter.setData(manBeans);
                        // Finds the position of the stage whose classX equals now_class_name; the
                        // last match wins and no match leaves 0. With stages [A, B, C] and current
                        // stage B, nowStageIndex is 1, so setIsnumber gets 2 and setNumber gets 3.
                        int nowStageIndex = 0;
                        for (int i = 0; i < mCurrentRaceSituation.getAll_class().size(); i++) {
                            if (mCurrentRaceSituation.getAll_class().get(i).getClassX().equals(mCurrentRaceSituation.getNow_class_name())) {
                                nowStageIndex = i;
                            }
                        }
                        myLinearLayout.setIsnumber(nowStageIndex + 1);
                        myLinearLayout.setNumber(mCurrentRaceSituation.getAll_class().size());
                        // Stage labels are passed in server order, the same order used for the
                        // index above.
                        List<String> stageNames = new ArrayList<>();
                        for (int i = 0; i < mCurrentRaceSituation.getAll_class().size(); i++) {
                            stageNames.add(mCurrentRaceSituation.getAll_class().get(i).getClassX());
                        }
                        myLinearLayout.setList(stageNames);
                    } else {
                        showToast("比赛还未开始");
                    }
                } else {
                    // Only this exact message switches to the empty state by hiding the scroll
                    // view and showing text1; any other failure message is shown as a toast.
                    if (msg.equals("数据为空!")) {
                        pullableScrollView.setVisibility(View.GONE);
                        text1.setVisibility(View.VISIBLE);
                    } else {
                        showToast(msg);
                    }
                }
                break;
            // Reply to IsPay. data is a status string from "0" to "3", and the adapter always
            // receives it, whatever the value of pay.
            case Task.MyRaceCenterIsPay:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    currentRaceSituationAdapter.setPay(data);
                    if (pay == 1) {
                        // Status "0" is unpaid. The fee is compared as floats with the stored
                        // RED_BEANS balance, default "0". A fee of "10" with balance "8.5" opens
                        // RechargeActivity, while balance "10" is not lower and creates the order.
                        if (data.equals("0")) {
                            if (Float.valueOf(mCurrentRaceSituation.getMatch_class().getMoney()) > Float.valueOf(ShareUserInfoUtil.getInstance(getActivity()).getString(ShareUserInfoUtil.RED_BEANS, "0"))) {
                                showToast("您的余额不足，请充值");
                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                startActivity(intent);
                            } else {
                                // The order is for the next stage's class id, the same id IsPay
                                // checked. Its reply returns as Task.SignUp.
                                GenerateOrder(mCurrentRaceSituation.getMatch_class().getMoney(), mCurrentRaceSituation.getItems_id(), mCurrentRaceSituation.getMatch_class().getNext_class_id(), mCurrentRaceSituation.getCommittee_id(), ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
                            }
                        } else if (data.equals("1")) {
                            showToast("您已交过报名费");
                        }else if (data.equals("2")) {
                            showToast("您的报名费订单已生成，请到我的订单支付");
                        } else if (data.equals("3")) {
                            showToast("比赛已经开始，不能在报名了");
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.SignUp:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // On success the adapter is marked paid ("1") locally, without asking the server
                // again.
                if (code.equals("200")) {
                    showToast("报名成功");
                    currentRaceSituationAdapter.setPay("1");
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shangchuan:
                // isshangchuan is set before ShotActivity opens, which always receives type "2".
                isshangchuan = true;
                Intent intent = new Intent(fActivity, ShotActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_comprehensive:
                // Each tab acts only when it is not already the current type. Because gethttp
                // updates type at once, a second tap on the same tab before the reply arrives does
                // nothing.
                if (!type.equals("2")) {
                    // Column headings, tab colours and underline are changed before the request,
                    // so they switch even if the request fails.
                    textview2.setText("综合总分");
                    textview3.setVisibility(View.VISIBLE);
                    textview3.setText("综合名次率");
                    tv_comprehensive.setTextColor(getResources().getColor(R.color.red));
                    tv_Popularity.setTextColor(getResources().getColor(R.color.black));
                    tv_The_judges.setTextColor(getResources().getColor(R.color.black));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    gethttp("2");
                }
                break;
            case R.id.tv_Popularity:
                if (!type.equals("1")) {
                    textview2.setText("人气总分");
                    // The popularity tab hides textview3 but still sets its text. The other two
                    // tabs set it VISIBLE again explicitly.
                    textview3.setVisibility(View.INVISIBLE);
                    textview3.setText("人气名次率");
                    tv_comprehensive.setTextColor(getResources().getColor(R.color.black));
                    tv_Popularity.setTextColor(getResources().getColor(R.color.red));
                    tv_The_judges.setTextColor(getResources().getColor(R.color.black));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    gethttp("1");
                }
                break;
            case R.id.tv_The_judges:
                if (!type.equals("3")) {
                    textview2.setText("评委总分");
                    textview3.setVisibility(View.VISIBLE);
                    textview3.setText("评委名次率");
                    tv_comprehensive.setTextColor(getResources().getColor(R.color.black));
                    tv_Popularity.setTextColor(getResources().getColor(R.color.black));
                    tv_The_judges.setTextColor(getResources().getColor(R.color.red));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    gethttp("3");
                }
                break;
        }
    }


    @Override
    public void onRefreshAdapter(int position, int taskid) {
        if (taskid == 20) {
            // Comprehensive and popularity rows open PopularityDetailsActivity with the same
            // fields. Entrant data comes from the adapter row, while items_id and the current
            // class id come from the last race reply.
            if (type.equals("2")) {//综合赛跳转
                Intent intent = new Intent(fActivity, PopularityDetailsActivity.class);
                PlayerInformation bean = new PlayerInformation();
                PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
                headphotoBean.setNickname(currentRaceSituationAdapter.getList().get(position).getUser().getNickname());
                headphotoBean.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getUser().getHeadphoto());
                bean.setHeadphoto(headphotoBean);
                bean.setId(currentRaceSituationAdapter.getList().get(position).getEntry_id());
                bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser().getId());
                bean.setItems_id(mCurrentRaceSituation.getItems_id());
                bean.setClass_id(mCurrentRaceSituation.getMatch_class().getId());
                intent.putExtra("bean", bean);
                startActivity(intent);
            } else if (type.equals("3")) {//评委赛跳转
                // Judges rows open ScoringDetailsActivity and also pass the entrant's rank, parsed
                // from its string form.
                Intent intent = new Intent(fActivity, ScoringDetailsActivity.class);
                PlayerInformation bean = new PlayerInformation();
                PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
                headphotoBean.setNickname(currentRaceSituationAdapter.getList().get(position).getUser().getNickname());
                headphotoBean.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getUser().getHeadphoto());
                bean.setHeadphoto(headphotoBean);
                bean.setId(currentRaceSituationAdapter.getList().get(position).getEntry_id());
                bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser().getId());
                bean.setItems_id(mCurrentRaceSituation.getItems_id());
                bean.setClass_id(mCurrentRaceSituation.getMatch_class().getId());
                bean.setRank(Integer.valueOf(currentRaceSituationAdapter.getList().get(position).getRank()));
                intent.putExtra("bean", bean);
                startActivity(intent);
            } else if (type.equals("1")) {//人气赛跳转
                Intent intent = new Intent(fActivity, PopularityDetailsActivity.class);
                PlayerInformation bean = new PlayerInformation();
                PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
                headphotoBean.setNickname(currentRaceSituationAdapter.getList().get(position).getUser().getNickname());
                headphotoBean.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getUser().getHeadphoto());
                bean.setHeadphoto(headphotoBean);
                bean.setId(currentRaceSituationAdapter.getList().get(position).getEntry_id());
                bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser().getId());
                bean.setItems_id(mCurrentRaceSituation.getItems_id());
                bean.setClass_id(mCurrentRaceSituation.getMatch_class().getId());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        } else if (taskid == 10) {
            // The user's own row is found by matching the row's nickname with the stored NICKNAME,
            // not by user id.
            if (currentRaceSituationAdapter.getList().get(position).getUser().getNickname().equals(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.NICKNAME, ""))) {
                // An empty next_class_id means there is no later stage to sign up for.
                if (mCurrentRaceSituation.getMatch_class().getNext_class_id().equals("")) {
                    showToast("比赛已结束");
                } else {
                    // Only when the adapter still holds pay state "0" is pay set to 1. The IsPay
                    // reply then goes on to the recharge screen or GenerateOrder.
                    if(currentRaceSituationAdapter.getPay().equals("0")) {
                        pay = 1;
                        IsPay();
                    }
                }
            }
        }
    }

    public void IsPay() {
        // With no next stage, the entry is marked paid locally and no request is sent, so the
        // MyRaceCenterIsPay branch never runs for that load.
        if (mCurrentRaceSituation.getMatch_class().getNext_class_id().equals("")) {
            currentRaceSituationAdapter.setPay("1");
        } else {
            httpUtil = new HttpUtil(fActivity, this, Task.MyRaceCenterIsPay, true);
            RequestParams params = new RequestParams("https://www.match-api.example/Api/Match/is_pay");
            params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
            params.addBodyParameter("items_id", mCurrentRaceSituation.getItems_id());
            // The check is made for the next stage's class id, not the current one.
            params.addBodyParameter("class_id", mCurrentRaceSituation.getMatch_class().getNext_class_id());
            Log.i("http=", "items_id=" + mCurrentRaceSituation.getItems_id() + "," +
                    "class_id=" + mCurrentRaceSituation.getMatch_class().getNext_class_id());
            httpUtil.HttpPost(params);
        }
    }

    private void GenerateOrder(String price, String items_id, String class_id, String committee_id, String user_id) {
        // The reply is handled by the Task.SignUp case of onRefresh.
        httpUtil = new HttpUtil(fActivity, this, Task.SignUp, true);
        RequestParams params = new RequestParams("https://www.match-api.example/Api/Match/ProcessingOrderInformation");
        params.addBodyParameter("price", price);
        params.addBodyParameter("items_id", items_id);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("committee_id", committee_id);
        // The posted user_id is read again from the stored UID; the user_id argument appears only
        // in the log line below.
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        Log.i("http=", "from_id=" + ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, "") + "price=" + price + "items_id" + items_id + "class_id=" + class_id + "committee_id=" + committee_id + "user_id=" + user_id);
        httpUtil.HttpPost(params);
    }

}
