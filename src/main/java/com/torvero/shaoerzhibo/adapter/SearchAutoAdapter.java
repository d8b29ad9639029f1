/*
 * Keeps recent searches loaded from SharedPreferences and shows the ones that contain the current
 * input. initSearchHistory and CleanSearchHistory reset the full history, then rerun
 * performFiltering with the last input. performFiltering rebuilds the visible subset, redraws the
 * list and reports to the AdapterRefresh callback whether anything matched. The list binds only
 * mObjects, so every change has to go through performFiltering.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.activity.SearchActivity;
import com.torvero.shaoerzhibo.bean.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：从SearchActivity保存的记录里按输入过滤。
 * 有记录时回调 onRefreshAdapter(0, 0)，没有时回调 onRefreshAdapter(1, 0)。
 */
public class SearchAutoAdapter extends BaseAdapter {

    private Context mContext;
    /** 最多显示条数，小于等于0表示不限 */
    private int mMaxMatch;
    private AdapterRefresh adapterRefresh;
    /**
     * mOriginalValues holds the whole history, mObjects the filtered rows the list binds, and
     * prefix the last normalised input, which is reused after a reload or clear.
     */
    private List<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
    public List<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();
    private String prefix = "";

    public SearchAutoAdapter(Context context, int maxMatch, AdapterRefresh adapterRefresh) {
        this.mContext = context;
        this.mMaxMatch = maxMatch;
        this.adapterRefresh = adapterRefresh;
        initSearchHistory();
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(SearchActivity.SEARCH_HISTORY, Context.MODE_PRIVATE);
    }

    /** 重新读取历史记录 */
    public void initSearchHistory() {
        // History is one comma-joined string; empty parts are skipped, so "a,,b" yields a and b,
        // and a missing key yields nothing.
        String history = getPreferences().getString(SearchActivity.SEARCH_HISTORY, "");
        mOriginalValues.clear();
        for (String text : history.split(",")) {
            if (text.length() > 0) {
                SearchAutoData data = new SearchAutoData();
                data.setContent(text);
                mOriginalValues.add(data);
            }
        }
        performFiltering(prefix);
    }

    /** 清空历史记录 */
    public void CleanSearchHistory() {
        // commit writes synchronously, so the key is gone before the in-memory list is cleared.
        getPreferences().edit().remove(SearchActivity.SEARCH_HISTORY).commit();
        mOriginalValues.clear();
        performFiltering(prefix);
    }

    /** 按输入内容过滤历史记录 */
    public void performFiltering(CharSequence text) {
        // Input is trimmed and lower-cased; null becomes "", and since every string contains "",
        // an empty input shows all history up to the cap.
        prefix = text == null ? "" : text.toString().trim().toLowerCase();
        mObjects.clear();
        for (SearchAutoData data : mOriginalValues) {
            // The cap is checked before each test, so with mMaxMatch 3 the loop stops once three
            // entries match.
            if (mMaxMatch > 0 && mObjects.size() >= mMaxMatch) {
                break;
            }
            // This is a case-insensitive contains test, not a starts-with test: "ab" matches
            // "cab".
            if (data.getContent().toLowerCase().contains(prefix)) {
                mObjects.add(data);
            }
        }
        notifyDataSetChanged();
        if (adapterRefresh != null) {
            adapterRefresh.onRefreshAdapter(mObjects.isEmpty() ? 1 : 0, 0);
        }
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
        }
        textView.setText(mObjects.get(position).getContent());
        return textView;
    }
}
