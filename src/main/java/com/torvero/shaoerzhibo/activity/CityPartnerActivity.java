/*
 * Collects a partnership application (company name, partner name and phone, an uploaded ID photo,
 * a region and a business type) and posts it in one request. Region, type and photo each come back
 * through onActivityResult from another screen, with request codes 1, 2 and 10. A picked photo is
 * uploaded at once, and the returned URL is kept for the final post. Every network call builds a
 * fresh HttpUtil tagged with a Task id, and onRefresh switches on that id to handle the reply. The
 * submit button posts only when every check passes.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.ChoiceBean;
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

/*
  城市合作 ----合作加盟
 */

public class CityPartnerActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_commit, tv_type;

    private RelativeLayout rl_region, rl_type;
    private EditText et_Corporate_name, et_Name_of_partner, et_Remarks, et_phone_of_partner;
    private LinearLayout linearLayout_add;
    private ImageView imageView;
    /**
     * Local path of the picked photo, set from the request-code-10 result just before it is
     * uploaded.
     */
    private String dataPath = ""; // 照相、相册获取图片路径
    private MyPubDialogUtil myPubDialogUtil;
    private CheckBox radioButton;
    private TextView tv_Agreement;
    /**
     * Replaced on every request; the Task id it is built with decides which onRefresh branch gets
     * the reply.
     */
    private HttpUtil httpUtil;
    private Gson gson;

    /**
     * Stays null until a business type is picked with request code 2; submit refuses to post while
     * type_name is null.
     */
    String type_name;
    String type_id;
    TextView tv_address;
    private String Corporate_name;
    private String name;  // 合伙人姓名
    private String phone;  // 手机号码
    private String Remark;  // 备注
    /**
     * Server URL of the uploaded ID photo; null until an upload returns code 200, which is what
     * the submit check tests.
     */
    private String img_url;
    /**
     * Region fields start as empty strings, so the areaid.equals("") check works before any region
     * is chosen.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_city_partner;
    }

    @Override
    protected void initViews() {
        et_Corporate_name = (EditText) findViewById(R.id.et_Corporate_name);  //公司名称
        et_Name_of_partner = (EditText) findViewById(R.id.et_Name_of_partner);  //合伙人姓名
        et_phone_of_partner = (EditText) findViewById(R.id.et_phone_of_partner);  //合伙人手机号码


        linearLayout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
        imageView = (ImageView) findViewById(R.id.imageView);
        rl_region = (RelativeLayout) findViewById(R.id.rl_region);
        tv_address = (TextView) findViewById(R.id.tv_address);

        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        et_Remarks = (EditText) findViewById(R.id.et_Remarks);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // 同意用户协议
        radioButton = (CheckBox) findViewById(R.id.radioButton);
        tv_Agreement = (TextView) findViewById(R.id.tv_Agreement);
        tv_Agreement.setOnClickListener(this);
        rl_region.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        et_Remarks.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        linearLayout_add.setOnClickListener(this);
        myPubDialogUtil = new MyPubDialogUtil(context);
    }

    @Override
    protected void initData() {
        gson = new Gson();
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Agreement:
                UserAgreementActivity.startactivity(context, "1");
                break;

            case R.id.linearLayout_add:
                // Opens the picker for a single photo; its result returns with request code 10 and
                // starts the upload.
                TakePhotoActivity.startActivityForSiglePhoto(context, 10, false);
                break;

            case R.id.rl_region:
                // Region picker; the chosen province, city and area come back with request code 1.
                Intent intent = new Intent(context, CityChoiceActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.rl_type:
                // Business types are fetched from the server on every tap; the reply opens the
                // type picker in onRefresh.
                httpUtil = new HttpUtil(context, this, Task.ServiceType, true);
                RequestParams params = new RequestParams("https://www.partner-api.example/Api/Register/agent_type");
                httpUtil.HttpPost(params);
                break;
            case R.id.tv_commit:
                // Inputs are trimmed, so a field holding only spaces counts as empty.
                Corporate_name = et_Corporate_name.getText().toString().trim();
                name = et_Name_of_partner.getText().toString().trim();
                phone = et_phone_of_partner.getText().toString().trim();
                Remark = et_Remarks.getText().toString().trim();

                // Checks run in form order, and the first failure shows its toast and returns, so
                // a tap reports one problem at a time and nothing is posted until all pass.
                if (Corporate_name.equals("")) {
                    showToast("请输入公司名称");
                    return;
                }
                if (name.equals("")) {
                    showToast("请输入合伙人姓名");
                    return;
                }

                if (phone.equals("")) {
                    showToast("请输入合伙人手机号");
                    return;
                } else if (!StringUtil.checkPhoneNum(phone)) {
                    showToast("您输入的手机号不正确");
                    return;
                }

                if (img_url == null) {
                    showToast("请上传身份证");
                    return;
                }

                // An empty areaid means no region was picked or the picker returned no area level;
                // see the request-code-1 branch.
                if (areaid.equals("")) {
                    showToast("请选择行政区域");
                    return;
                }


                if (type_name == null) {
                    showToast("请选择业务类型");
                    return;
                }

                if (!radioButton.isChecked()) {
                    showToast("请同意用户协议");
                    return;
                }

                httpUtil = new HttpUtil(context, this, Task.PlatformAgentApplication, true);
                RequestParams applyParams = new RequestParams("https://www.partner-api.example/Api/Register/apply_agent");
                applyParams.addBodyParameter("terrace_name", Corporate_name);
                applyParams.addBodyParameter("agent_name", name);
                applyParams.addBodyParameter("iphone", phone);
                applyParams.addBodyParameter("img_url", img_url);
                // Only the area id goes to the server as the address; the province and city names
                // are used just for the label.
                applyParams.addBodyParameter("address", areaid);
                applyParams.addBodyParameter("type", type_name);
                // The stored user id falls back to an empty string when none is saved.
                applyParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                // Remark is optional and is left out of the body when blank.
                if (!Remark.equals("")) {
                    applyParams.addBodyParameter("remark", Remark);
                }
                httpUtil.HttpPost(applyParams);
                break;
        }
    }

    /**
     * Loads the picture at path, turns it upright by the rotation read from the file, encodes it
     * as Base64 text and posts it as the img field. The reply, handled under Task.UploadPictures,
     * carries the stored image URL.
     */
    public void UploadPictures(String path) {
        httpUtil = new HttpUtil(context, this, Task.UploadPictures, true);
        RequestParams params = new RequestParams("https://www.partner-api.example/Api/Match/item_upload");
        Bitmap bitmap = StringUtil.GetLocalOrNetBitmap(path);
        bitmap = ImageTool.rotateBitmapByDegree(bitmap, ImageTool.readPictureDegree(path));
        String img = StringUtil.Bitmap2StrByBase64(bitmap);
        params.addBodyParameter("img", img);
        // The bitmap can be recycled before posting because the Base64 string already holds its
        // content.
        bitmap.recycle();
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int id, Object... obj) {
        super.onRefresh(id, obj);
        switch (id) {
            case Task.PlatformAgentApplication:
                // Each reply carries code, message and data strings in obj[0], obj[1] and obj[2];
                // code "200" means success.
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {

                    // The dialog's button both dismisses it and closes this screen, so the form is
                    // left only after the user acknowledges.
                    myPubDialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myPubDialogUtil.dismiss();
                            finish();
                        }
                    }, "欢迎合作，请等待消息通知~");

                } else {
                    showToast(msg);
                }
                break;

            case Task.ServiceType:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    try {
                        // Each server item's id becomes the option value and its name the option
                        // label shown in the picker.
                        List<ChoiceBean.ServiceForm> choiceBeen = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ServiceType serviceType = gson.fromJson(jsonArray.get(i).toString(), ServiceType.class);
                            ChoiceBean.ServiceForm choiceBean = new ChoiceBean.ServiceForm();
                            choiceBean.setField_value(serviceType.getId());
                            choiceBean.setField_name(serviceType.getName());
                            choiceBeen.add(choiceBean);
                        }

                        // The picker opens only when at least one type came back, and its choice
                        // returns with request code 2; an empty list leaves the screen unchanged.
                        if (choiceBeen.size() > 0) {
                            ChoiceFormPopActivity.startActivityforResult(this, "", 2, choiceBeen);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(msg);
                }


                break;

            case Task.UploadPictures:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    // Storing the URL satisfies the photo check on submit. The add tile is set to
                    // GONE, so after one successful upload it no longer takes taps.
                    img_url = data;
                    imageView.setVisibility(View.VISIBLE);
                    linearLayout_add.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(img_url, imageView);
                } else {
                    showToast(msg);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return another result code and change nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:  // 城市选择
                    if (data != null) {
                        province = data.getStringExtra("province");
                        city = data.getStringExtra("city");
                        area = data.getStringExtra("area");
                        provinceid = data.getStringExtra("provinceid");
                        cityid = data.getStringExtra("cityid");
                        areaid = data.getStringExtra("areaid");
                        Log.i("http=", "province=" + province + "city=" + city + "area=" + area + "provinceid=" + provinceid + "cityid=" + cityid + "areaid=" + areaid);

                        // With no area, the region counts as unchosen: area and areaid reset to
                        // empty and the label keeps its old text. For example, province and city
                        // set with area null leaves areaid empty, so submit still asks for a
                        // region.
                        if (area == null) {
                            area = "";
                            areaid = "";
                            break;
                        }
                        tv_address.setText(province + "-" + city + "-" + area);
                    }

                    break;
                case 2:

                    // form holds the type name that is shown and later sent; formid holds its id.
                    type_name = data.getStringExtra("form");
                    type_id = data.getStringExtra("formid");
                    tv_type.setText(type_name);

                    break;
                case 10:
                    // The returned path is uploaded at once; img_url is set only when that upload
                    // succeeds.
                    dataPath = TakePhotoActivity.getDataPath(data);
                    UploadPictures(dataPath);
                    break;

            }
        }

    }
}
