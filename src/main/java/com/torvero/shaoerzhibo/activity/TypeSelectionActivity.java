/*
 * Shows a list of TypeSelection choices handed in by the caller and returns the one tapped. The
 * caller passes a title and a serializable list as extras, and the list backs a
 * TypeSelectionAdapter. Tapping a row sets RESULT_OK with that row's type as "name" and its id as
 * "id", then finishes. The back button and the linearLayout area close without calling setResult,
 * so the caller sees Android's default cancelled result.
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
import com.torvero.shaoerzhibo.adapter.TypeSelectionAdapter;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.view.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectionActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private ListView listview;
    private ImageViewTouch action_bar_left_btn;
    private String title;
    private List<TypeSelection> list;
    private TypeSelectionAdapter typeSelectionAdapter;
    private LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selection);
        // initviews reads the extras and initdata binds the views, so this order has title and
        // list set before they are displayed.
        initviews();
        initdata();
    }

    public void initviews() {
        if(getIntent()!=null){
            title=getIntent().getStringExtra("title");
            // The cast is unchecked: the extra must be a Serializable List of TypeSelection, such
            // as an ArrayList, or a ClassCastException follows.
            list= (List<TypeSelection>) getIntent().getSerializableExtra("list");
        }
    }

    public void initdata() {
        tv_title=findViewById(R.id.tv_title);
        listview=findViewById(R.id.listview);
        action_bar_left_btn=findViewById(R.id.action_bar_left_btn);
        linearLayout=findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(this);
        action_bar_left_btn.setOnClickListener(this);
        // A missing list becomes empty, so the adapter and the click handler never see null.
        if(list==null){
            list=new ArrayList<>();
        }
        tv_title.setText(title);
        typeSelectionAdapter=new TypeSelectionAdapter(this);
        listview.setAdapter(typeSelectionAdapter);
        typeSelectionAdapter.setData(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // position indexes the same list given to the adapter, so tapping row 2 returns
                // list.get(2)'s type and id.
                intent.putExtra("name" ,list.get(position).getType());
                intent.putExtra("id" ,list.get(position).getId());
                TypeSelectionActivity.this.setResult(RESULT_OK,intent);
                TypeSelectionActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_btn:
                this.finish();
                break;
            case R.id.linearLayout:
                this.finish();
                break;
        }
    }
}
