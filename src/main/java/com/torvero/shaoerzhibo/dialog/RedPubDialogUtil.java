/*
 * Shows a red-envelope dialog with two visual states on one reusable, non-cancelable Dialog.
 * showDialogtitle resets it to the closed state and shows it: envelope image, open button and
 * close icon visible, amount texts hidden. RemoveRed switches the same views to the opened state
 * with the amount. Clicks go through this class's onClick, which reports to an optional RemoveRed
 * callback: 0 for the open button, 1 for closing or confirming. A full round is show, an open
 * click reported as 0, RemoveRed with the amount, then a confirm reported as 1.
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

public class RedPubDialogUtil implements View.OnClickListener {
    protected Context context;
    private View view;
    private ImageView iv_red;
    private ImageView iv_close;
    private ImageView iv_chai;

    public Dialog alertDialog;
    /**
     * Optional; every callback site checks it for null, so without one the buttons only dismiss or
     * do nothing.
     */
    private RemoveRed removeRed;
    private TextView tv_number;
    private TextView tv_numbers;
    private TextView tv_Determine;

    /**
     * 默认取消事件
     */
    private OnClickListener onCancelClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    };

    public RedPubDialogUtil(Context context) {
        this.context = context;
        init(null);
    }

    @SuppressLint("InflateParams")
    private void init(OnClickListener cancelClickCustom) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽、高用
        Display display = manager.getDefaultDisplay();
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.red_dialog, null);
        iv_red = view.findViewById(R.id.iv_red);
        iv_close = view.findViewById(R.id.iv_close);
        tv_number = view.findViewById(R.id.tv_number);
        tv_numbers = view.findViewById(R.id.tv_numbers);
        tv_Determine = view.findViewById(R.id.tv_Determine);
        iv_chai = view.findViewById(R.id.iv_chai);
        // All four views share this class's onClick, which tells them apart by id.
        iv_chai.setOnClickListener(this);
        iv_red.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_Determine.setOnClickListener(this);

        view.setMinimumWidth(display.getWidth());// 设置最小宽度

        // 定义Dialog布局和参数
        alertDialog = new Dialog(context, R.style.dialogStyle);
        alertDialog.setContentView(view);
        // 点击空白处不能取消动画
        alertDialog.setCanceledOnTouchOutside(false);
        // With both flags false, only the close icon or the confirm text, through onClick, can
        // close the dialog.
        alertDialog.setCancelable(false);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }


    /**
     * 显示dialog
     *
     */
    public void showDialogtitle() {
        // The reset happens only while hidden, so calling this while the opened state is on screen
        // changes nothing.
        if (!alertDialog.isShowing()) {
            iv_red.setImageResource(R.mipmap.c17_hongbao);
            tv_number.setVisibility(View.INVISIBLE);
            tv_numbers.setVisibility(View.INVISIBLE);
            tv_Determine.setVisibility(View.INVISIBLE);


            iv_chai.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            alertDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        alertDialog.dismiss();
    }

    public void RemoveRed(String num) {
        // Does not check whether the dialog is showing; if called while it is hidden, the next
        // showDialogtitle overwrites the opened state.
        iv_chai.setVisibility(View.GONE);

        tv_number.setVisibility(View.VISIBLE);
        // num is inserted as given: RemoveRed("5") shows 红豆币5个 here and 您获得5个红豆币~ below.
        tv_number.setText("红豆币" + num + "个");
        tv_numbers.setVisibility(View.VISIBLE);
        tv_numbers.setText("您获得" + num + "个红豆币~");
        tv_Determine.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the close icon's space in the layout; from here the confirm text is the
        // only visible way to close.
        iv_close.setVisibility(View.INVISIBLE);
        iv_red.setImageResource(R.mipmap.c17_chaikai);
    }

    public boolean isshowing() {
        return alertDialog.isShowing();
    }


    @Override
    public void onClick(View view) {
        // iv_red has this listener but no case here, so tapping the envelope image does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses before notifying, so the callback runs with the dialog already closed.
                dismiss();
                if (removeRed != null) {
                    removeRed.Removered(1);
                }
                break;
            case R.id.iv_chai:

                // Leaves the dialog open; the opened look appears only once RemoveRed is called.
                if (removeRed != null) {
                    removeRed.Removered(0);
                }
                break;
            case R.id.tv_Determine:
                dismiss();
                if (removeRed != null) {
                    removeRed.Removered(1);
                }
                break;
        }
    }


    public void setRemoveRed(RemoveRed removeRed) {
        this.removeRed = removeRed;
    }

    public interface RemoveRed {
        void Removered(int num);
    }
}
