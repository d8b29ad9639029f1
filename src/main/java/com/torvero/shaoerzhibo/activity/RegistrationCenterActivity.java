/*
 * Runs a contest registration form for the event passed in the launching intent. It shows the
 * registration status, fetches today's and total entry counts, lets the user pick options, then
 * checks the user's identity before submitting the entry. A tap in onClick either opens a
 * ChoiceFormPopActivity picker directly or sends an HttpUtil POST tagged with a task id. onRefresh
 * receives each reply by that task id, turns it into a ChoiceBean.ServiceForm list and opens a
 * picker with its own request code. onActivityResult stores the picked label and id in fields that
 * the final submit reads, so submitting is a two-request chain: identity first, then the entry.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.ChoiceBean;
import com.torvero.shaoerzhibo.bean.DivisionSelection;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.bean.RegistrationCategory;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description 比赛报名中心
 */
public class RegistrationCenterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the "homeEvent" intent extra; its id is sent in every request, and its type list
     * feeds the category picker, so it must be set before initData calls gethttp.
     */
    private HomeEvent homeEvent;
    private Gson gson;
    private RelativeLayout rl_zubie;
    private RelativeLayout rl_type;
    private RelativeLayout rl_Division_selection; //赛区选择
    private TextView tv_zubie;
    private TextView tv_type;
    private TextView tv_Local_Organizing_Committee;//组委会名称
    private TextView tv_Division; //赛区
    private TextView tv_saiqu; //赛区
    private TextView tv_baoming; //报名状态
    private EditText et_name;
    private TextView tv_nianling;
    private EditText et_ID_number;//身份证号
    private TextView tv_sex;
    private EditText edittext;
    private HttpUtil httpUtil;
    private String zubie;
    /**
     * Category id, set by picker result 3 or 7; submit refuses while it is null.
     */
    private String types_id;
    /**
     * Age label from picker 1; stays null until picked, which blocks submit.
     */
    String nianlin;
    String sexname;
    private String name;
    private String ID_number;
    private String IDerror;
    private String Train;
    /**
     * Replaced by the intent extra in initData, so it can become null; per the status texts, "0"
     * means registration has not started and "2" means it has ended.
     */
    private String is_stop = "0";
    /**
     * 1 means the user already registered; the default is 0 when the extra is absent.
     */
    private int is_entry = 0;

    /**
     * Age options built in initData, with the same text used as both label and value.
     */
    private List<ChoiceBean.ServiceForm> nians;

    /**
     * Two fixed sex options; submit maps the chosen label back to "1" or "2".
     */
    private List<ChoiceBean.ServiceForm> sexs;

    private RelativeLayout rl_nianling;
    private RelativeLayout rl_sex;
    private TextView tv_id;
    private TextView tv_commit;
    /**
     * Group id from picker 4; submit refuses while it is null.
     */
    private String zubei_id;
    private MyPubDialogUtil myPubDialogUtil;
    private TextView tv_divisiontype;
    /**
     * Division id from picker 5, sent as division_id and required before submit.
     */
    private String Division_id;
    private RelativeLayout rl_region;
    private RelativeLayout rl_sex1;
    private TextView tv_sex1;
    /**
     * province, city, area and their ids come from CityChoiceActivity (request 8); only areaid is
     * sent, as the address.
     */
    private String province ="";
    private String city ="";
    private String area ="";
    private TextView tv_people_number;
    private TextView tv_people_numbers;
    private LinearLayout ll_isbaoming;
    private String provinceid = "";
    private String cityid ="";
    private String areaid = "";
    /**
     * Committee id looked up by the picked position in committee_ids; sent as committee_id.
     */
    private String Division_ids;
    private String Divisionname;
    /**
     * Kept parallel to the list shown in picker 5, so index i holds the committee id of row i.
     */
    private List<String> committee_ids = new ArrayList<>();

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_registration_center;
    }



    /**
     * Binds every view and registers this activity as the click listener for all selectable rows
     * and the submit button; initData writes to tv_baoming and ll_isbaoming, so they must already
     * be bound.
     */
    @Override
    protected void initViews() {
        rl_zubie = findViewById(R.id.rl_zubie);
        rl_type = findViewById(R.id.rl_type);
        rl_Division_selection = findViewById(R.id.rl_Division_selection);
        rl_nianling = findViewById(R.id.rl_nianling);
        rl_sex = findViewById(R.id.rl_sex);
        tv_sex = findViewById(R.id.tv_sex);
        tv_nianling = findViewById(R.id.tv_nianling);
        tv_type = findViewById(R.id.tv_type);
        tv_id = findViewById(R.id.tv_id);
        et_name = findViewById(R.id.et_name);
        tv_zubie = findViewById(R.id.tv_zubie);
        edittext = findViewById(R.id.edittext); //培训机构名称
        tv_Division = findViewById(R.id.tv_Division);
        tv_Local_Organizing_Committee = findViewById(R.id.tv_Local_Organizing_Committee);
        rl_region = findViewById(R.id.rl_region);
        tv_saiqu = findViewById(R.id.tv_saiqu);
        tv_people_number = findViewById(R.id.tv_people_number);
        tv_people_numbers = findViewById(R.id.tv_people_numbers);
        tv_baoming = findViewById(R.id.tv_baoming);
        ll_isbaoming = findViewById(R.id.ll_isbaoming);

        tv_divisiontype = findViewById(R.id.tv_divisiontype); //参赛类别


        et_ID_number = findViewById(R.id.et_ID_number);
        rl_sex1 = findViewById(R.id.rl_sex1);
        tv_sex1 = findViewById(R.id.tv_sex1); //所在地区省市区

        rl_sex1.setOnClickListener(this);
        rl_region.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_nianling.setOnClickListener(this);
        tv_commit = findViewById(R.id.tv_commit); //报名按钮
        tv_commit.setOnClickListener(this);
        rl_zubie.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        rl_Division_selection.setOnClickListener(this);
    }

    /**
     * Applies status from the intent, builds the local option lists, and starts the entry-count
     * request for division "0".
     */
    @Override
    protected void initData() {
        if (getIntent() != null) {
            homeEvent = (HomeEvent) getIntent().getSerializableExtra("homeEvent");
            // getStringExtra returns null when the extra is missing, which replaces the "0"
            // default and makes the check below skip both status messages.
            is_stop = getIntent().getStringExtra("is_stop");
            is_entry = getIntent().getIntExtra("is_entry", 0);
            if (is_stop != null) {
                // For "0" or "2" the form container is hidden and only the status text shows;
                // other values leave the form visible.
                if (is_stop.equals("0")) {
                    tv_baoming.setVisibility(View.VISIBLE);
                    tv_baoming.setText("报名未开始");
                    ll_isbaoming.setVisibility(View.GONE);
                } else if (is_stop.equals("2")) {
                    tv_baoming.setVisibility(View.VISIBLE);
                    tv_baoming.setText("报名已结束");
                    ll_isbaoming.setVisibility(View.GONE);
                }
            }
            // Checked after is_stop, so its message wins: with is_stop "2" and is_entry 1 the text
            // ends as "您已报名".
            if (is_entry == 1) {
                tv_baoming.setVisibility(View.VISIBLE);
                tv_baoming.setText("您已报名");
                ll_isbaoming.setVisibility(View.GONE);
            }

        }
        myPubDialogUtil = new MyPubDialogUtil(context);
        gson = new Gson();
        sexs = new ArrayList<>();
        // Shows the stored user id, or an empty string when none is saved.
        tv_id.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        ChoiceBean.ServiceForm maleOption = new ChoiceBean.ServiceForm();
        maleOption.setField_name("男");
        maleOption.setField_value("1");
        sexs.add(maleOption);
        ChoiceBean.ServiceForm femaleOption = new ChoiceBean.ServiceForm();
        femaleOption.setField_name("女");
        femaleOption.setField_value("2");
        sexs.add(femaleOption);
        nians = new ArrayList<>();
        // Runs i = 3 to 15 inclusive, giving 13 age options.
        for (int i = 3; i < 16; i++) {
            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
            serviceForm.setField_name("" + i);
            serviceForm.setField_value("" + i);
            nians.add(serviceForm);
        }

        // "0" is the division id sent before any division is picked; choosing one in picker 6
        // sends the request again with that id.
        gethttp("0");
    }

    /**
     * Asks the server for entry counts of the current event; task id 34, so the reply lands in the
     * case 34 branch of onRefresh.
     */
    public void gethttp(String Division_id) {
        //统计报名人数
        httpUtil = new HttpUtil(context, this, 34, true);
        RequestParams requParams = new RequestParams("https://www.contest-app.example/Api/Match/all_entry");
        requParams.addBodyParameter("items_id", homeEvent.getId());
        Log.i("http=","id="+homeEvent.getId());
        Log.i("http=","division_id="+Division_id);
        requParams.addBodyParameter("division_id", Division_id);
        httpUtil.HttpPost(requParams);
    }

    /**
     * Looks up the stored user's identity; the form is validated and submitted only when this
     * reply arrives in onRefresh, not when the button is tapped.
     */
    private void GetUserIdentity() {
        //获取用户身份
        httpUtil = new HttpUtil(context, this, Task.GetUserIdentity, true);
        RequestParams requParams = new RequestParams("https://www.contest-app.example/Api/User/UserIdentity");
        requParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(requParams);
    }

    @Override
    protected void setActionBarDetail() {

    }


    /**
     * Each row either opens a picker at once (age, sex, category) or first fetches its options
     * from the server, and the reply opens the picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sex1:
                // Request code 8 is read in onActivityResult, which fills province, city, area and
                // their ids.
                Intent intent = new Intent(context, CityChoiceActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.rl_region:
                // Task 31 fetches divisions; onRefresh shows them in picker 6, whose choice
                // refreshes the entry counts.
                httpUtil = new HttpUtil(context, this, 31, true);
                RequestParams divisionParams = new RequestParams("https://www.contest-app.example/Api/Match/items_division");
                divisionParams.addBodyParameter("items_id", homeEvent.getId());
                httpUtil.HttpPost(divisionParams);
                break;
            case R.id.rl_type:
                //参赛类别
                List<ChoiceBean.ServiceForm> types = new ArrayList<>();
                // Categories come from the event object itself, with no request; each type's text
                // becomes the label and its id the value.
                for (int i = 0; i < homeEvent.getType().size(); i++) {
                    ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                    serviceForm.setField_name(homeEvent.getType().get(i).getType());
                    serviceForm.setField_value(homeEvent.getType().get(i).getId());
                    types.add(serviceForm);
                }
                if (types.size() > 0) {
                    ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 7, types);
                } else {
                    showToast("数据为空");
                }
                break;
            case R.id.tv_commit:
                // Submitting starts only the identity check; the entry itself is posted from the
                // GetUserIdentity reply.
                GetUserIdentity();
                break;
            case R.id.rl_zubie:
                //组别
                httpUtil = new HttpUtil(context, this, Task.EntryCompetitionProjectGroup, true);
                RequestParams requParams = new RequestParams("https://www.contest-app.example/Api/Match/items_group");
                requParams.addBodyParameter("items_id", homeEvent.getId());
                httpUtil.HttpPost(requParams);
                break;
            case R.id.rl_nianling:
                //年龄
                ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 1, nians);
                break;
            case R.id.rl_sex:
                //性别
                ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 2, sexs);
                break;
            case R.id.rl_Division_selection: //赛区选择
                //选择赛区
                httpUtil = new HttpUtil(context, this, Task.TheChoiceOfDivision, true);
                RequestParams committeeParams = new RequestParams("https://www.contest-app.example/Api/Match/items_committee");
                committeeParams.addBodyParameter("items_id", homeEvent.getId());
                httpUtil.HttpPost(committeeParams);
                break;
        }
    }

    /**
     * Results are applied only when RESULT_OK; pickers return the label as "form", the value as
     * "formid" and, for request 5, the row index as "position".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回码为RESULT_OK时处理选择结果
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1://年龄
                    nianlin = data.getStringExtra("form");
                    if (nianlin != null) {
                        tv_nianling.setText(nianlin);
                    }
                    break;
                case 2://性别
                    sexname = data.getStringExtra("form");
                    if (sexname != null) {
                        tv_sex.setText(sexname);
                    }
                    break;
                case 3://参赛形式
                    // Stores only the id; no label on screen is updated for request 3.
                    types_id = data.getStringExtra("formid");
                    break;
                case 4://组别
                    zubie = data.getStringExtra("form");
                    zubei_id = data.getStringExtra("formid");
                    if (zubie != null) {
                        tv_zubie.setText(zubie);
                    }
                    break;
                case 5://赛区选择
                    Divisionname = data.getStringExtra("form");
                    Division_id = data.getStringExtra("formid");
                    // Defaults to 0 when absent; the index is valid because committee_ids and the
                    // shown list were filled in the same order with the same skipped rows, so
                    // picking row 2 gives committee_ids.get(2).
                    int pos = data.getIntExtra("position", 0);
                    Division_ids = committee_ids.get(pos);
                    if (Divisionname != null) {
                        tv_Division.setText(Divisionname);
                        tv_Local_Organizing_Committee.setText(Divisionname+"组委会");
                    }
                    break;
                case 6://地区选择
                    String Divname = data.getStringExtra("form");
                    String Divi_id = data.getStringExtra("formid");
                    if (Divname != null) {
                        tv_saiqu.setText(Divname);
                        // The chosen division id re-runs the entry count, so the numbers shown
                        // follow this selection.
                        gethttp(Divi_id);
                    } else {
                        showToast("返回空数据");
                    }
                    break;
                case 7://参赛类别
                    String type = data.getStringExtra("form");
                    types_id = data.getStringExtra("formid");

                    // The category text is shown as returned, even if null.
                    tv_divisiontype.setText(type);
                    break;
                case 8:
                    // Guarded because this result comes from CityChoiceActivity and may carry no
                    // data.
                    if (data != null) {
                        province = data.getStringExtra("province");
                        city = data.getStringExtra("city");
                        area = data.getStringExtra("area");
                        provinceid = data.getStringExtra("provinceid");
                        cityid = data.getStringExtra("cityid");
                        areaid = data.getStringExtra("areaid");

                        Log.i("http=","province="+province+"city="+city+"area="+area+"provinceid="+provinceid+"cityid="+cityid+"areaid="+areaid);

                        // When area is missing it becomes "" and the label is left unchanged;
                        // otherwise the label reads "province-city-area".
                        if (area == null) {
                            area = "";
                        } else {
                            tv_sex1.setText(province + "-" + city + "-" + area);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every reply arrives as objs[0] code, objs[1] message and objs[2] data strings; "200" is the
     * success code in every branch.
     */
    @Override
    public void onRefresh(int taskId, Object... objs) {
        super.onRefresh(taskId, objs);
        switch (taskId) {
            case Task.EntryCompetitionProjectGroup:
                //组别
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    List<ChoiceBean.ServiceForm> regist = new ArrayList<>();
                    try {
                        // Each array element is turned back into JSON text and parsed by Gson; a
                        // JSONException stops the loop but keeps the rows parsed so far.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String rowJson = jsonArray.get(i).toString();
                            RegistrationCategory group = gson.fromJson(rowJson, RegistrationCategory.class);
                            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                            serviceForm.setField_name(group.getGroup());
                            serviceForm.setField_value(group.getId());
                            regist.add(serviceForm);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty list shows a toast instead of an empty picker.
                    if (regist.size() > 0) {
                        ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 4, regist);
                    } else {
                        showToast("数据为空");
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.TheChoiceOfDivision: //组委会名称
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    List<ChoiceBean.ServiceForm> regist = new ArrayList<>();
                    // Cleared before refilling so positions always match the newest list opened in
                    // picker 5.
                    committee_ids.clear();
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String rowJson = jsonArray.get(i).toString();
                            DivisionSelection division = gson.fromJson(rowJson, DivisionSelection.class);
                            // Rows without a committee id are skipped in both lists together,
                            // which keeps the index mapping aligned.
                            if (division.getCommittee_id() !=null) {
                                ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                                serviceForm.setField_name(division.getDivision());
                                serviceForm.setField_value(division.getId());
                                committee_ids.add(division.getCommittee_id());
                                regist.add(serviceForm);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (regist.size() > 0) {
                        ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 5, regist);
                    } else {
                        showToast("还未设置赛区");
                    }
                } else if (code.equals("201")) {
                    showToast("还未设置赛区");
                } else {
                    showToast(msg);
                }
                break;
            case 31: //赛区名称
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    List<ChoiceBean.ServiceForm> regist = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String rowJson = jsonArray.get(i).toString();
                            DivisionSelection division = gson.fromJson(rowJson, DivisionSelection.class);
                            // Same filter as the committee branch, but no committee ids are
                            // recorded; the picked division only drives the entry counts.
                            if (division.getCommittee_id() !=null) {
                                ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                                serviceForm.setField_name(division.getDivision());
                                serviceForm.setField_value(division.getId());
                                regist.add(serviceForm);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (regist.size() > 0) {
                        ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 6, regist);
                    } else {
                        showToast("数据为空");
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.GetUserIdentity: //获取用户身份
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    // The identity code is stored under CARD before any check, whatever its value.
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.CARD, data);
                    // Per the toasts, codes 4, 5 and 7 are roles barred from entering and 2 means
                    // already registered elsewhere; any other code continues to the form checks.
                    if (data.equals("4")) {
                        showToast("您是组委会，不能报名比赛");
                    } else if (data.equals("5")) {
                        showToast("您是主办方，不能报名比赛");
                    } else if (data.equals("7")) {
                        showToast("您是评委，不能报名比赛");
                    } else if (data.equals("2")) {
                        showToast("您已报名其他比赛，不能在报名了");
                    } else {
                        // Form values are read at reply time, so edits made while the request was
                        // running are included.
                        name = et_name.getText().toString().trim();
                        Train = edittext.getText().toString().trim();
                        sexname = tv_sex.getText().toString().trim();
                        ID_number = et_ID_number.getText().toString().trim();
                        IDerror = StringUtil.IDCardValidate(ID_number);
                        // Checks run in order and only the first failure is shown; for example,
                        // with a name entered but no group picked the toast is "请选择组别", and the
                        // age and later fields are not checked yet.
                        if (name.equals("")) {
                            showToast("请输入姓名");
                        } else if (zubei_id == null) {
                            showToast("请选择组别");
                        } else if (nianlin == null) {
                            showToast("请选择年龄");
                        } else if (sexname.equals("")) {
                            showToast("请选择性别");
                        } else if (types_id == null) {
                            showToast("请选择参赛类别");
                        } else if (Division_id == null) {
                            showToast("请选择赛区");
                        } else if (Train.equals("")) {
                            showToast("请输入培训机构");
                        }
                        else {

                            //报名
                            httpUtil = new HttpUtil(context, this, Task.RegistrationSubmission, true);
                            // Posts the entry with the picked ids; committee_id comes from the
                            // position lookup in picker result 5.
                            RequestParams requParams = new RequestParams("https://www.contest-app.example/Api/Match/entry_info");
                            requParams.addBodyParameter("items_id", homeEvent.getId());
                            requParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                            requParams.addBodyParameter("name", name);
                            requParams.addBodyParameter("group_id", zubei_id);
                            requParams.addBodyParameter("age", nianlin);

                            requParams.addBodyParameter("division_id", Division_id);
                            requParams.addBodyParameter("committee_id", Division_ids);
                            requParams.addBodyParameter("type_id", types_id);
                            // Only the labels "男" and "女" map to a sex value; any other text sends
                            // no sex parameter.
                            if (sexname.equals("男")) {
                                requParams.addBodyParameter("sex", "1");
                            } else if (sexname.equals("女")) {
                                requParams.addBodyParameter("sex", "2");
                            }
                            requParams.addBodyParameter("training_institutions", Train);
                            // address carries only areaid, which stays "" if no region was picked.
                            requParams.addBodyParameter("address", areaid);
                            httpUtil.HttpPost(requParams);
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.RegistrationSubmission: //报名信息
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    // Storing "2" matches the already-registered identity code, so a later
                    // identity check here refuses a second entry.
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.CARD, "2");
                    // The dialog waits for a tap; it then closes, opens ShotActivity with type
                    // "2", returns RESULT_OK to the caller and finishes this screen.
                    myPubDialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myPubDialogUtil.dismiss();

                            Intent intent = new Intent(context, ShotActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, "报名成功，快去上传比赛视频吧!~");


                } else {
                    showToast(msg);
                }
                break;
            case 34: //统计报名人数
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    try {
                        // Expects an object with today_entry and all_entry; a missing key throws
                        // JSONException and leaves the previous numbers on screen.
                        JSONObject jsonObject = new JSONObject(data);
                        String todaynum = jsonObject.getString("today_entry");
                        String allnum = jsonObject.getString("all_entry");
                        tv_people_number.setText(todaynum);
                        tv_people_numbers.setText(allnum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure both counts are reset to "0" after the message.
                    showToast(msg);
                    tv_people_number.setText("0");
                    tv_people_numbers.setText("0");
                }
                break;
            // Builds the category list from TypeSelection rows and opens picker 3, whose result
            // stores only types_id.
            case 27: //参赛类别
                code = (String) objs[0];
                msg = (String) objs[1];
                data = (String) objs[2];
                if (code.equals("200")) {
                    List<ChoiceBean.ServiceForm> regist = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String rowJson = jsonArray.get(i).toString();
                            TypeSelection typeSelection = gson.fromJson(rowJson, TypeSelection.class);
                            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                            serviceForm.setField_name(typeSelection.getType());
                            serviceForm.setField_value(typeSelection.getId());
                            regist.add(serviceForm);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (regist.size() > 0) {
                        ChoiceFormPopActivity.startActivityforResult(RegistrationCenterActivity.this, "", 3, regist);
                    } else {
                        showToast("数据为空");
                    }
                } else {
                    showToast(msg);
                }
                break;
        }
    }
}
