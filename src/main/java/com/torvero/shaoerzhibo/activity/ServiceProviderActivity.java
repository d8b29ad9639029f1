/*
 * Runs the service-provider application screen. It collects five text fields, a provider type, an
 * optional recommender, and two grids of proof images. Type and recommender lists come from the
 * server; each list opens a chooser, and the pick returns through onActivityResult with request
 * code 3 or 4. Each picked image is uploaded on its own as base64, and the returned value is
 * appended to c_img or other_img. The submit click then checks every field in a fixed order and
 * posts them all together. Every network reply arrives in onRefresh, routed by its Task id, and
 * the shared requestCode field tells the upload reply which grid to update.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.AddImageAdapter;
import com.torvero.shaoerzhibo.bean.CheckIn;
import com.torvero.shaoerzhibo.bean.ChoiceBean;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.bean.ServiceType;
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

public class ServiceProviderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_Occupancy_type, rl_User_agreement, rl_Recommended_person;
    private EditText editText1, editText2, editText3, editText4, editText5;
    private TextView tv_commit, tv_typename, tv_type, tv_Partner;
    private CheckBox radioButton;
    /**
     * type_id stays null until the type chooser returns (case 3), and the submit check relies on
     * that null. agent_id is set only by the recommender chooser (case 4), so it is sent as null
     * if no recommender was picked.
     */
    private String type_id, name, address, phone, introduce, company_name, agent_id;

    private HttpUtil httpUtil;
    private Gson gson;
    private MyPubDialogUtil myPubDialogUtil;

    /**
     * One placeholder object with isAdd set is shared by both image lists and is kept at index 0
     * while a grid still has room.
     */
    private PublicImage itemAdd;
    private List<PublicImage> images1;
    private List<PublicImage> images2;
    private AddImageAdapter addImageAdapter1;
    private AddImageAdapter addImageAdapter2;
    private GridView gridview1, gridview2;
    /**
     * Holds the request code of the most recent successful activity result; the UploadPictures
     * reply reads it to decide which grid and which string to update.
     */
    private int requestCode;
    /**
     * Each uploaded value is appended with a trailing comma, e.g. "a,b,". An empty string means
     * nothing has been uploaded yet, which blocks submission.
     */
    private String c_img = "";
    private String other_img = "";
    private String Recommender;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_servicer_povider;
    }

    @Override
    protected void initViews() {
        rl_Occupancy_type = (RelativeLayout) findViewById(R.id.rl_Occupancy_type);

        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);
        editText4 = (EditText) findViewById(R.id.editText4);
        editText5 = (EditText) findViewById(R.id.editText5);
        gridview1 = (GridView) findViewById(R.id.gridview);
        gridview2 = (GridView) findViewById(R.id.gridview1);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_typename = (TextView) findViewById(R.id.tv_typename);
        tv_type = (TextView) findViewById(R.id.tv_type);
        radioButton = (CheckBox) findViewById(R.id.radioButton);
        rl_User_agreement = (RelativeLayout) findViewById(R.id.rl_User_agreement);
        rl_Recommended_person = (RelativeLayout) findViewById(R.id.rl_Recommended_person);
        tv_Partner = (TextView) findViewById(R.id.tv_Partner);
        rl_Recommended_person.setOnClickListener(this);
        rl_Occupancy_type.setOnClickListener(this);
        rl_User_agreement.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        myPubDialogUtil = new MyPubDialogUtil(context);
        gson = new Gson();
        // Both grids start with only the placeholder, so the first thing each shows is the add
        // entry.
        itemAdd = new PublicImage();
        itemAdd.isAdd = true;
        images1 = new ArrayList<>();
        images1.add(itemAdd);
        addImageAdapter1 = new AddImageAdapter(context, 1, false);
        gridview1.setAdapter(addImageAdapter1);
        addImageAdapter1.setData(images1);

        images2 = new ArrayList<>();
        images2.add(itemAdd);
        addImageAdapter2 = new AddImageAdapter(context, 2, false);
        gridview2.setAdapter(addImageAdapter2);
        addImageAdapter2.setData(images2);
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run top to bottom and stop at the first failure with a toast. The
            // agreement checkbox is tested only after all fields and both image strings are
            // present.
            case R.id.tv_commit:
                company_name = editText1.getText().toString().trim();
                address = editText2.getText().toString().trim();
                name = editText3.getText().toString().trim();
                phone = editText4.getText().toString().trim();
                introduce = editText5.getText().toString().trim();
                if(type_id==null){
                    showToast("请选择入住商类型");
                }else if(company_name.equals("")){
                    showToast("请输入公司或个人名称");
                }else if(address.equals("")){
                    showToast("请输入地址");
                }else if(name.equals("")){
                    showToast("请输入联系人姓名");
                }else if(phone.equals("")){
                    showToast("请输入联系人电话");
                }else if(introduce.equals("")){
                    showToast("请输入产品介绍");
                }else if (c_img.equals("")){
                    showToast("请上传身份证照和营业执照");
                }else if (other_img.equals("")){
                    showToast("请上传其他相关证明");
                } else if(radioButton.isChecked()){
                    // phone is passed before name to match gethttp's order of con_tel, then
                    // con_name.
                    gethttp(type_id, company_name, address, phone, name, introduce,c_img,other_img);
                }else {
                    showToast("请同意平台用户协议");
                }

                break;
            case R.id.rl_Occupancy_type:
                // The reply is handled under Task.OccupancyType, which opens the chooser with
                // request code 3.
                httpUtil = new HttpUtil(context, this, Task.OccupancyType, true);
                RequestParams entity = new RequestParams("https://www.service.example/Api/Register/server_type");
                httpUtil.HttpPost(entity);
                break;
            case R.id.rl_Recommended_person:
                // The reply is handled under Task.CheckIn, which opens the chooser with request
                // code 4.
                httpUtil = new HttpUtil(context, this, Task.CheckIn, true);
                RequestParams Recommender = new RequestParams("https://www.service.example/Api/Register/GetCheckGroomMan");
                httpUtil.HttpPost(Recommender);
                break;
            case R.id.rl_User_agreement:
                UserAgreementActivity.startactivity(context, "2");
                break;
        }
    }

    /**
     * Builds the final application POST. user_id comes from stored user info, with "" as the
     * default, and the reply lands in onRefresh under Task.ServiceProviderApplication.
     */
    public void gethttp(String s_type, String company_name, String address,
                        String con_tel, String con_name, String introduce, String c_img,String other_img) {
        httpUtil = new HttpUtil(context, this, Task.ServiceProviderApplication, true);
        RequestParams entity = new RequestParams("https://www.service.example/Api/Register/server_apply");
        entity.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        entity.addBodyParameter("s_type", s_type);
        entity.addBodyParameter("company_name", company_name);
        entity.addBodyParameter("address", address);
        entity.addBodyParameter("con_tel", con_tel);
        entity.addBodyParameter("con_name", con_name);
        entity.addBodyParameter("introduce", introduce);
        entity.addBodyParameter("agent_id", agent_id);

        // image lists are comma-joined with a trailing comma; drop it
        entity.addBodyParameter("c_img", c_img.substring(0,c_img.length()-1));
        // Both substrings rely on onClick having rejected empty strings; on "" the end index would
        // be -1 and substring would throw StringIndexOutOfBoundsException.
        entity.addBodyParameter("other_img", other_img.substring(0,other_img.length()-1));
        httpUtil.HttpPost(entity);
    }

    @Override
    public void onRefresh(int taskId, Object... objects) {
        super.onRefresh(taskId, objects);
        switch (taskId) {
            case Task.ServiceProviderApplication:
                code = (String) objects[0];
                msg = (String) objects[1];
                data = (String) objects[2];
                // The server message is shown whether or not the application succeeded; only
                // success adds the dialog.
                showToast(msg);
                if (code.equals("200")) {
                    // Confirming the success dialog dismisses it and closes the activity, so no
                    // second submit can come from this screen.
                    myPubDialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPubDialogUtil.dismiss();
                            finish();
                        }
                    },"入住商申请提交成功，请等待消息通知~");
                }
                break;
            case Task.OccupancyType:
                code = (String) objects[0];
                msg = (String) objects[1];
                data = (String) objects[2];
                if (code.equals("200")) {
                    try {
                        List<ChoiceBean.ServiceForm> serviceForms = new ArrayList<>();
                        // data must be a JSON array. Each element becomes a chooser entry with the
                        // server id as its value and the type name as its label.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ServiceType serviceType = gson.fromJson(jsonArray.get(i).toString(), ServiceType.class);
                            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                            serviceForm.setField_value(serviceType.getId());
                            serviceForm.setField_name(serviceType.getName());
                            serviceForms.add(serviceForm);
                        }
                        // If the array is empty, no chooser opens and no message is shown.
                        if (serviceForms.size() > 0) {
                            ChoiceFormPopActivity.startActivityforResult(this, "", 3, serviceForms);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.CheckIn:
                code = (String) objects[0];
                msg = (String) objects[1];
                data = (String) objects[2];
                if (code.equals("200")) {
                    try {
                        List<ChoiceBean.ServiceForm> serviceForms = new ArrayList<>();
                        // Same mapping as the type list, except the label is the agent name. The
                        // chosen id becomes agent_id in case 4.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CheckIn serviceType = gson.fromJson(jsonArray.get(i).toString(), CheckIn.class);
                            ChoiceBean.ServiceForm serviceForm = new ChoiceBean.ServiceForm();
                            serviceForm.setField_value(serviceType.getId());
                            serviceForm.setField_name(serviceType.getAgent_name());
                            serviceForms.add(serviceForm);
                        }
                        if (serviceForms.size() > 0) {
                            ChoiceFormPopActivity.startActivityforResult(this, "", 4, serviceForms);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(msg);
                }
                break;

            case Task.UploadPictures:
                code = (String) objects[0];
                msg = (String) objects[1];
                data = (String) objects[2];
                if (code.equals("200")) {
                    // requestCode says which picker started this upload: 1 means the first grid
                    // and c_img, 2 means the second grid and other_img.
                    if(requestCode==1){
                        // Index 0 always holds the placeholder while there is room. Trace for grid
                        // 1: [add] becomes [] after remove, then [img1] after the insert; count 1
                        // < 2, so the list becomes [add, img1]. On the next upload, [img1] becomes
                        // [img2, img1], count 2, and the placeholder is not put back, so grid 1
                        // stops at two images.
                        addImageAdapter1.remove(0);
                        PublicImage items = new PublicImage();
                        items.cover = data;
                        addImageAdapter1.getList().add(0, items);
                        if (addImageAdapter1.getCount() < 2) {
                            addImageAdapter1.getList().add(0, itemAdd);
                        }
                        addImageAdapter1.notifyDataSetChanged();
                        // The trailing comma is removed only at submit time, in gethttp.
                        c_img +=data+",";
                    }else if(requestCode==2){
                        addImageAdapter2.remove(0);
                        PublicImage items = new PublicImage();
                        items.cover = data;
                        addImageAdapter2.getList().add(0, items);
                        // Same pattern with a limit of three, so grid 2 keeps its placeholder
                        // until it holds three images.
                        if (addImageAdapter2.getCount() < 3) {
                            addImageAdapter2.getList().add(0, itemAdd);
                        }
                        addImageAdapter2.notifyDataSetChanged();
                        other_img +=data+",";
                    }

                } else {
                    showToast(msg);
                }
                break;
        }
    }

    /**
     * Loads the bitmap from a local or network path and encodes it as base64. It then posts the
     * encoded image; the reply comes back under Task.UploadPictures.
     */
    public void UploadPictures(String path) {
        httpUtil = new HttpUtil(context, this, Task.UploadPictures, true);
        RequestParams entity = new RequestParams("https://www.service.example/Api/Match/item_upload");
        String base64;
        Bitmap bitmap;
        // Samsung camera shots come out rotated
        if (Build.MANUFACTURER.equals("samsung") && TakePhotoActivity.IS_CAMERA) {
            bitmap = ImageTool.rotateBitmapByDegree(StringUtil.GetLocalOrNetBitmap(path), 90);
            base64 = StringUtil.Bitmap2StrByBase64(bitmap);
        } else {
            bitmap = StringUtil.GetLocalOrNetBitmap(path);
            base64 = StringUtil.Bitmap2StrByBase64(bitmap);
        }

        entity.addBodyParameter("img", base64);
        // Recycling happens after the base64 string is built, so the request body already holds
        // the image data and no longer needs the bitmap.
        bitmap.recycle();
        httpUtil.HttpPost(entity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Saved before the switch so the later upload reply can tell which grid the picked
            // image belongs to; codes 3 and 4 also overwrite it, though they start no upload.
            this.requestCode = requestCode;
            switch (requestCode) {
                case 1:
                    String path1 = TakePhotoActivity.getDataPath(data);
                    UploadPictures(path1);
                    break;
                case 2:
                    String path2 = TakePhotoActivity.getDataPath(data);
                    UploadPictures(path2);
                    break;
                case 3:
                    String type_name = data.getStringExtra("form");
                    // Setting type_id here is what lets the first submit check pass.
                    type_id = data.getStringExtra("formid");
                    tv_type.setText(type_name);
                    break;
                case 4:
                    String name = data.getStringExtra("form");
                    agent_id = data.getStringExtra("formid");
                    tv_Partner.setText(name);
                    break;
            }
        }
    }
}
