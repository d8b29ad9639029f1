/*
 * Shows an image loaded from the "img" extra and a public account label built from the "number"
 * extra, and closes on the first back press.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;

public class QRCodeActivity extends Activity {

    private ImageView imageview;
    private TextView tv_Public_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        imageview = (ImageView) findViewById(R.id.imageview);
        tv_Public_number = (TextView) findViewById(R.id.tv_Public_number);
        if (getIntent() != null) {

            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img"), imageview);
            tv_Public_number.setText("公众号：" + getIntent().getStringExtra("number"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event of a press finishes the screen; the event is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
