/*
 * Searches communities by keyword through the other_community endpoint, pages the results into a
 * pull-to-refresh list and lets the user join or leave a listed community. A search click, a
 * pull-down and a pull-up all go through getMoreCommunity, which records the requested page. The
 * shared onRefresh(int, Object...) callback commits that page only when the response arrives, then
 * replaces or appends rows. Join and leave requests start from the adapter's onRefreshAdapter
 * callback, which stores the row position in a field so the later JoinCommunity response updates
 * the same row. All requests share the httpUtil field, which is replaced on every call.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.SearchCircleAdapter;
import com.torvero.shaoerzhibo.bean.MyCommunity;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class SearchCircleActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterRefresh{


    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private SearchCircleAdapter searchCircleAdapter;
    private EditText et_seach;
    private TextView tv_seach;
    private HttpUtil httpUtil;
    private Gson gson;
    private PubDialogUtil dialogUtil;
    /**
     * Last page whose response has been handled; onLoadMore asks for the page after this one.
     */
    private int page=1;
    /**
     * Page of the request in flight. It is copied into page only when the OtherCommunities
     * response arrives, so on a -1 callback page keeps its old value and the next pull-up asks for
     * the same page again.
     */
    private int askedPage=1;
    private String keyword;//搜索关键字
    /**
     * Row index saved by onRefreshAdapter and read when the JoinCommunity response comes back. A
     * second tap before that response overwrites it.
     */
    private int position;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_search_circle;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        pullableListView=(PullableListView)findViewById(R.id.pullableListView);
        et_seach=(EditText)findViewById(R.id.et_seach);
        tv_seach=(TextView)findViewById(R.id.tv_seach);
        tv_seach.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is enabled from the start; pull-up is switched on or off later in onRefresh,
        // depending on how many rows a page returns.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        dialogUtil=new PubDialogUtil(context);
        gson=new Gson();
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed here, so whitespace-only input keeps the cancel label and a
                // click then closes the screen.
                if (s.toString().trim().equals("")){
                    tv_seach.setText("取消");
                }else {
                    tv_seach.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchCircleAdapter=new SearchCircleAdapter(context);
        searchCircleAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(searchCircleAdapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,CircleTitleActivity.class);
                // The community id is read from the adapter's list at the clicked position and
                // passed on as the community_id extra.
                intent.putExtra("community_id",searchCircleAdapter.getList().get(position).getId());
                startActivity(intent);


            }
        });
    }
    // 获取热搜/搜索社群 other_community
    public void  getMoreCommunity(String keyword,int page){
        // Requests one page of results. The keyword is stored so that pull-down and pull-up repeat
        // the same search, and the page is kept in askedPage until the response arrives. The user
        // id comes from ShareUserInfoUtil with an empty default, and type_id is always "0" here.
        this.keyword=keyword;
        askedPage=page;
        httpUtil=new HttpUtil(context,this,Task.OtherCommunities,true);
        RequestParams params= new RequestParams("https://www.api-host.example/Api/Match/other_community");
        params.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("type_id","0");
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        // The base class handles the callback first. code, msg and data are inherited fields,
        // overwritten on every response.
        super.onRefresh(taskId, params);
        switch (taskId){
            // A task id of -1 only stops the pull animation as failed; the rows and page stay as
            // they were.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.OtherCommunities://社群筛选
                code= (String) params[0];
                msg= (String) params[1];
                data= (String) params[2];
                // Committed before the code is checked, so page also advances when the server
                // answers 201 or another code.
                page=askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if(code.equals("200")){
                    try {
                        JSONArray array=new JSONArray(data);
                        List<MyCommunity>list= new ArrayList<>();
                        for (int i=0;i<array.length();i++){
                            MyCommunity bean=gson.fromJson(array.get(i).toString(),MyCommunity.class);
                            list.add(bean);
                        }
                        if (list.size()>0){
                            // Page 1 replaces the rows; later pages are appended.
                            if(page==1){
                                searchCircleAdapter.setData(list);
                            }else {
                                searchCircleAdapter.addData(list);
                            }
                            // Ten rows count as a full page, and fewer means the end was reached,
                            // so pull-up is turned off. Example: 23 results arrive as pages of 10,
                            // 10 and 3, and the third page disables loading more.
                            if (list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty array on any page only shows a toast and stops pull-up;
                            // rows already listed remain.
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);

                    }
                }else  if(code.equals("201")){
                    // A 201 answer for page 1 empties the list, so rows from an earlier keyword
                    // don't stay on screen; for later pages the rows are kept.
                    if(page==1){
                        searchCircleAdapter.getList().clear();
                        searchCircleAdapter.notifyDataSetChanged();
                    }

                    showToast(msg);

                    pullableListView.setCanPullup(false);
                }else {
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;
            case Task.JoinCommunity://社群加入+退出
                code= (String) params[0];
                msg= (String) params[1];
                data= (String) params[2];
                showToast(msg);
                if(code.equals("200")){
                    // A data value of "1" marks the row as joined (is_add 1); any other value
                    // marks it as left (is_add 2). The row updated is the one at the saved
                    // position field.
                    if(data.equals("1")){
                        searchCircleAdapter.getList().get(position).setIs_add(1);

                    }else {
                        searchCircleAdapter.getList().get(position).setIs_add(2);
                    }

                    searchCircleAdapter.notifyDataSetChanged();

                }
                break;

        }
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down repeats the stored keyword from page 1, which makes the response replace the
        // list.
        getMoreCommunity(keyword,1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Asks for the page after the last handled one.
        getMoreCommunity(keyword,page+1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_seach:
                if (tv_seach
                        .getText().toString().trim()
                        .equals("取消")) {
                    finish();
                } else if (tv_seach.getText()
                        .toString().trim().equals("搜索")) {

                    // The keyword is stored before the request, so later pulls reuse it.
                    keyword=et_seach.getText().toString().trim();
                    getMoreCommunity(keyword,1);
                }
                break;
        }
    }

    @Override
    public void onRefreshAdapter(final int position, int taskid) {
        // Only task id 10 from the adapter is handled. A row with is_add 1 counts as joined:
        // leaving asks for confirmation first and sends type 2, while joining sends type 1 at
        // once.
        if(taskid==10){
            this.position=position;
            if(searchCircleAdapter.getList().get(position).getIs_add()==1){
                dialogUtil.showDialogOnlyText("你确定退出社群?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                        httpUtil=new HttpUtil(context,SearchCircleActivity.this,Task.JoinCommunity,true);
                        RequestParams params= new RequestParams("https://www.api-host.example/Api/Match/add_circle");
                        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                        // The community id comes from the final position parameter captured by
                        // this listener, which holds the same index as the field at the moment of
                        // the tap.
                        params.addBodyParameter("community_id",searchCircleAdapter.getList().get(position).getId());
                        params.addBodyParameter("type","2");// 1加入 2 退出
                        httpUtil.HttpPost(params);
                    }
                },false,"");

            }else {
                httpUtil=new HttpUtil(context,this,Task.JoinCommunity,true);
                RequestParams params= new RequestParams("https://www.api-host.example/Api/Match/add_circle");
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                params.addBodyParameter("community_id",searchCircleAdapter.getList().get(position).getId());
                params.addBodyParameter("type","1");// 1加入 2 退出
                httpUtil.HttpPost(params);
            }
        }
    }
}
