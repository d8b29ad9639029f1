/*
 * Collects a short text in a window pinned to the bottom of the screen and returns it to the
 * caller with RESULT_OK. Two emoji pages in a ViewPager call biaoqin to insert an emoji at the
 * cursor, and the emoji button shows or hides that pager. Subclasses change only the layout and,
 * through getResultKey, the extra name the text is returned under.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.fragment.BiaoQingFragment1;
import com.torvero.shaoerzhibo.fragment.BiaoQingFragment2;

/**
 * 发送弹幕，输入的内容以"msg"返回
 */
public class SendABarrageActivity extends BaseActivity implements View.OnClickListener, BiaoQingFragment1.BiaoQingRe {

    private EditText et_content;
    private TextView tv_biaoqing;
    private TextView tv_commit;
    private ViewPager viewPager;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_send_a_barrage;
    }

    /** 返回内容所用的key */
    protected String getResultKey() {
        // The caller must read the same key. The live room reads "msg" for this screen and for
        // SendAMessageActivity, which keeps this default.
        return "msg";
    }

    @Override
    protected void initViews() {
        // Full width, wrapped height and bottom gravity make the activity appear as an input bar
        // over the previous screen rather than as a full page.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_biaoqing = (TextView) findViewById(R.id.tv_biaoqing);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_biaoqing.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BiaoQingFragment1 fragment1 = new BiaoQingFragment1();
        BiaoQingFragment2 fragment2 = new BiaoQingFragment2();
        fragment1.setBiaoQingRe(this);
        fragment2.setBiaoQingRe(this);
        final Fragment[] fragments = {fragment1, fragment2};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    public void biaoqin(SpannableString spannableString) {
        // getSelectionStart gives -1 when the field has no cursor, so Math.max turns that into 0
        // and the emoji goes at the start instead of at a negative index.
        et_content.getText().insert(Math.max(0, et_content.getSelectionStart()), spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_biaoqing:
                viewPager.setVisibility(viewPager.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_commit:
                // Text made only of whitespace counts as empty, and the trimmed text is what gets
                // returned.
                String content = et_content.getText().toString().trim();
                if (content.equals("")) {
                    showToast("请输入内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(getResultKey(), content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
