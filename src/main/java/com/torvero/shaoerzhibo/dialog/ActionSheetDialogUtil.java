/*
 * Wraps a Dialog that shows a caller-supplied view pinned to the bottom of the screen at full
 * width; show and dismiss only forward to it.
 */
package com.torvero.shaoerzhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torvero.shaoerzhibo.R;

/**
 * 底部弹出的对话框，内容由调用者提供
 */
public class ActionSheetDialogUtil {

    private Dialog dialog;

    public ActionSheetDialogUtil(Context context, View contentView) {
        dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // getWindow can return null, so gravity and size apply only when a window exists; the
        // content sets the height.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
