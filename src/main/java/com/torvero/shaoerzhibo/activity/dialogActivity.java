/*
 * Shows the view_dialog layout as a full activity in which both the close icon and the confirm
 * text simply finish the screen; onCreate sets the content view before initdata, because
 * findViewById can only find the two views once the layout is inflated.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;

public class dialogActivity extends Activity implements View.OnClickListener {


    private ImageView iv_close;
    private TextView tv_true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog);
        initdata();
    }

    private void initdata() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_true = (TextView) findViewById(R.id.tv_true);
        tv_true.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids end in the same finish call, so either control dismisses the screen without
        // setting any result.
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;

            case R.id.tv_true:
                this.finish();
                break;

        }

    }
}
