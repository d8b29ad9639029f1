/*
 * Shows the current-round ranking for one project, division and committee: a header with committee
 * avatar, countdown, stage, entrant count and promotion rates, a stage bar, and a paged player
 * list. gethttpdangqian stores its query arguments in fields and posts them. The reply comes back
 * through onRefresh(int, Object...), which rebuilds the header and replaces the list on page 1, or
 * appends rows on later pages. Pull-down, pull-up and the three ranking tabs all resend the stored
 * query with a new page or type, so they rely on gethttpdangqian having run once. Row clicks
 * return through onRefreshAdapter.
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
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.ProjectMatchSituationCenterActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.activity.SearchPlayerActivity;
import com.torvero.shaoerzhibo.adapter.CurrentRaceSituationAdapter;
import com.torvero.shaoerzhibo.bean.CurrentRaceSituation;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.MyLinearLayout;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 赛事中心的  当前赛况  查看排名的页面
 */

public class CurrentRaceSituationFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView listview;
    private TextView tv_comprehensive;//  综合
    private TextView tv_Popularity;//  人气
    private TextView tv_The_judges;//评委

    private View view1, view2, view3, view4;//下划线
    /**
     * Ranking type sent as the "type" parameter: "1" popularity, "2" comprehensive, "3" judges, as
     * set by the tab handlers in onClick; it also chooses which details screen a row click opens.
     */
    private String type;//类型  综合,人气，评委

    private MyLinearLayout myLinearLayout;//控制顶部状态位置的

    private LinearLayout ll_seach;// 搜索

    private TextView tv_Division;// 组别

    private RoundImageView roundImageView;//头像
    private TextView tv_organizing_committee; // 组委会

    private TextView tv_Count_down;//   倒计时

    private TextView tv_status;// 状态

    private TextView tv_Current_number;// 本场海选人数

    private TextView tv_Popularity_rate;// 人气晋级率
    private TextView tv_Score_rate; // 评委选手晋级率

    /**
     * Query arguments kept from the last gethttpdangqian call so that refresh, load-more and tab
     * clicks can repeat the same query.
     */
    private String items_id, division_id, committee_id;
    /**
     * Page of the last request; 1 means a fresh load that rebuilds the header, and any higher
     * value appends rows.
     */
    private int page;

    private HttpUtil httpUtil;
    private Gson gson;
    private CurrentRaceSituationAdapter currentRaceSituationAdapter;
    /**
     * Last parsed response; it stays null until the first 200 reply, which the avatar and search
     * click handlers check for.
     */
    private CurrentRaceSituation currentRaceSituation;
    private List<CurrentRaceSituation.NowPlayerBean> list;
    private TextView tv_entry_name;//  赛事名称// 报名 项目名称
    private TextView textview3;//名次率
    private TextView textview2;//总分

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_current_race_situation);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);

        pullableScrollView.setCanPulldown(true);
        pullableScrollView.setCanPullup(true);

        listview = (MyListView) baseV.findViewById(R.id.listview);
        tv_comprehensive = (TextView) baseV.findViewById(R.id.tv_comprehensive);
        tv_Popularity = (TextView) baseV.findViewById(R.id.tv_Popularity);
        tv_The_judges = (TextView) baseV.findViewById(R.id.tv_The_judges);

        myLinearLayout = (MyLinearLayout) baseV.findViewById(R.id.myLinearLayout);

        ll_seach = (LinearLayout) baseV.findViewById(R.id.ll_seach);

        tv_Division = (TextView) baseV.findViewById(R.id.tv_Division);
        roundImageView = (RoundImageView) baseV.findViewById(R.id.roundImageView);
        tv_organizing_committee = (TextView) baseV.findViewById(R.id.tv_organizing_committee);
        tv_Count_down = (TextView) baseV.findViewById(R.id.tv_Count_down);
        tv_status = (TextView) baseV.findViewById(R.id.tv_status);
        tv_Current_number = (TextView) baseV.findViewById(R.id.tv_Current_number);
        tv_Popularity_rate = (TextView) baseV.findViewById(R.id.tv_Popularity_rate);
        tv_Score_rate = (TextView) baseV.findViewById(R.id.tv_Score_rate);

        tv_entry_name = (TextView) baseV.findViewById(R.id.tv_entry_name);

        textview3 = (TextView) baseV.findViewById(R.id.textview3);
        textview2 = (TextView) baseV.findViewById(R.id.textview2);

        roundImageView.setOnClickListener(this);
        ll_seach.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_Popularity.setOnClickListener(this);
        tv_The_judges.setOnClickListener(this);

        view1 = baseV.findViewById(R.id.view1);
        view2 = baseV.findViewById(R.id.view2);
        view3 = baseV.findViewById(R.id.view3);
        view4 = baseV.findViewById(R.id.view4);
    }

    @Override
    protected void initData() {

        gson = new Gson();
        listview.setFocusable(false);
        list = new ArrayList<>();

        // The project name is read from a static field on ProjectMatchSituationCenterActivity, so
        // it shows whatever that activity last stored there.
        tv_entry_name.setText(ProjectMatchSituationCenterActivity.ProjectName);

        currentRaceSituationAdapter = new CurrentRaceSituationAdapter(fActivity);
        // Row clicks inside the adapter are reported back through onRefreshAdapter.
        currentRaceSituationAdapter.setAdapterRefresh(this);
        listview.setAdapter(currentRaceSituationAdapter);
    }

    //获取当前赛况
    public void gethttpdangqian(String items_id, String division_id, String committee_id, String type, String nickname, int page) {
        // Stored before the request goes out, so later pulls and tab clicks reuse the same query;
        // onRefresh reads page and type from these fields when the reply arrives.
        this.items_id = items_id;
        this.division_id = division_id;
        this.committee_id = committee_id;
        this.type = type;
        this.page = page;
        // Task.ProjectMatchSituationCenter routes the response to its case in
        // onRefresh(int, Object...). A fresh HttpUtil is built for every request.
        httpUtil = new HttpUtil(fActivity, this, Task.ProjectMatchSituationCenter, true);
        RequestParams params = new RequestParams("https://www.match.example/Api/Match/feeling_center");
        Log.i("http=", "items_id=" + items_id + ",division_id=" + division_id + ",committee_id=" + committee_id + ",type=" + type);
        params.addBodyParameter("items_id", items_id);
        params.addBodyParameter("division_id", division_id);
        params.addBodyParameter("committee_id", committee_id);
        params.addBodyParameter("type", type);
        // Every caller in this class passes an empty nickname.
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 marks a failed request: only the pull indicator is closed with a failure
            // state, and the data already shown stays.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.ProjectMatchSituationCenter:
                // The reply arrives as three strings: status code, message and JSON payload.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The pull indicator is closed as succeeded for any server reply, including the
                // non-200 codes handled below.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    pullToRefreshLayout.setVisibility(View.VISIBLE);
                    currentRaceSituationAdapter.setType(type);
                    currentRaceSituation = gson.fromJson(data, CurrentRaceSituation.class);
                    // Pages are treated as holding ten rows, so a shorter page is taken as the
                    // last one. For example, a page of 7 players turns load-more off, while a page
                    // of 10 keeps it on.
                    if (currentRaceSituation.getNow_player().size() < 10) {
                        pullableScrollView.setCanPullup(false);
                    } else {
                        pullableScrollView.setCanPullup(true);
                    }
                    // Later pages only append rows; the header, tab visibility and stage bar are
                    // rebuilt only from page 1.
                    if (page > 1) {
                        currentRaceSituationAdapter.addData(currentRaceSituation.getNow_player());
                    } else {
                        tv_Division.setText(currentRaceSituation.getDivision());//组别 甲组

                        // The image URL is kept as the view's tag, so a refresh that returns the
                        // same avatar does not load it again.
                        if (!currentRaceSituation.getCommittee_headphoto().equals(roundImageView.getTag())) {
                            ImageLoader.getInstance().displayImage(currentRaceSituation.getCommittee_headphoto(), roundImageView);
                            roundImageView.setTag(currentRaceSituation.getCommittee_headphoto());
                        }
                        tv_organizing_committee.setText(currentRaceSituation.getDivision() + "组委会");
                        // now_class_time is read as epoch seconds and the current time in seconds
                        // is subtracted; a stage time 3600 s ahead of now passes 3600 to
                        // TimeUtil.timePhpTime for the displayed text.
                        tv_Count_down.setText(TimeUtil.timePhpTime(Long.valueOf(currentRaceSituation.getNow_class_time()) - System.currentTimeMillis() / 1000));// 计算倒计时

                        tv_status.setText(currentRaceSituation.getNow_class_name());// 状态  海选

                        tv_Current_number.setText(currentRaceSituation.getNow_num() + "");// 本场海选人数

                        tv_Popularity_rate.setText(currentRaceSituation.getPopular_rate() + "%");
                        tv_Score_rate.setText(currentRaceSituation.getGrade_rate() + "%");

                        // 海选时只显示综合，人气和评委隐藏
                        if (currentRaceSituation.getNow_class_name().equals("海选")) {
                            tv_comprehensive.setVisibility(View.VISIBLE);
                            tv_Popularity.setVisibility(View.INVISIBLE); //不显示
                            tv_The_judges.setVisibility(View.INVISIBLE);//不显示
                        } else {
                            tv_comprehensive.setVisibility(View.VISIBLE);
                            tv_Popularity.setVisibility(View.VISIBLE);
                            tv_The_judges.setVisibility(View.VISIBLE);
                        }
                        // setData replaces the adapter's rows, unlike addData, which later pages
                        // use.
                        currentRaceSituationAdapter.setData(currentRaceSituation.getNow_player());

                        // The current stage's position is the last all_class entry whose class_id
                        // equals now_class_name, or 0 when none matches. For example, stages [A,
                        // B, C] with current name B give index 1, so setIsnumber(2) and
                        // setNumber(3).
                        int nowStageIndex = 0;
                        for (int i = 0; i < currentRaceSituation.getAll_class().size(); i++) {
                            if (currentRaceSituation.getNow_class_name().equals(currentRaceSituation.getAll_class().get(i).getClass_id())) {
                                nowStageIndex = i;
                            }
                        }
                        myLinearLayout.setIsnumber(nowStageIndex + 1);
                        myLinearLayout.setNumber(currentRaceSituation.getAll_class().size());

                        // Stage labels for the bar are the class_id values in the order the server
                        // sent them.
                        List<String> stageNames = new ArrayList<>();
                        for (int i = 0; i < currentRaceSituation.getAll_class().size(); i++) {
                            stageNames.add(currentRaceSituation.getAll_class().get(i).getClass_id());
                        }

                        myLinearLayout.setList(stageNames);
                    }
                } else if (code.equals("201")) {
                    // Code 201 shows a fixed notice instead of the server message, and the header
                    // and list keep their previous contents.
                    showToast("组委会还未设置比赛");
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.roundImageView:
                // No response has loaded yet, so there is no committee to open.
                if (currentRaceSituation == null) {
                    break;
                }
                Intent personalSpaceIntent = new Intent(fActivity, PersonalSpaceActivity.class);
                personalSpaceIntent.putExtra("hearphoto", currentRaceSituation.getCommittee_headphoto());
                personalSpaceIntent.putExtra("name", currentRaceSituation.getCommittee_nickname());
                personalSpaceIntent.putExtra("user_id", currentRaceSituation.getCommittee_id());
                startActivity(personalSpaceIntent);
                break;
            case R.id.tv_comprehensive:
                // Each tab click is ignored when its type is already selected. Otherwise it
                // restyles the column headers and the underline, then reloads from page 1 with an
                // empty nickname; comprehensive is type "2".
                if (!type.equals("2")) {
                    textview2.setText("综合总分");
                    textview3.setVisibility(View.VISIBLE);
                    textview3.setText("综合名次率");
                    tv_comprehensive.setTextColor(getResources().getColor(R.color.red));
                    tv_Popularity.setTextColor(getResources().getColor(R.color.black));
                    tv_The_judges.setTextColor(getResources().getColor(R.color.black));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    gethttpdangqian(items_id, division_id, committee_id, "2", "", 1);
                }
                break;
            case R.id.tv_Popularity:
                // Popularity is type "1", and the rank-rate column header is hidden for it.
                if (!type.equals("1")) {
                    textview2.setText("人气总分");
                    textview3.setVisibility(View.INVISIBLE);
                    textview3.setText("人气名次率");
                    tv_comprehensive.setTextColor(getResources().getColor(R.color.black));
                    tv_Popularity.setTextColor(getResources().getColor(R.color.red));
                    tv_The_judges.setTextColor(getResources().getColor(R.color.black));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    gethttpdangqian(items_id, division_id, committee_id, "1", "", 1);
                }
                break;
            case R.id.tv_The_judges:
                // The judges tab is type "3".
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
                    gethttpdangqian(items_id, division_id, committee_id, "3", "", 1);
                }
                break;
            case R.id.ll_seach:
                Intent searchIntent = new Intent(fActivity, SearchPlayerActivity.class);
                searchIntent.putExtra("items_id", items_id);
                searchIntent.putExtra("division_id", division_id);
                searchIntent.putExtra("committee_id", committee_id);
                // class_id is added only once a response has loaded; before that, the search
                // screen receives only the three query ids.
                if (currentRaceSituation != null) {
                    searchIntent.putExtra("class_id", currentRaceSituation.getNow_class_id());
                }
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads page 1 of the current type, which also rebuilds the header.
        gethttpdangqian(items_id, division_id, committee_id, type, "", 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The pre-increment stores the next page before the call. For example, page 1 becomes 2
        // and the reply is appended; gethttpdangqian then writes the same value back.
        gethttpdangqian(items_id, division_id, committee_id, type, "", ++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // taskid 4 is a click on a row's avatar and opens that player's space. taskid 2 opens a
        // details screen chosen by the current type. Other ids do nothing. Positions index the
        // adapter's own list, which includes appended pages.
        if (taskid == 4) {// 头像
            Intent personalSpaceIntent = new Intent(fActivity, PersonalSpaceActivity.class);
            personalSpaceIntent.putExtra("hearphoto", currentRaceSituationAdapter.getList().get(position).getHeadphoto());
            personalSpaceIntent.putExtra("name", currentRaceSituationAdapter.getList().get(position).getNickname());
            personalSpaceIntent.putExtra("user_id", currentRaceSituationAdapter.getList().get(position).getUser_id());
            startActivity(personalSpaceIntent);
        } else if (taskid == 2) {
            Intent intent;
            PlayerInformation bean;
            // Types "1" and "2" both open PopularityDetailsActivity with the same fields, while
            // "3" opens ScoringDetailsActivity and also passes the row's rank. The class id comes
            // from the last response.
            switch (type) {
                case "1":// 人气
                    intent = new Intent(fActivity, PopularityDetailsActivity.class);
                    bean = new PlayerInformation();
                    PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
                    headphotoBean.setNickname(currentRaceSituationAdapter.getList().get(position).getNickname());
                    headphotoBean.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getHeadphoto());
                    bean.setHeadphoto(headphotoBean);
                    bean.setId(currentRaceSituationAdapter.getList().get(position).getId());
                    bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser_id());
                    bean.setItems_id(items_id);
                    bean.setClass_id(currentRaceSituation.getNow_class_id());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    break;
                case "2":
                    intent = new Intent(fActivity, PopularityDetailsActivity.class);
                    bean = new PlayerInformation();
                    PlayerInformation.HeadphotoBean headphotoBean2 = new PlayerInformation.HeadphotoBean();
                    headphotoBean2.setNickname(currentRaceSituationAdapter.getList().get(position).getNickname());
                    headphotoBean2.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getHeadphoto());
                    bean.setHeadphoto(headphotoBean2);
                    bean.setId(currentRaceSituationAdapter.getList().get(position).getId());
                    bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser_id());
                    bean.setItems_id(items_id);
                    bean.setClass_id(currentRaceSituation.getNow_class_id());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    break;
                case "3"://评委
                    intent = new Intent(fActivity, ScoringDetailsActivity.class);
                    bean = new PlayerInformation();
                    PlayerInformation.HeadphotoBean headphotoBean3 = new PlayerInformation.HeadphotoBean();
                    headphotoBean3.setNickname(currentRaceSituationAdapter.getList().get(position).getNickname());
                    headphotoBean3.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getHeadphoto());
                    bean.setHeadphoto(headphotoBean3);
                    bean.setId(currentRaceSituationAdapter.getList().get(position).getId());
                    bean.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser_id());
                    bean.setItems_id(items_id);
                    bean.setClass_id(currentRaceSituation.getNow_class_id());
                    bean.setRank(currentRaceSituationAdapter.getList().get(position).getRank());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    break;
            }
        }
    }
}
