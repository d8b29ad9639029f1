/*
 * Lists the organizing committees of one event as an expandable list, with members as children,
 * and lets the user apply to join one. The event comes in as the serialized "bean" extra, and its
 * id is posted to all_committee. The reply is parsed into AllTheOrganizingCommittee rows, which
 * are appended to the list object given to the adapter. The apply button first asks is_committee
 * about the logged-in uid and opens OrganizingCommitteeApplyActivity, passing the same event, only
 * when the answer is not "1". Both replies arrive in onRefresh and are told apart by task id.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.LocalOrganizingCommitteeAdapter;
import com.torvero.shaoerzhibo.bean.AllTheOrganizingCommittee;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class LocalOrganizingCommitteeActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView expandableListView;
    private LocalOrganizingCommitteeAdapter localOrganizingCommitteeAdapter;
    private List<AllTheOrganizingCommittee> list;
    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * Set from the intent in initData; gethttp and the apply screen both read it, so it must be
     * present before the first request.
     */
    private HomeEvent homeEvent;
    private TextView tv_Apply_organizing_committee;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_local_organizing_committee;
    }

    @Override
    protected void initViews() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tv_Apply_organizing_committee=(TextView)findViewById(R.id.tv_Apply_organizing_committee);
        tv_Apply_organizing_committee.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        if (getIntent() != null) {
            homeEvent = (HomeEvent) getIntent().getSerializableExtra("bean");
        }
        list = new ArrayList<>();
        // The adapter gets the same list instance that onRefresh later appends to, followed by
        // notifyDataSetChanged.
        localOrganizingCommitteeAdapter = new LocalOrganizingCommitteeAdapter(context,list,expandableListView);
        expandableListView.setAdapter(localOrganizingCommitteeAdapter);
        //去除二级分类图标
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
              // groupPosition picks the committee and childPosition picks a member of its getAll
              // list; the member's photo, nickname and id go to PersonalSpaceActivity.
              Intent intent=new Intent(context,PersonalSpaceActivity.class);
                intent.putExtra("hearphoto",list.get(groupPosition).getAll().get(childPosition).getHeadphoto());
                intent.putExtra("name",list.get(groupPosition).getAll().get(childPosition).getNickname());
                intent.putExtra("user_id",list.get(groupPosition).getAll().get(childPosition).getId());
                startActivity(intent);
                // Returning false reports the click as not handled, so ExpandableListView's
                // default child-click handling still runs.
                return false;
            }
        });
        // Runs after homeEvent is read, since the request posts its id.
        gethttp();
    }

    private void gethttp() {
        httpUtil = new HttpUtil(context, this, Task.AllTheOrganizingCommittee, true);
        RequestParams paramspost = new RequestParams("https://www.app-server.example/Api/Match/all_committee");
        paramspost.addBodyParameter("items_id", homeEvent.getId());
        httpUtil.HttpPost(paramspost);
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case Task.AllTheOrganizingCommittee:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")){
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        // Rows parsed before a JSONException stay in the list, and the adapter is
                        // still notified below.
                        for (int i=0;i<jsonArray.length();i++){
                            AllTheOrganizingCommittee bean = gson.fromJson(jsonArray.get(i).toString(), AllTheOrganizingCommittee.class);
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // No refresh is triggered when nothing was parsed.
                    if (list.size()>0){
                        localOrganizingCommitteeAdapter.notifyDataSetChanged();
                    }
                }else if (!code.equals("201")){
                    showToast(msg);
                }
                break;
            case Task.IsOrganizingCommittee:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")){
                    // A data value of "1" means this user already applied; any other value with
                    // code 200 opens the application form.
                    if(data.equals("1")){
                        showToast("您已申请组委会");
                    }else{
                        Intent intent=new Intent(context, OrganizingCommitteeApplyActivity.class);
                        intent.putExtra("bean",homeEvent);
                        startActivity(intent);
                    }
                }else{
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.tv_Apply_organizing_committee:
               // Checks the logged-in user's committee status first; the reply is handled under
               // Task.IsOrganizingCommittee.
               httpUtil = new HttpUtil(context, this, Task.IsOrganizingCommittee, true);
               RequestParams paramspost = new RequestParams("https://www.app-server.example/Api/Match/is_committee");
               paramspost.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
               httpUtil.HttpPost(paramspost);
               break;
       }
    }
}
