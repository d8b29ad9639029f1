/*
 * Hides the soft keyboard of one EditText by passing its window token to the InputMethodManager,
 * and does nothing if that service is unavailable.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法工具
 */
public class InputTools {

    /** 隐藏输入框的软键盘 */
    public static void HideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
