/*
 * Walks the user through choosing a province, a city and an area on three tabbed fragments, then
 * returns the chosen names and ids as the activity result. Every level loads from the same address
 * endpoint: gethttp posts the parent id and records the level (1 to 3) the reply belongs to, and
 * onRefresh parses the returned JSON array into Address objects for the matching fragment.
 * Fragments report a pick through cityRefresh, which stores it, switches tab and requests the next
 * level; the third pick sets the result and finishes. Tabs are numbered 0 to 2 in showFragment but
 * levels are 1 to 3 elsewhere.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.Address;
import com.torvero.shaoerzhibo.fragment.AreaFragment;
import com.torvero.shaoerzhibo.fragment.CityFragment;
import com.torvero.shaoerzhibo.fragment.ProvinceFragment;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class CityChoiceActivity extends BaseActivity implements View.OnClickListener, ProvinceFragment.CityRefresh{
    private ProvinceFragment provinceFragment;
    private CityFragment cityFragment;
    private AreaFragment areaFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * One list instance, cleared and refilled on each successful reply and handed to whichever
     * fragment matches position.
     */
    private List<Address> list;
    /**
     * An empty name means that level has not been chosen yet; onClick uses province and city to
     * gate the later tabs.
     */
    private String province="";
    private String city="";
    private String area="";
    private String provinceid="";
    private String cityid="";
    private String areaid="";
    private TextView view1;
    private TextView view2;
    private TextView view3;
    /**
     * Level of the pending request: 1 province, 2 city, 3 area. It is a single field, so only the
     * latest request's level is remembered.
     */
    private int position=1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radioButton1:
                showFragment(0);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioButton2:
                // The city tab opens only after a province is chosen, and the area tab only after
                // a city.
                if (province.equals("")){
                    showToast("请先选择省");
                }else{
                    showFragment(1);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.radioButton3:
                if (city.equals("")){
                    showToast("请先选择市");
                }else{
                    showFragment(2);
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                }
                break;
            default:break;
        }
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_city_choice;
    }

    @Override
    protected void initViews() {
        radioButton1= (RadioButton) findViewById(R.id.radioButton1);
        radioButton2= (RadioButton) findViewById(R.id.radioButton2);
        radioButton3= (RadioButton) findViewById(R.id.radioButton3);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        radioButton3.setOnClickListener(this);
        view1=(TextView) findViewById(R.id.view1);
        view2=(TextView) findViewById(R.id.view2);
        view3=(TextView) findViewById(R.id.view3);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        gson = new Gson();
        provinceFragment = new ProvinceFragment();
        cityFragment = new CityFragment();
        areaFragment = new AreaFragment();
        provinceFragment.setCityRefresh(this);
        cityFragment.setCityRefresh(this);
        areaFragment.setCityRefresh(this);
        showFragment(0);
        // The top level is loaded by sending code "0" with level 1, so its reply goes to the
        // province fragment.
        gethttp("0", 1);
    }

    private void gethttp(String id, int position) {
        this.position = position;
        // context, code, msg and data are not declared here and come from BaseActivity.
        httpUtil = new HttpUtil(context, this, Task.AddressSelection, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Register/address");
        params.addBodyParameter("code", id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int actionId, Object... params) {
        super.onRefresh(actionId, params);
        switch (actionId) {
            case Task.AddressSelection:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    try {
                        list.clear();
                        // Each array element is turned back into a string and parsed by Gson into
                        // an Address.
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            Address address = gson.fromJson(array.get(i).toString(), Address.class);
                            list.add(address);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty reply leaves the fragment's previous data as it was.
                    if (list.size()>0){
                        if (position==1){
                            provinceFragment.setData(list);
                        }else if (position==2){
                            cityFragment.setData(list);
                        }else if (position==3){
                            areaFragment.setData(list);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {

    }

    /**
     * Adds a fragment to the R.id.fragment container on first use, then shows it and hides the
     * other two, so fragments are kept rather than recreated. commitAllowingStateLoss lets the
     * commit run even after the activity state is saved, without throwing.
     */
    public void showFragment(int position){
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        switch (position){
            case 0:
                // Checking the radio button keeps the tab bar in step when the switch is triggered
                // from code.
                radioButton1.setChecked(true);
                if (!provinceFragment.isAdded()){
                    fragmentTransaction.add(R.id.fragment,provinceFragment);
                }
                fragmentTransaction.show(provinceFragment);
                fragmentTransaction.hide(cityFragment);
                fragmentTransaction.hide(areaFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 1:
                radioButton2.setChecked(true);
                if (!cityFragment.isAdded()){
                    fragmentTransaction.add(R.id.fragment,cityFragment);
                }
                fragmentTransaction.hide(provinceFragment);
                fragmentTransaction.show(cityFragment);
                fragmentTransaction.hide(areaFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:
                radioButton3.setChecked(true);
                if (!areaFragment.isAdded()){
                    fragmentTransaction.add(R.id.fragment,areaFragment);
                }
                fragmentTransaction.hide(provinceFragment);
                fragmentTransaction.hide(cityFragment);
                fragmentTransaction.show(areaFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:break;
        }
    }

    /**
     * Called by the fragments with the level just picked (1 to 3). For a province with id X: the
     * city field is reset, the city tab is opened, and gethttp(X, 2) sends the request whose reply
     * fills the city fragment.
     */
    @Override
    public void cityRefresh(String id, int position,String name) {
        switch (position){
            case 1:
                province=name;
                provinceid=id;
                city="";
                cityid="";
                // performClick goes through onClick, whose check passes because province was set
                // just above.
                radioButton2.performClick();
                gethttp(provinceid, 2);
                break;
            case 2:
                city=name;
                cityid=id;
                radioButton3.performClick();
                gethttp(cityid, 3);
                break;
            case 3:
                area=name;
                areaid=id;
                // The result carries the names and ids of all three levels.
                setResult(RESULT_OK, new Intent()
                        .putExtra("province", province)
                        .putExtra("city", city)
                        .putExtra("area", area)
                        .putExtra("provinceid",provinceid)
                        .putExtra("cityid",cityid)
                        .putExtra("areaid",areaid));
                finish();
                break;
        }
    }

}
