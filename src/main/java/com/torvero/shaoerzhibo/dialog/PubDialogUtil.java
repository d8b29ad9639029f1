/*
 * Shows a centered alert with a title line, a swappable content area, and either a pair of buttons
 * or a single bottom button, all on one Dialog built in the constructor from
 * R.layout.pub_dialog_alert. The show methods differ in what goes into the content area:
 * showDialog and showDialogtitle attach the caller's view only when none is attached, while the
 * text variants always swap in a new styled TextView. Each then toggles between layoutBtns and
 * btnOkBottom, wires the confirm listener, and shows the dialog unless it is already up. Title
 * text, button text and cancelability persist between calls on the same instance.
 */
package com.torvero.shaoerzhibo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.util.DensityUtil;

/**
 * 公共提示类
 * One Dialog is reused across calls. A content view goes into frameLayout and is tracked in
 * childView until dismiss() removes it.
 */
public class PubDialogUtil {
    protected Context context;
    private View view;

    public Dialog alertDialog;
    /**
     * btnCacle is the view whose listener init sets; it keeps that listener for the life of the
     * instance unless a caller replaces it through this field.
     */
    public Button btnOk, btnCacle;

    /**
     * Shown instead of layoutBtns when a single button is requested; each show method makes one of
     * the two visible and hides the other.
     */
    public Button btnOkBottom;

