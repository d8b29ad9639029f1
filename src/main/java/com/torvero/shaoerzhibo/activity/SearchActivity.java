/*
 * Search screen that keeps a recent-search list on the device, offers it in a grid as suggestions,
 * and passes the typed keyword to SearchResultActivity. Each change to the text feeds the
 * adapter's filter and switches the right-hand button between a search label and a cancel label.
 * The button's click handler then chooses its action from that label text, so the two must stay in
 * step. A search first writes the term into the SharedPreferences history and only then asks the
 * adapter to reload it. The adapter reports back through onRefreshAdapter whether the history
 * header should be shown.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.SearchAutoAdapter;
import com.torvero.shaoerzhibo.bean.SearchAutoData;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.util.HideSoftKeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends BaseActivity implements AdapterRefresh {


    private EditText et_seach;
    private TextView tv_seach;
    private GridView auto_gridview;
    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * Serves both as the SharedPreferences file name and as the key inside it. The stored value is
     * one comma-joined string with a trailing comma and the newest term first, such as "a,b,".
     */
    public static final String SEARCH_HISTORY="search_history";//历史保存内容
    private PubDialogUtil dialogUtil;
    private TextView tv_clean;
    private TextView tv_Search_history;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_search;

    }

    @Override
    protected void initViews() {
        et_seach=(EditText)findViewById(R.id.et_seach);
        tv_seach=(TextView)findViewById(R.id.tv_seach);
        auto_gridview=(GridView)findViewById(R.id.auto_gridview);
        tv_clean=(TextView)findViewById(R.id.tv_clean);
        tv_Search_history=(TextView)findViewById(R.id.tv_Search_history);

    }
    @Override
    protected void initData() {
        dialogUtil = new PubDialogUtil(context);
        // The adapter receives this activity as its AdapterRefresh. That is how it calls
        // onRefreshAdapter to show or hide the history header and the clear button.
        mSearchAutoAdapter = new SearchAutoAdapter(this, -1, SearchActivity.this);
        auto_gridview.setAdapter(mSearchAutoAdapter);
        auto_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
                // Setting the text fires the TextWatcher below. Picking a suggestion therefore
                // also refilters the grid and switches the button to the search label.
                et_seach.setText(data.getContent());
            }
        });
        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mSearchAutoAdapter.performFiltering(s);
                if (!s.toString().equals("")){
                    tv_seach.setText("搜索");
                }else {
                    tv_seach.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        tv_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label currently shown, not on the field content. The
                // strings compared here must match exactly the ones set in onTextChanged.
                if (tv_seach
                        .getText().toString().trim()
                        .equals("取消")) {

                    HideSoftKeyboardUtil.hideSoftKeyboard(context);
                    finish();
                } else if (tv_seach.getText()
                        .toString().trim().equals("搜索")) {

                    // The term is saved before initSearchHistory runs, so the reloaded list
                    // already holds the new term at the top.
                    saveSearchHistory();
                    mSearchAutoAdapter.initSearchHistory();

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("keyword", et_seach.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.showDialogOnlyText("确定要清除历史记录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the adapter's stored history and its in-memory list mObjects are
                        // cleared. The grid therefore empties at once without a reload.
                        mSearchAutoAdapter.CleanSearchHistory();
                        dialogUtil.dismiss();
                        mSearchAutoAdapter.mObjects.clear();
                        mSearchAutoAdapter.notifyDataSetChanged();
                    }
                }, false, "");
            }
        });
    }
    /**
     * Shows the clear button and the history title; onRefreshAdapter calls this when the adapter
     * signals 0.
     */
    public  void  showtv(){
        tv_clean.setVisibility(View.VISIBLE);
        tv_Search_history.setVisibility(View.VISIBLE);
    }
    public  void  dissms(){
        tv_clean.setVisibility(View.GONE);
        tv_Search_history.setVisibility(View.GONE);

    }
    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }
    /**
     * Moves the trimmed field text to the front of the stored history and drops an earlier copy,
     * so each term appears once. The list has no length cap, and whitespace-only input is never
     * saved. Example: with "b,a," stored, a search for "a" splits into [b, a], removes "a" at
     * index 1, inserts it at index 0 and stores "a,b,".
     */
    private void saveSearchHistory() {
        String text = et_seach.getText().toString().trim();

        if (text.length() >= 1) {
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);

            String longhistory = sp.getString(SEARCH_HISTORY, "");
            // String.split drops trailing empty strings, so the trailing comma in the stored value
            // adds no blank entry.
            String[] tmpHistory = longhistory.split(",");

            ArrayList<String> history = new ArrayList<String>(
                    Arrays.asList(tmpHistory));
            if (history.size() > 0) {
                int i = 0 ;
                for (i = 0; i < history.size(); i++) {
                    // Only the first match is removed. The break stops the scan there, before the
                    // index can run past the shortened list.
                    if (text.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }

                history.add(0, text);
            }

            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();

            } else {
                sp.edit().putString(SEARCH_HISTORY, text + ",").commit();

            }


        }

    }


    /**
     * The position value works as a flag, not a row index: 0 shows the history header and clear
     * button, 1 hides them, and any other value changes nothing.
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        if(position==0){
            showtv();
        }
        if(position==1){
          dissms();
        }
    }
}
