/*
 * Shows a gift picker that fills the screen width and is only as tall as its content. On creation
 * it reads the launch extras, binds the views and posts a request for the gift list, which fills
 * the adapter and lays the grid out as one horizontal row. Typing a quantity recomputes the
 * displayed total from the selected gift's money value. Tapping give checks that total against the
 * stored red-bean balance and posts a gift order. A "200" reply is packed into an Intent that goes
 * both to EventBus and back as the activity result before the screen closes.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.Refresh;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.GiftAdapter;
import com.torvero.shaoerzhibo.bean.GenerateOrderInformation;
import com.torvero.shaoerzhibo.bean.Gift;
import com.torvero.shaoerzhibo.bean.RegistrationInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/*
礼物列表
*/
public class GiftGivingActivity extends Activity implements View.OnClickListener,Refresh {
    private GridView gridview;
    private GiftAdapter giftAdapter;
    private ImageView iv_close;
    private EditText et_number;
    private TextView tv_Give;
    /**
     * Quantity text captured when give is tapped; GenerateOrder reads it for "num" and the
     * currency total, and only onClick sets it, so it must be set before that call.
     */
    private String number;
    private RegistrationInformation information;
    private HttpUtil httpUtil;
    private Gson gson;
    GenerateOrderInformation orderInformation;
    /**
     * Order total, quantity times the selected gift's money value, rounded to two decimals before
     * it is sent as "price".
     */
    private float price;
    private TextView tv_price;
    private String class_id;
    private String mingxing;
    private String id;
    private String need_time;
    private String player_id;
    private String user_id;
    /**
     * Quantity times the selected gift's poll value; for example 3 of a gift with poll "5" gives
     * 15, sent as "poll".
     */
    private int allpoll;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_giving);
        // 充满屏幕
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Order matters: initdata attaches the adapter and listeners to views found in initviews,
        // and gethttp reads the mingxing, id and need_time extras that initviews stores.
        initviews();
        initdata();
        gethttp();
    }

    public void initviews() {
        // These three extras choose the gift-list endpoint in gethttp and are added to the order
        // when mingxing is "1".
        mingxing = getIntent().getStringExtra("mingxing");
        id = getIntent().getStringExtra("id");
        need_time = getIntent().getStringExtra("need_time");
        iv_close = (ImageView) findViewById(R.id.iv_close);
        gridview = (GridView)findViewById(R.id.gridview);
        et_number = (EditText)findViewById(R.id.et_number);
        tv_Give = (TextView)findViewById(R.id.tv_Give);
        tv_price = (TextView)findViewById(R.id.tv_price);
        iv_close.setOnClickListener(this);
        tv_Give.setOnClickListener(this);
    }

    public void initdata() {
        if(getIntent() != null){
            // Stays null when no "information" extra was passed; onClick then sends the order
            // without items, class, committee or player ids.
            information = (RegistrationInformation) getIntent().getSerializableExtra("information");
            class_id = getIntent().getStringExtra("class_id");
            user_id = getIntent().getStringExtra("user_id");
            player_id = getIntent().getStringExtra("player_id");
        }
        gson = new Gson();
        giftAdapter = new GiftAdapter(this);
        gridview.setAdapter(giftAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // Only records the selected index; the shown total is not recalculated until the
                // quantity text changes again.
                giftAdapter.setIspos(position);
            }
        });
        et_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An emptied field shows 0.00 instead of being parsed.
                if(s.toString().equals("")){
                    tv_price.setText("0.00");
                }else{
                    // Total is quantity times the money of the selected gift; for example "3" and
                    // "1.5" give 4.5, shown as "4.50".
                    float price = Float.valueOf(et_number.getText().toString().trim())
                            *Float.valueOf(giftAdapter.getList().get(giftAdapter.getIspos()).getMoney());
                    Log.i("price:", "number=="+et_number.getText().toString().trim()+"money==="+giftAdapter.getList().get(giftAdapter.getIspos()).getMoney()+"price==="+price);
                    DecimalFormat df=new DecimalFormat("0.00");
                    String p = df.format(price);
                    tv_price.setText(p);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void gethttp(){
        // An anonymous callback receives the gift-list reply, so it never reaches the activity's
        // own onRefresh, which handles only the order task 125.
        httpUtil = new HttpUtil(this, new Refresh() {

            @Override
            public void onRefresh(int taskid, Object... parms) {
                switch (taskid) {
                    case Task.ListOfGifts:
                        String code = (String) parms[0];
                        String msg = (String) parms[1];
                        String data = (String) parms[2];
                        if(code.equals("200")){
                            List<Gift> gifts = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                for(int i=0;i<jsonArray.length();i++){
                                    Gift giftInfo = gson.fromJson(jsonArray.get(i).toString(), Gift.class);
                                    gifts.add(giftInfo);
                                }
                                // The grid is sized to the item count before the data is set so
                                // every gift gets a column; an empty list only shows a toast and
                                // leaves the grid as it was.
                                if(gifts.size() > 0){
                                    horizontal_layout(gifts.size());
                                    giftAdapter.setData(gifts);
                                }else{
                                    Toast.makeText(GiftGivingActivity.this, "数据为空", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                // A malformed array is only logged, and the grid stays empty.
                                e.printStackTrace();
                            }
                        }else{
                            // Any code other than "200" shows the server's message and loads
                            // nothing.
                            Toast.makeText(GiftGivingActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

        }, Task.ListOfGifts, true);
        RequestParams parms;
        // A live room ("1") uses the live gift endpoint with the stored user id, live id and
        // need_time; any other value posts to the plain gift endpoint with no body parameters.
        if("1".equals(mingxing)){
            parms = new RequestParams("https://www.api.example/Api/Match/live_gift");
            parms.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.UID, ""));
            parms.addBodyParameter("live_id",id);
            parms.addBodyParameter("need_time",need_time);
            Log.i("lsw:", "live_id="+id+"need_time="+need_time+"user_id="+ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.UID, ""));
        }else{
            parms = new RequestParams("https://www.api.example/Api/Match/gift");
        }
        httpUtil.HttpPost(parms);
    }

    //根据返回的集合长度设置gridview的宽度，列数、间隔  横向滑动必要设置
    public void horizontal_layout(int size) {
        // Grid width is size × 110dp in pixels and each column is 100dp; for example 4 gifts at
        // density 2.0 give an 880px grid with 200px columns, and the horizontal spacing of 10 is
        // given in raw pixels.
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (110) * density);
        int itemWidth = (int) (100 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridview.setColumnWidth(itemWidth); // 列表项宽
        gridview.setHorizontalSpacing(10); // item之间的间隔
        gridview.setStretchMode(GridView.NO_STRETCH);
        // One column per gift puts every item in a single row, which is what lets the grid scroll
        // sideways.
        gridview.setNumColumns(size); // 列数
    }

    //生成预付订单
    private void GenerateOrder(String cur, String items_id, String class_id, String committee_id, String gift_id,
                               String poll, String user_id, String player_id) {
        // The activity itself is the callback here, and task id 125 is the case onRefresh matches.
        httpUtil = new HttpUtil(this, this, 125, true);
        RequestParams params = new RequestParams("https://www.api.example/Api/Match/GivePresents");
        params.addBodyParameter("price",cur);
        params.addBodyParameter("items_id",items_id);
        params.addBodyParameter("class_id",class_id);
        params.addBodyParameter("committee_id",committee_id);
        params.addBodyParameter("gift_id",gift_id);
        params.addBodyParameter("from_id",ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("poll",poll);
        // Sent as the raw text onClick stored in number.
        params.addBodyParameter("num",number);
        params.addBodyParameter("player_id",player_id);
        if("1".equals(mingxing)) {//是明星直播间
            params.addBodyParameter("live_id",id);
            params.addBodyParameter("need_time",need_time);
        }
        // Currency total is quantity times the gift's currency value; for example 2 × "10" gives
        // 20.0, sent as the string "20.0".
        float rednum =  Integer.valueOf(number)*Float.valueOf(giftAdapter.getList().get(giftAdapter.getIspos()).getCurrency());
        params.addBodyParameter("currency",""+rednum);
        Log.i("http=", "from_id="+ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.UID, "")+
                "price="+cur+"items_id"+items_id+"class_id="+class_id+"committee_id="+committee_id
                +"gift_id="+gift_id+"poll="+poll+"num="+number+"currency="+
                Float.valueOf(giftAdapter.getList().get(giftAdapter.getIspos()).getCurrency()) * Integer.valueOf(number)
                +"user_id="+user_id+"player_id="+player_id
                +"live_id="+id+"need_time="+need_time);
        Log.i("http=", "url=https://www.api.example/Api/Match/GivePresents");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskid, Object... parms) {
        // Only replies to the order posted by GenerateOrder (task 125) are handled.
        switch (taskid) {
            case 125:
                String code = (String) parms[0];
                String msg = (String) parms[1];
                String data = (String) parms[2];
                if (code.equals("200")) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // An empty field is reported as a quantity of "1".
                    if(et_number.getText().toString().trim().equals("")){
                        intent.putExtra("number", "1");
                    }else{
                        intent.putExtra("number", et_number.getText().toString().trim());
                    }
                    intent.putExtra("url", giftAdapter.getList()
                            .get(giftAdapter.getIspos()).getImg_url());
                    // The reply's data string is parsed as a float and passed on as rednum.
                    intent.putExtra("rednum", Float.valueOf(data));
                    Log.i("http=", "number=" + et_number.getText().toString().trim()+"rednum="+Float.valueOf(data));
                    // The same Intent goes to EventBus subscribers and back as the result, so both
                    // receivers get number, url and rednum.
                    EventBus.getDefault().post(intent);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every handled click, before the branch runs.
        hideSoftInput(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                // The slide-out animation is applied after finish, so the dialog leaves toward the
                // bottom.
                overridePendingTransition(0, R.anim.bottom_end);
                break;
            case R.id.tv_Give://赠送
                // Stored in the field so GenerateOrder can read it for "num" and the currency
                // total.
                number = et_number.getText().toString().trim();
                if(number.equals("")){
                    Toast.makeText(getApplicationContext(),
                            "请输入礼物数量", Toast.LENGTH_LONG).show();
                    return;
                }
                int num = Integer.valueOf(number);
                allpoll = Integer.valueOf(giftAdapter.getList().get(giftAdapter.getIspos()).getPoll())*
                        num;

                price = Float.valueOf(number)*Float.valueOf(giftAdapter.getList().get(giftAdapter.getIspos()).getMoney());
                // The balance is read from shared preferences under RED_BEANS, and a missing value
                // counts as "0"; for example a total of 4.5 against a balance of "10" goes ahead.
                if(price <= Float.valueOf(ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.RED_BEANS, "0"))){
                    //将2.00格式化
                    DecimalFormat df=new DecimalFormat("0.00");
                    String p = df.format(price);
                    // Rounding through the "0.00" format and back gives a float with at most two
                    // decimals; for example 4.5 becomes "4.50", then 4.5, and is sent as "4.5".
                    price = Float.valueOf(p);
                    if(information != null){
                        GenerateOrder(price+"", information.getItems_id(), class_id, information.getCommittee_id(), giftAdapter.getList()
                                .get(giftAdapter.getIspos()).getId(), allpoll+"", user_id, player_id);
                    }else{
                        // Without registration information, class_id and player_id are sent as
                        // null even when they came in as extras; only gift, poll and user_id are
                        // filled.
                        GenerateOrder(price+"",null,null,null,giftAdapter.getList()
                                .get(giftAdapter.getIspos()).getId(), allpoll+"", user_id,null);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),
                            "您的余额不足，请充值", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
    }

    /**
     * Uses the clicked view's window token and does nothing unless the input method is active.
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) closes with the slide animation; the event is
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0, R.anim.bottom_end);
        }
        return super.onKeyDown(keyCode, event); //注意：这句必须要有，否则按键会无效
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