    /**
     * 默认取消事件
     */
    private OnClickListener onCancelClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Goes through this class's dismiss rather than alertDialog.dismiss, so the attached
            // content is also removed and childView reset.
            dismiss();
        }
    };

    protected TextView pub_tip;

    public PubDialogUtil(Context context, OnClickListener cancelClick) {
        this.context = context;
        // A non-null cancelClick replaces the default on the cancel button; it then has to call
        // dismiss itself, or the content stays attached and the next showDialog keeps it.
        init(cancelClick);
    }

    public PubDialogUtil(Context context) {
        this.context = context;
        init(null);
    }

    @SuppressLint("InflateParams")
    private void init(OnClickListener cancelClickCustom) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽、高用
        Display display = manager.getDefaultDisplay();
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pub_dialog_alert, null);
        view.setMinimumWidth(display.getWidth());// 设置最小宽度

        // layoutBtns is declared further down but assigned here, before any show method reads it.
        layoutBtns = view.findViewById(R.id.layoutBtns);
        pub_tip = (TextView) view.findViewById(R.id.pub_tip);
        btnOkBottom = (Button) view.findViewById(R.id.btnOkBottom);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        view.findViewById(R.id.btnCancel).setOnClickListener(cancelClickCustom == null ? onCancelClick : cancelClickCustom);
        btnCacle = (Button) view.findViewById(R.id.btnCancel);
        // 定义Dialog布局和参数
        alertDialog = new Dialog(context, R.style.dialogStyle);
        // Cancelable stays at the Dialog default until the five-argument showDialogOnlyText sets
        // it; a back-key cancel closes alertDialog directly and skips this class's dismiss, so the
        // content view stays attached.
        alertDialog.setContentView(view);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }


    /**
     * Non-null while a content view sits in frameLayout; the add-once check and the text variants'
     * removal both depend on it.
     */
    private View childView;

    /**
     * 显示dialog
     *
     * @param child         需要显示的布局或控件
     * @param showBtnBottom 是否只显示底部一个按钮(默认两个)
     * @param strBtn        按钮文字
     */
    public void showDialog(View child, OnClickListener onOkClick, boolean showBtnBottom, String strBtn) {
        // Only the first child is attached: a second call with a different view before dismiss
        // keeps showing the first one and ignores the new one.
        if (childView == null) {
            childView = child;
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.frameLayout);
            viewGroup.addView(child);
        }
        if (showBtnBottom) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            // strBtn is applied as given here, with no empty check, unlike the two-button path of
            // the text variants.
            btnOkBottom.setText(strBtn);
            btnOkBottom.setOnClickListener(onOkClick != null ? onOkClick : onCancelClick);
        } else {
            btnOkBottom.setVisibility(View.GONE);
            layoutBtns.setVisibility(View.VISIBLE);
        }
        // btnOk is wired even in bottom-button mode, while its row is hidden, so its listener is
        // ready if a later call switches back to two buttons.
        if (onOkClick != null)
            btnOk.setOnClickListener(onOkClick);
        else
            btnOk.setOnClickListener(onCancelClick);

        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    public void showDialogtitle(String title, View child, OnClickListener onOkClick, boolean showBtnBottom, String strBtn) {
        // Sets the title on every call, whereas showDialog leaves whatever title was set last.
        pub_tip.setText(title);
        if (childView == null) {
            childView = child;
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.frameLayout);
            viewGroup.addView(child);
        }
        if (showBtnBottom) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            btnOkBottom.setText(strBtn);
            // Without onOkClick the bottom button only dismisses.
            btnOkBottom.setOnClickListener(onOkClick != null ? onOkClick : new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            btnOkBottom.setVisibility(View.GONE);
            layoutBtns.setVisibility(View.VISIBLE);
        }
        if (onOkClick != null)
            btnOk.setOnClickListener(onOkClick);
        else
            btnOk.setOnClickListener(onCancelClick);

        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    private View layoutBtns;

    /**
     * 显示dialog
     *
     * @param text          需要显示的文字
     * @param showBtnBottom 是否只显示底部一个按钮(默认两个)
     * @param strBtn        按钮文字
     */
    public void showDialogOnlyText(String text, OnClickListener onOkClick, boolean showBtnBottom, String strBtn) {
        // The text variants replace whatever child is attached with a new TextView.
        ((ViewGroup) view.findViewById(R.id.frameLayout)).removeView(childView);
        // A new TextView is made on each call, so the styling below is applied fresh every time
        // instead of being kept on a reused view.
        childView = new TextView(context);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.frameLayout);
        TextView tv = (TextView) childView;
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(Color.BLACK);
        // The one-argument setTextSize is in sp, so 14 scales with the user's font-size setting.
        tv.setTextSize(14);
        // Side padding of 20 and bottom padding of 10 go through DensityUtil.dip2px; the top gets
        // none.
        tv.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
        tv.setBackgroundColor(Color.WHITE);
        viewGroup.addView(childView);
        if (showBtnBottom) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            btnOkBottom.setText(strBtn);
            // In the text variants, onOkClick goes on the bottom button unchanged, so a null
            // leaves that button with no click action rather than the dismiss fallback used by the
            // view-based variants.
            btnOkBottom.setOnClickListener(onOkClick);
        } else {
            btnOkBottom.setVisibility(View.GONE);
            layoutBtns.setVisibility(View.VISIBLE);
            // An empty or null strBtn keeps btnOk's current text, which may be one a previous call
            // set.
            if (!TextUtils.isEmpty(strBtn))
                btnOk.setText(strBtn);
            if (onOkClick != null)
                btnOk.setOnClickListener(onOkClick);
            else
                btnOk.setOnClickListener(onCancelClick);
        }

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
    public void showDialogOnlyText(String text, OnClickListener onOkClick, boolean showBtnBottom, String strBtn, boolean isCan) {
        ((ViewGroup) view.findViewById(R.id.frameLayout)).removeView(childView);
        childView = new TextView(context);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.frameLayout);
        TextView tv = (TextView) childView;
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
        tv.setBackgroundColor(Color.WHITE);
        viewGroup.addView(childView);
        if (showBtnBottom) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            btnOkBottom.setText(strBtn);
            btnOkBottom.setOnClickListener(onOkClick);
        } else {
            btnOkBottom.setVisibility(View.GONE);
            layoutBtns.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(strBtn))
                btnOk.setText(strBtn);
            if (onOkClick != null)
                btnOk.setOnClickListener(onOkClick);
            else
                btnOk.setOnClickListener(onCancelClick);
        }
        // This carries over to all later shows on this instance, since no other method resets it;
        // false also stops the back key from closing the dialog.
        alertDialog.setCancelable(isCan);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * 显示dialog
     *
     * @param title         标题
     * @param text          需要显示的文字
     * @param showBtnBottom 是否只显示底部一个按钮(默认两个)
     * @param strBtn        按钮文字
     */
    public void showDialogtitleText(String title, String text, OnClickListener onOkClick, boolean showBtnBottom, String strBtn) {
        // Apart from setting the title, this follows the same steps as the four-argument
        // showDialogOnlyText.
        pub_tip.setText(title);
        ((ViewGroup) view.findViewById(R.id.frameLayout)).removeView(childView);
        childView = new TextView(context);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.frameLayout);
        TextView tv = (TextView) childView;
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
        tv.setBackgroundColor(Color.WHITE);
        viewGroup.addView(childView);
        if (showBtnBottom) {
            btnOkBottom.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.GONE);
            btnOkBottom.setText(strBtn);
            btnOkBottom.setOnClickListener(onOkClick);
        } else {
            btnOkBottom.setVisibility(View.GONE);
            layoutBtns.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(strBtn))
                btnOk.setText(strBtn);
            if (onOkClick != null)
                btnOk.setOnClickListener(onOkClick);
            else
                btnOk.setOnClickListener(onCancelClick);
        }

        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        ViewGroup group = (ViewGroup) view.findViewById(R.id.frameLayout);
        // 移除当前内容，以便下次显示时能重新添加
        group.removeView(childView);
        // Nulling lets the next showDialog attach its child again; otherwise the add-once check
        // would skip it.
        childView = null;
        alertDialog.dismiss();
    }
}
