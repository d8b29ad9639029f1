/*
 * Loads the red-bean transaction details for a user_id and from_id pair received in the launching
 * Intent and shows them in a grid. A single POST is sent from initData. The JSON array in the
 * response's data field is mapped element by element to RedBeanCoinDetails. A non-200 code, an
 * unparsable array or an empty list all show the same no-more-data toast, and the adapter keeps
 * whatever it showed before.
 */
package com.torvero.shaoerzhibo.activity;

import android.widget.GridView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.RedBeansDetailsAdapter;
import com.torvero.shaoerzhibo.bean.RedBeanCoinDetails;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class RedBeansDetailsActivity extends BaseActivity {
    private GridView gridview;
    private String user_id;
    private String from_id;
    private RedBeansDetailsAdapter redBeansDetailsAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_red_beans_details;
    }

    @Override
    protected void initViews() {
        gridview = findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {
        gson=new Gson();
        redBeansDetailsAdapter=new RedBeansDetailsAdapter(context);
        gridview.setAdapter(redBeansDetailsAdapter);
        // Missing extras are posted as null parameters rather than stopping the request.
        if(getIntent()!=null){
            user_id=getIntent().getStringExtra("user_id");
            from_id=getIntent().getStringExtra("from_id");
            gethttp();
        }
    }

    public void gethttp() {
        httpUtil = new HttpUtil(context, this, Task.RedBeanCoinDetails, true);
        RequestParams requestParams = new RequestParams("https://api.example/Api/Match/curr_detail");
        requestParams.addBodyParameter("user_id", user_id);
        requestParams.addBodyParameter("from_id", from_id);
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId) {
            case Task.RedBeanCoinDetails:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<RedBeanCoinDetails> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string and parsed by Gson
                            // separately, so one mapping step runs for each entry.
                            RedBeanCoinDetails redBeanCoinDetails = gson.fromJson(jsonArray.get(i).toString(), RedBeanCoinDetails.class);
                            list.add(redBeanCoinDetails);
                        }
                        // setData is called only with a non-empty list, so an empty response
                        // leaves the grid unchanged.
                        if (list.size() > 0) {
                            redBeansDetailsAdapter.setData(list);
                        } else {
                            showToast("没有更多数据了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                    }
                } else {
                    showToast("没有更多数据了");
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {

    }
}
