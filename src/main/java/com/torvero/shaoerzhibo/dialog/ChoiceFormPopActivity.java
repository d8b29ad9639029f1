/*
 * Shows a list of choice names, optionally under a title, and returns the tapped entry to the
 * caller through setResult. The static launcher splits each ServiceForm into parallel names and
 * values arrays passed as intent extras, and onCreate rebuilds the list from them, so one index
 * always addresses a name and its value.
 */
package com.torvero.shaoerzhibo.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.bean.ChoiceBean;

import java.util.List;

/**
 * 选项列表弹窗：点一项返回 form(名称)、formid(值) 和 position(序号)
 */
public class ChoiceFormPopActivity extends Activity {

    private String[] names;
    private String[] values;

    public static void startActivityforResult(Activity activity, String title, int requestCode,
                                              List<ChoiceBean.ServiceForm> list) {
        // Both arrays share indexes: names[i] and values[i] come from the same list element, which
        // the click handler relies on.
        String[] names = new String[list.size()];
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getField_name();
            values[i] = list.get(i).getField_value();
        }
        Intent intent = new Intent(activity, ChoiceFormPopActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("names", names);
        intent.putExtra("values", values);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = getIntent().getStringArrayExtra("names");
        values = getIntent().getStringArrayExtra("values");
        // A missing names extra becomes an empty array, so the adapter gets a list with no rows
        // instead of null.
        if (names == null) {
            names = new String[0];
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(this);
            tvTitle.setText(title);
            tvTitle.setTextSize(16);
            // Converts 12 dp to pixels, for example 24 px when density is 2.0.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tvTitle.setPadding(pad, pad, pad, pad);
            layout.addView(tvTitle);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position is the row index, which equals the array index because the adapter is
                // built straight from names with no header rows.
                data.putExtra("form", names[position]);
                data.putExtra("formid", values[position]);
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(listView);
        setContentView(layout);
    }
}
