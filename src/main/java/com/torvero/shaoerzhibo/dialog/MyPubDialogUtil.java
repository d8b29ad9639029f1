/*
 * Builds one centered, non-cancelable dialog from R.layout.view_dialog in the constructor and
 * reuses it for every show call. Each show method sets the gift icon, the title, the content text
 * and the confirm listener on the shared views. It then shows the dialog only if it is not already
 * showing, so a call while it is open just updates it. Text, visibility and listeners set by one
 * call stay until another call changes them, so later calls cannot rely on layout defaults.
 * dismiss and isshowing work on the same Dialog.
 */
package com.torvero.shaoerzhibo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;

public class MyPubDialogUtil {
    protected Context context;
    private View view;
    private ImageView iv_liwu;
    private TextView tv_title;
    public TextView tv_content;
    public TextView btnOk;

    public Dialog alertDialog;
    /**
     * Refers to the same iv_close view that init gives its cancel listener, so setting a listener
     * through this field replaces that one.
     */
    public ImageView btnCacle;
    /**
     * 默认取消事件
     */
    private OnClickListener onCancelClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Also the fallback for a null confirm or close listener in every show method, so
            // those buttons then just close the dialog.
            alertDialog.dismiss();
        }
    };

    public MyPubDialogUtil(Context context, OnClickListener cancelClick) {
        this.context = context;
        // With a non-null cancelClick, tapping the close icon runs it instead of dismissing; that
        // listener must dismiss the dialog itself if it should close.
        init(cancelClick);
    }

    public MyPubDialogUtil(Context context) {
        this.context = context;
        init(null);
    }

    @SuppressLint("InflateParams")
    private void init(OnClickListener cancelClickCustom) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽、高用
        Display display = manager.getDefaultDisplay();
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_dialog, null);
        // getWidth gives the display width in pixels, so the inflated content asks for at least
        // the full screen width.
        view.setMinimumWidth(display.getWidth());// 设置最小宽度
        btnOk = view.findViewById(R.id.tv_true);
        view.findViewById(R.id.iv_close).setOnClickListener(cancelClickCustom == null ? onCancelClick : cancelClickCustom);
        tv_content = view.findViewById(R.id.tv_content);
        btnCacle = view.findViewById(R.id.iv_close);
        iv_liwu = view.findViewById(R.id.iv_liwu);
        tv_title = view.findViewById(R.id.tv_title);
        // 定义Dialog布局和参数
        alertDialog = new Dialog(context, R.style.dialogStyle);
        alertDialog.setContentView(view);
        // 点击空白处不能取消动画
        alertDialog.setCanceledOnTouchOutside(false);
        // With both flags false, neither an outside tap nor the back key closes the dialog; only a
        // listener that calls dismiss does.
        alertDialog.setCancelable(false);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // With CENTER gravity, x and y are offsets from the centre, so zero keeps the dialog
        // exactly centred.
        LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }


    /**
     * 显示dialog
     */
    public void showDialogtitle(OnClickListener onOkClick, String content) {
        // This variant hides the gift icon and the title on every call; a null content keeps the
        // previous text.
        iv_liwu.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        if (content != null)
            tv_content.setText(content);
        if (onOkClick != null)
            btnOk.setOnClickListener(onOkClick);
        else
            btnOk.setOnClickListener(onCancelClick);
        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    public void showDialogtitle(OnClickListener onOkClick, String content, String title, String btnok) {
        iv_liwu.setVisibility(View.GONE);
        // A null title leaves the title's visibility and text as the last call set them, which may
        // be hidden after the two-argument variant.
        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (content != null)
            tv_content.setText(content);
        // Button text changes only here and in showDialogtitleIsliwu, so text set by either
        // carries over to later calls of any variant.
        if (btnok != null)
            btnOk.setText(btnok);

        if (onOkClick != null)
            btnOk.setOnClickListener(onOkClick);
        else
            btnOk.setOnClickListener(onCancelClick);
        if (!alertDialog.isShowing())
            alertDialog.show();

    }

    public void showDialogtitleIsliwu(OnClickListener onOkClick, OnClickListener onCacleClick, String content) {
        // Shows the gift icon and sets a fixed confirm text; the title's visibility is left as it
        // was.
        iv_liwu.setVisibility(View.VISIBLE);
        btnOk.setText("按门铃");
        if (content != null)
            tv_content.setText(content);
        if (onOkClick != null)
            btnOk.setOnClickListener(onOkClick);
        else
            btnOk.setOnClickListener(onCancelClick);

        // This replaces the close listener set in init for all later calls, including the other
        // show methods, because they never set it.
        if (onCacleClick != null)
            btnCacle.setOnClickListener(onCacleClick);
        else
            btnCacle.setOnClickListener(onCancelClick);
        if (!alertDialog.isShowing())
            alertDialog.show();

    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        // Guarded, so calling it while hidden does nothing.
        if (alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public boolean isshowing() {
        return alertDialog.isShowing();
    }
}
