/*
 * Lets the user write an article with a title, a body, optional pictures and an optional match,
 * then submits it and opens the success screen. Pictures come back through onActivityResult
 * request 1. They are base64-encoded and uploaded. Each successful reply is appended to the
 * comma-joined img field, and thumbnails are inserted ahead of the add tile. Tapping the match row
 * fetches choices from the server and opens ChoiceFormPopActivity with request 2, whose result
 * sets match_id and the label. All three network calls report back through onRefresh, keyed by the
 * Task id given to a fresh HttpUtil for each request.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.AddImageAdapter;
import com.torvero.shaoerzhibo.bean.ArticleSelectionGame;
import com.torvero.shaoerzhibo.bean.ChoiceBean;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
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

public class ReleaseActivity extends BaseActivity  implements View.OnClickListener {

    private GridView gridview;
    private AddImageAdapter addImageAdapter;
    private List<PublicImage> images;
    private Gson gson;
    /**
     * Placeholder tile flagged isAdd; it is kept in a field so it can be put back at the head of
     * the grid after every upload.
     */
    private PublicImage itemAdd;
    /**
     * Local paths from the latest picture pick; onRefresh reads them again when the upload reply
     * arrives to build thumbnails, so they must still match the batch that was sent.
     */
    private List<String> strings;
    private EditText et_title;
    private EditText et_content;
    private HttpUtil httpUtil;
    private String title;
    private String type_name = "";
    private String content;
    /**
     * Taken from the intent extra and sent unchanged with the article; it stays null when the
     * extra is absent.
     */
    private String community_id;
    /**
     * Comma-joined upload replies sent as the img field; it starts empty so the first reply is
     * added without a leading comma.
     */
    private String img = "";
    private RelativeLayout rl_nianling;
    private TextView tv_Match;
    /**
     * Id from the match popup; it stays empty until a match is chosen, and the blank option sets
     * it back to empty.
     */
    private String match_id = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nianling:
                // A new HttpUtil per request ties the reply to Task.ArticleSelectionGame, so
                // onRefresh builds the match choices from it.
                httpUtil = new HttpUtil(context,this,Task.ArticleSelectionGame,true);
                RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/choose_match");
                httpUtil.HttpPost(params);
                break;
        }
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_release;
    }

    @Override
    protected void initViews() {

        gridview = (GridView) findViewById(R.id.gridview);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        rl_nianling = (RelativeLayout) findViewById(R.id.rl_nianling);
        tv_Match = (TextView) findViewById(R.id.tv_Match);
        rl_nianling.setOnClickListener(this);

        if (getIntent() != null) {
            community_id = getIntent().getStringExtra("community_id");
        }
    }


    @Override
    protected void initData() {
        gson = new Gson();
        itemAdd = new PublicImage();
        itemAdd.isAdd = true;
        images = new ArrayList<>();
        // The grid starts with just the add tile, so index 0 holds the add tile until pictures
        // arrive.
        images.add(itemAdd);
        addImageAdapter = new AddImageAdapter(context, 1, true);
        gridview.setAdapter(addImageAdapter);
        addImageAdapter.setData(images);
        addImageAdapter.setKey_manyPhotoMaxCount(100);

    }

    @Override
    protected void setActionBarDetail() {

        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("提交");
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is trimmed but the content is not, so spaces and line breaks count
                // toward the 15-character minimum.
                title = et_title.getText().toString().trim();
                content = et_content.getText().toString();
                if (title.equals("")) {
                    showToast("请输入文章标题");
                } else {
                    if (content.equals("")) {
                        showToast("请输入文章内容");
                    } else {
                        if (content.length()<15){
                            showToast("文章内容不能少于15字");
                        }else {
                            // img and match_id may still be empty here when no picture or match
                            // was chosen; they are sent anyway.
                            PublishArticle(title, content, img,community_id,match_id);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.UploadPictures:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // Removes the add tile, inserts each path at index 0, then puts the add tile
                    // back first. For example, [add, A] with paths [B, C] becomes [A], then [B,
                    // A], then [C, B, A], and finally [add, C, B, A].
                    addImageAdapter.remove(0);
                    for (int i = 0; i < strings.size(); i++) {
                        PublicImage image = new PublicImage();
                        image.cover = strings.get(i);
                        addImageAdapter.getList().add(0, image);
                    }
                    addImageAdapter.getList().add(0, itemAdd);
                    addImageAdapter.notifyDataSetChanged();
                    // data is the server's reply for the whole batch; with img "x" and data "y",
                    // img becomes "x,y".
                    if (img.equals("")) {
                        img = img + data;
                    }else {
                        img = img + ","+data;
                    }

                } else {
                    showToast(msg);
                }
                break;
            case Task.PublishArticle:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                // The message is shown for every code, but only 200 opens the success screen and
                // closes this one, so a failed publish leaves the form filled in.
                if (code.equals("200")) {
                    startActivity(new Intent(context, ReleaseSuccessActivity.class));
                    finish();
                }
                break;
            case Task.ArticleSelectionGame:

                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    try {
                        List<ChoiceBean.ServiceForm> types = new ArrayList<>();
                        JSONArray array = new JSONArray(data);
                        // A blank first option with an empty value lets the user clear the match.
                        ChoiceBean.ServiceForm noneOption = new ChoiceBean.ServiceForm();
                        noneOption.setField_value("");
                        noneOption.setField_name("无");
                        types.add(noneOption);
                        for (int i = 0; i < array.length(); i++) {
                            ArticleSelectionGame game = gson.fromJson(array.get(i).toString(), ArticleSelectionGame.class);
                            ChoiceBean.ServiceForm selection = new ChoiceBean.ServiceForm();
                            selection.setField_value(game.getCommittee_id());
                            // The label joins the item name, the division, the zone word and the
                            // class; the value is the committee id, which returns as formid.
                            selection.setField_name(game.getItems_name()+game.getDivision()+"赛区"+game.getClassX());
                            types.add(selection);
                        }
                        // The blank option is always added first, so the list is never empty here
                        // and the popup always opens.
                        if (types.size() > 0)
                            ChoiceFormPopActivity.startActivityforResult(this, "", 2, types);
                    } catch (JSONException e) {
                        // A malformed array is only logged, and no popup opens.
                        e.printStackTrace();
                    }
                } else if (code.equals("201")) {
                    List<ChoiceBean.ServiceForm> types = new ArrayList<>();
                    ChoiceBean.ServiceForm noneOption = new ChoiceBean.ServiceForm();
                    noneOption.setField_value("");
                    noneOption.setField_name("无");
                    types.add(noneOption);
                    if (types.size() > 0)
                        ChoiceFormPopActivity.startActivityforResult(this, "", 2, types);
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier pictures and the chosen match stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 returns the picked paths; an empty pick sends no upload.
                    strings = TakePhotoActivity.getDataPathArr(data);
                    if (strings.size() > 0)
                        UploadPictures(strings);

                    break;
                case 2:

                    type_name = data.getStringExtra("form");
                    // A missing form extra becomes empty so the label clears instead of showing
                    // null; formid is stored as returned.
                    if (type_name==null)
                        type_name = "";
                    match_id = data.getStringExtra("formid");
                    tv_Match.setText(type_name);

                    break;
            }
        }
    }
    /**
     * Decodes each path to a bitmap and rotates it by the angle read from the file. Each image is
     * base64-encoded, and all of them are joined with commas into one img body field, so a single
     * request carries the whole batch.
     */
    public void UploadPictures(List<String> strings) {
        httpUtil = new HttpUtil(context, this, Task.UploadPictures, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/item_upload");
        Bitmap bitmap = null;
        StringBuffer img = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            bitmap = StringUtil.GetLocalOrNetBitmap(strings.get(i));
            bitmap = ImageTool.rotateBitmapByDegree(bitmap, ImageTool.readPictureDegree(strings.get(i)));
            if (i == strings.size() - 1) {
                img.append(StringUtil.Bitmap2StrByBase64(bitmap));
            } else {
                img.append(StringUtil.Bitmap2StrByBase64(bitmap)).append(",");

            }
        }
        params.addBodyParameter("img", img.toString());
        bitmap.recycle();
        httpUtil.HttpPost(params);
    }

    public void PublishArticle(String title, String articl, String data,String community_id,String match) {
        httpUtil = new HttpUtil(context, this, Task.PublishArticle, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/publish_article");
        params.addBodyParameter("title", title);
        params.addBodyParameter("articl", articl);
        if (!data.equals("")) {
            params.addBodyParameter("img", data);
        }else {
            params.addBodyParameter("img", data);
        }
        params.addBodyParameter("community_id", community_id);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        // A match equal to the blank option's label is sent as empty; any other value is forwarded
        // as is.
        if (match.equals("无")){
            params.addBodyParameter("match", "");
        }else {
            params.addBodyParameter("match", match);
        }
        // The city id is read from MainActivity's static field when the request is built.
        params.addBodyParameter("address_id", MainActivity.CityId);
        Log.i("http=","title="+title+",articl="+articl+",img="+data+",community_id="+community_id+",match="+match+",address_id="+ MainActivity.CityId);
        httpUtil.HttpPost(params);
    }
}
