/*
 * Shows a list of TypeSelection entries and a title received through the intent, and returns the
 * entry the user picks. A tap on a row sets RESULT_OK with the entry's type as "name" and its id
 * as "id", then finishes. onCreate must call initviews before initdata, because initdata binds the
 * list that initviews reads from the intent.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.DivisionSelectionAdapter;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.view.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

public class DivisionSelectionActivity extends Activity implements View.OnClickListener {

    private ListView listview;
    private LinearLayout linearLayout;
    private DivisionSelectionAdapter divisionSelectionAdapter;
    private List<TypeSelection> list;
    private TextView tv_title;
    private ImageViewTouch action_bar_left_btn;
    private String title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selection);
        initviews();
        initdata();
    }

    public void initviews() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // This is an unchecked cast of the serializable extra. A missing extra leaves list
            // null, and initdata later replaces it with an empty list.
            list = (List<TypeSelection>) getIntent().getSerializableExtra("list");
        }
    }

    public void initdata() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        listview = (ListView) findViewById(R.id.listview);
        action_bar_left_btn = (ImageViewTouch) findViewById(R.id.action_bar_left_btn);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(this);
        action_bar_left_btn.setOnClickListener(this);
        if (list == null) {
            list = new ArrayList<TypeSelection>();
        }
        tv_title.setText(title);
        divisionSelectionAdapter = new DivisionSelectionAdapter(this);
        listview.setAdapter(divisionSelectionAdapter);
        divisionSelectionAdapter.setData(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes straight into list, which is the same list handed to
                // the adapter.
                Intent intent = new Intent();
                intent.putExtra("name", list.get(i).getType());
                intent.putExtra("id", list.get(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Both the back button and the linearLayout close the screen without calling setResult, so
        // the caller gets the default RESULT_CANCELED and no extras.
        switch (view.getId()) {
            case R.id.action_bar_left_btn:
                finish();
                break;
            case R.id.linearLayout:
                finish();
                break;
        }
    }

}
