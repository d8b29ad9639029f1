/*
 * Collects an organizing-committee application for the event passed in the intent, uploads its
 * ID-card and business-licence photos one at a time, and posts the whole form to the server.
 * Clicks either open child screens (region picker, photo picker, committee chooser) or start
 * network calls. onActivityResult stores the picked region and committee and starts photo uploads,
 * and onRefresh receives every HttpUtil reply by task id. The isimg flag is set before each upload
 * so that the reply knows whether to fill the ID-card image or add to the licence grid. The
 * committee list needs a province first, and submission checks every field in a fixed order before
 * anything is sent.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.AddImageAdapter;
import com.torvero.shaoerzhibo.bean.ChoiceBean;
import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.bean.OrganizingCommittee;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.ImageTool;
import com.torvero.shaoerzhibo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class OrganizingCommitteeApplyActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_Corporate_name; // 企业名称 *
    private EditText et_Name_of_partner; // 合伙人姓名
    private GridView gridview; // 营业执照
    private LinearLayout linearLayout_add; // 上传图片
    private ImageView imageView; // 身份证照片
    private EditText et_Cell_phone_number; // 手机号
    private EditText et_Landline_number; // 座机号码
    private RelativeLayout rl_region; // 所在地区
    private EditText et_Detailed_address; // 详细地址
    private RelativeLayout rl_organizing_committee; // 选择赛区
    private CheckBox checkBox; // 是否同意
    private RelativeLayout rl_id; // 身份证
    private EditText et_id_card; // 身份证号码
    private TextView tv_Agreement; // 用户协议
    private TextView tv_commit; // 提交
    private AddImageAdapter addImageAdapter;
    private List<PublicImage> images;
    private String dataPath;
    private String img = ""; // 身份证图片
    /**
     * Each successful licence upload appends the returned value plus a comma, so once non-empty
     * this string always ends with a comma, which the submit step strips.
     */
    private String imgs = ""; // 营业执照，逗号分隔
    private String province = ""; // 省市县
    private String city = "";
    private String area = "";
    /**
     * Only this id gates the committee lookup, so a region that came back without an area still
     * allows choosing a committee.
     */
    private String provinceid = "";
    private String cityid = ""; // 区域id
    /**
     * Stays empty until the region picker returns an area, and is reset to empty when it returns
     * none; submission refuses an empty value.
     */
    private String areaid = "";
    /**
     * Null until the committee chooser returns; submission tests it for null, not for empty.
     */
    private String committee_id; // 赛区id
    private String Corporate_name;  // 公司名称
    private String name; // 合伙人名称
    private String phones; // 手机号
    private String phone; // 座机号
    private String Detailed_address; // 详细地址
    private String id_card; // 身份证号码
    /**
     * The grid's add tile, flagged isAdd; this same instance is removed and reinserted at index 0
     * as licence photos arrive.
     */
    private PublicImage itemAdd;
    /**
     * Set just before an upload starts and read when that upload's reply arrives, to decide where
     * the returned image goes.
     */
    private int isimg = 0; // 0 无 1 身份证 2 营业执照
    private TextView tv_address; // 选择的区域
    private HomeEvent homeEvent;
    private Gson gson;
    private MyPubDialogUtil myPubDialogUtil;  // 审核弹窗
    private HttpUtil httpUtil;
    private TextView tv_committee; // 组委会
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_organizing_committee_apply;
    }

    @Override
    protected void initViews() {
        et_Corporate_name = findViewById(R.id.et_Corporate_name);
        et_Name_of_partner = findViewById(R.id.et_Name_of_partner);
        gridview = findViewById(R.id.gridview);
        linearLayout_add = findViewById(R.id.linearLayout_add);
        imageView = findViewById(R.id.imageView);
        et_Cell_phone_number = findViewById(R.id.et_Cell_phone_number);
        et_Landline_number = findViewById(R.id.et_Landline_number);
        rl_region = findViewById(R.id.rl_region);
        et_Detailed_address = findViewById(R.id.et_Detailed_address);
        rl_organizing_committee = findViewById(R.id.rl_organizing_committee);
        checkBox = findViewById(R.id.checkBox);
        rl_id = findViewById(R.id.rl_id);
        tv_Agreement = findViewById(R.id.tv_Agreement);
        tv_commit = findViewById(R.id.tv_commit);
        tv_address = findViewById(R.id.tv_address);
        tv_committee = findViewById(R.id.tv_committee);
        et_id_card = findViewById(R.id.et_id_card);
        tv_commit.setOnClickListener(this);
        tv_Agreement.setOnClickListener(this);
        linearLayout_add.setOnClickListener(this);
        rl_organizing_committee.setOnClickListener(this);
        rl_region.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        myPubDialogUtil = new MyPubDialogUtil(context);
        if(getIntent() != null){
            // homeEvent supplies items_id for both the committee lookup and the final submission,
            // so it must arrive as the "bean" extra.
            homeEvent = (HomeEvent) getIntent().getSerializableExtra("bean");
        }
        gson = new Gson();
        itemAdd = new PublicImage();
        itemAdd.isAdd = true;
        images = new ArrayList<>();
        // The list starts with only the add tile, so the grid first shows a single placeholder.
        images.add(itemAdd);
        addImageAdapter = new AddImageAdapter(context, 3, false);
        gridview.setAdapter(addImageAdapter);
        addImageAdapter.setData(images);
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_Agreement:
                Intent agreementIntent = new Intent(context,UserAgreementActivity.class);
                agreementIntent.putExtra("type","5");
                startActivity(agreementIntent);
                break;
            case R.id.linearLayout_add:
                // Request code 10 is the one onActivityResult treats as the ID-card photo.
                TakePhotoActivity.startActivityForSiglePhoto(context, 10, false);
                break;
            case R.id.rl_region: // 所在地区
                Intent intent = new Intent(context, CityChoiceActivity.class);
                // Request code 1 comes back with the province, city and area names and their ids.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_commit: // 申请提交
                // Every value is trimmed first, so input made only of spaces counts as empty.
                Corporate_name = et_Corporate_name.getText().toString().trim();
                name = et_Name_of_partner.getText().toString().trim();
                phone = et_Landline_number.getText().toString().trim();
                phones = et_Cell_phone_number.getText().toString().trim();
                Detailed_address = et_Detailed_address.getText().toString().trim();
                id_card = et_id_card.getText().toString().trim();
                // An empty return is taken as a valid number; any other return is shown to the
                // user as the error message.
                String isid = StringUtil.IDCardValidate(id_card);
                // Checks run in a fixed order and only the first failure is reported; for example,
                // with every field blank, only the company-name prompt appears.
                if (Corporate_name.equals("")){
                    showToast("请输入公司名称");
                } else if (name.equals("")){
                    showToast("请输入合伙人姓名");
                } else if (!isid.equals("")){
                    showToast(isid);
                } else if (img.equals("") || img == null){
                    showToast("请上传身份证照");
                } else if (imgs.equals("") || imgs == null){
                    showToast("请上传营业执照");
                } else if (phone.equals("")){
                    showToast("请输入座机号码");
                } else if (phone.length()<8){
                    showToast("座机号码不正确");
                } else if (phones.equals("")){
                    showToast("请输入手机号码");
                } else if (!StringUtil.checkPhoneNum(phones)){
                    showToast("手机号码不正确");
                } else if (areaid.equals("")){
                    showToast("请选择行政区域");
                } else if (Detailed_address.equals("")){
                    showToast("请输入详细地址");
                } else if (committee_id == null){
                    showToast("请选择赛区");
                }else if(!checkBox.isChecked()){
                    showToast("请同意平台用户协议");
                }
                else {
                    // Reached only after every check passed, including a non-empty imgs, which
                    // keeps the substring below from running on an empty string; the reply is
                    // handled in onRefresh under ApplicationOrganizingCommittee.
                    httpUtil = new HttpUtil(context, this, Task.ApplicationOrganizingCommittee, true);
                    RequestParams params = new RequestParams("https://www.app.example/Api/Match/item_committee");
                    params.addBodyParameter("items_id", homeEvent.getId());
                    Log.i("http=","items_id="+homeEvent.getId());
                    params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                    Log.i("http=","user_id="+ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                    params.addBodyParameter("company", Corporate_name);
                    Log.i("http=","company="+Corporate_name);
                    params.addBodyParameter("truename", name);
                    Log.i("http=","truename="+name);
                    params.addBodyParameter("idcard", id_card);
                    params.addBodyParameter("card_img_url", img);
                    Log.i("http=","card_img_url="+img);
                    // Drops the trailing comma: "u1,u2," is sent as "u1,u2".
                    params.addBodyParameter("company_img", imgs.substring(0, imgs.length() - 1));
                    Log.i("http=","company_img="+imgs.substring(0, imgs.length() - 1));
                    params.addBodyParameter("phone", phones);
                    Log.i("http=","phone="+phones);
                    params.addBodyParameter("tel", phone);
                    Log.i("http=","tel="+phone);
                    params.addBodyParameter("area", areaid);
                    Log.i("http=","area="+areaid);
                    params.addBodyParameter("address", Detailed_address);
                    Log.i("http=","address="+Detailed_address);
                    params.addBodyParameter("name_id", committee_id);
                    Log.i("http=","name_id="+committee_id);
                    if(checkBox.isChecked()){
                        params.addBodyParameter("is_agree", "1");
                    } else {
                        params.addBodyParameter("is_agree", "0");
                    }
                    httpUtil.HttpPost(params);
                }
                break;
            case R.id.rl_organizing_committee: // 组委会
                // The lookup uses the province only; the city and area ids are not sent.
                if (provinceid.equals("")){
                    showToast("请选择行政区域");
                } else {
                    //获取组委会
                    httpUtil = new HttpUtil(context, this, Task.DivisionSelection, true);
                    // The reply is handled in onRefresh under DivisionSelection, which opens the
                    // chooser with request code 2.
                    RequestParams divisionParams = new RequestParams("https://www.app.example/Api/Match/division");
                    divisionParams.addBodyParameter("items_id", homeEvent.getId());
                    divisionParams.addBodyParameter("province_id", provinceid);
                    httpUtil.HttpPost(divisionParams);
                }

                break;
        }
    }

    // 处理地区、赛区选择及图片选择的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves every current selection unchanged.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 1:
                if (data!=null) {
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    area = data.getStringExtra("area");
                    provinceid = data.getStringExtra("provinceid");
                    cityid = data.getStringExtra("cityid");
                    areaid = data.getStringExtra("areaid");
                    Log.i("http=","province="+province+"city="+city+"area="+area+"provinceid="+provinceid
                    +"cityid="+cityid+"areaid="+areaid);
                    // With no area, area and areaid are cleared and the address label keeps its
                    // old text; provinceid stays set, so a committee can still be chosen, but
                    // submission asks for the region again.
                    if (area == null) {
                        area = "";
                        areaid = "";
                    } else {
                        tv_address.setText(province+"-"+city+"-"+area);
                    }

                }
                break;
            case 2: // 选择赛区
                // The chooser returns a display name under "form" and an id under "formid"; the
                // label changes only when a name came back.
                String committee_name = data.getStringExtra("form");
                committee_id = data.getStringExtra("formid");
                if (committee_name!=null) {
                    tv_committee.setText(committee_name);
                }
                break;
            case 3: // 营业执照
                String picturePath = TakePhotoActivity.getDataPath(data);
                // Marks the pending upload as a licence photo, so its reply is added to the grid.
                isimg = 2;
                UploadPictures(picturePath);
                break;
            case 10:
                if(data != null)
                {
                    // Marks the pending upload as the ID-card photo, so its reply fills the single
                    // preview.
                    isimg = 1;
                    dataPath = TakePhotoActivity.getDataPath(data);
                    UploadPictures(dataPath);
                }
                break;
        }
    }

    // 上传图片
    public void UploadPictures(String dataPath){
        // Loads the image at dataPath, rotates it by the degree ImageTool reads from the file,
        // encodes it as Base64 and posts it as "img"; the reply comes back to onRefresh as
        // Task.UploadPictures.
        httpUtil = new HttpUtil(context, this, Task.UploadPictures, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/Match/item_upload");
        Bitmap bitmap = StringUtil.GetLocalOrNetBitmap(dataPath);
        bitmap = ImageTool.rotateBitmapByDegree(bitmap, ImageTool.readPictureDegree(dataPath));
        String img = StringUtil.Bitmap2StrByBase64(bitmap);
        params.addBodyParameter("img", img);
        // Recycled only after encoding, because the Base64 step still reads the pixels.
        bitmap.recycle();
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int id, Object... obj) {
        super.onRefresh(id, obj);
        switch (id){
            case Task.ApplicationOrganizingCommittee:
                // For every task handled here, obj holds the code, message and data strings in
                // that order.
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // Only code "200" counts as accepted; the dialog's button closes both the dialog
                // and this screen.
                if (code.equals("200")){
                    myPubDialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPubDialogUtil.dismiss();
                            finish();
                        }
                    },"审核提交成功，请等待消息通知~");
                } else {
                    showToast(msg);
                }
                break;
            case Task.UploadPictures:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // The server message is shown whether or not the upload succeeded.
                showToast(msg);
                if (code.equals("200")){
                    if (isimg == 1){ // 身份证
                        imageView.setVisibility(View.VISIBLE);
                        linearLayout_add.setVisibility(View.GONE);
                        rl_id.setBackgroundColor(context.getResources().getColor(R.color.white));
                        // The returned data becomes the ID-card image and is also loaded into the
                        // preview, which replaces the add prompt; a later ID-card upload
                        // overwrites it.
                        img = data;
                        ImageLoader.getInstance().displayImage(img, imageView);
                    } else if (isimg == 2){ // 营业执照
                        imgs += data+",";
                        // Keeps the add tile first while there is room: starting from [add], one
                        // upload gives [add, p1], a second gives [add, p2, p1], and a third gives
                        // [p3, p2, p1] with no add tile once the count reaches 3.
                        addImageAdapter.remove(0);
                        PublicImage item = new PublicImage();
                        item.cover = data;
                        addImageAdapter.getList().add(0, item);
                        if (addImageAdapter.getCount() < 3) {
                            addImageAdapter.getList().add(0, itemAdd);
                        }
                        addImageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case Task.DivisionSelection:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")){
                    List<ChoiceBean.ServiceForm> forms = new ArrayList<>();
                    try {
                        // data is read as a JSON array; each element becomes one choice, with the
                        // division as its label and the committee id as its value.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            OrganizingCommittee committee = gson.fromJson(object.toString(), OrganizingCommittee.class);
                            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                            serviceForm.setField_name(committee.getDivision());
                            serviceForm.setField_value(committee.getId());
                            forms.add(serviceForm);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty list and code "201" both produce the same "no places left" message
                    // for the province.
                    if (forms.size() > 0) {
                        ChoiceFormPopActivity.startActivityforResult(this, "", 2, forms);
                    } else {
                        showToast("该行政区域组委会名额已申请完");
                    }
                } else if (code.equals("201")){
                    showToast("该行政区域组委会名额已申请完");
                } else {
                    showToast(msg);
                }
                break;
        }
    }
}
