/*
 * Lets the user pick a city from a server list grouped and sorted by pinyin initial, with a header
 * row for the current city. initData builds the header, wires the SideBar and click listeners,
 * attaches an empty SortAdapter, and only then requests the list. onRefresh turns the JSON array
 * into ServiceType beans, then into SortModel entries with sort letters, sorts them with
 * PinyinComparator and hands them to the adapter. The chosen city returns to the caller with
 * RESULT_OK as the Serializable extra "bean". Because the header takes list position 0, every data
 * row sits one position later than its index in SourceDateList.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.SortAdapter;
import com.torvero.shaoerzhibo.bean.ServiceType;
import com.torvero.shaoerzhibo.bean.SortModel;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.util.CharacterParser;
import com.torvero.shaoerzhibo.util.PinyinComparator;
import com.torvero.shaoerzhibo.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 城市选择
 */
public class AddressSelectionActivity extends BaseActivity {

    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Replaced by a new sorted list when the reply arrives. The click handler indexes this field,
     * so it must hold the same list the adapter displays.
     */
    private List<SortModel> SourceDateList;//数据
    private PinyinComparator pinyinComparator;
    private HttpUtil httpUtil;
    private Gson gson;
    View view;


    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_address_selection;
    }

    @Override
    protected void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The SideBar shows the letter being touched in this TextView.
        sideBar.setTextView(dialog);
    }

    private TextView title;

    @Override
    protected void initData() {
        gson = new Gson();
        // Header row for the current city, inflated without a parent. Its text is
        // MainActivity.CityName, read once here, so later changes to that name are not shown.
        view = LayoutInflater.from(this).inflate(R.layout.item_address_seclect, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(MainActivity.CityName);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header. It returns the current city built from MainActivity's
                // CityId and CityName. If CityName still holds its placeholder text, that text is
                // shown as a toast and the screen stays open.
                if (position == 0) {
                    if (!MainActivity.CityName.equals("暂未获取到当前城市")) {
                        SortModel bean = new SortModel();
                        bean.setId(MainActivity.CityId);
                        bean.setName(MainActivity.CityName);
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(MainActivity.CityName);
                    }
                } else {
                    Intent intent = new Intent();
                    // One is subtracted to skip the header, so list row 5 returns SourceDateList
                    // index 4.
                    intent.putExtra("bean", (Serializable) SourceDateList.get(position - 1));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        sortListView.addHeaderView(view);
        SourceDateList = new ArrayList<SortModel>();
        // The adapter starts with the empty list, so only the header shows until the reply
        // arrives.
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        gethttp();
    }

    /**
     * 获取数据
     */
    private void gethttp() {
        httpUtil = new HttpUtil(context, AddressSelectionActivity.this, Task.LocalAddressSelection, true);
        RequestParams requestParams = new RequestParams("https://api.example/Api/Register/locations_city");
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int tag, Object... obj) {
        super.onRefresh(tag, obj);
        switch (tag) {
            case Task.LocalAddressSelection:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<ServiceType> dateList = new ArrayList<ServiceType>();
                        ServiceType bean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bean = gson.fromJson(jsonArray.get(i).toString(), ServiceType.class);
                            dateList.add(bean);
                        }
                        // An empty array leaves the current list and adapter unchanged.
                        if (dateList.size() > 0) {
                            // 根据a-z进行排序源数据
                            SourceDateList = filledData(dateList);
                            Collections.sort(SourceDateList, pinyinComparator);
                            adapter.updateListView(SourceDateList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(msg);
                }
                break;
        }

    }

    @Override
    protected void setActionBarDetail() {
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<ServiceType> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i).getId());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // Only the first pinyin character decides the group. A name whose pinyin starts with
            // "b" is filed under "B", and a first character outside A to Z, such as a digit, goes
            // under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
