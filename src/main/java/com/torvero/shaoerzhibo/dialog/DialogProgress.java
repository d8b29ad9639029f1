/*
 * Shows a dialog holding only a ProgressBar; taps outside do not close it, while back-key
 * cancelling keeps the Dialog default.
 */
package com.torvero.shaoerzhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.torvero.shaoerzhibo.R;

/**
 * 网络请求时的加载框
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context, R.style.dialogStyle);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
