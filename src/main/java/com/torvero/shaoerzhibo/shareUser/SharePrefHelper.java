/*
 * Wraps one private SharedPreferences file, chosen by name at construction. It offers typed reads
 * and a single setter that picks the stored type from the runtime class of the value.
 */
package com.torvero.shaoerzhibo.shareUser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class SharePrefHelper {

    private SharedPreferences sp;

    public SharePrefHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getSharePre(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getSharePreBoolean(String key, Boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getSharePreInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /** 按值的类型保存 String/Boolean/Integer */
    public void setSharePre(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Only Boolean and Integer keep their own type; Long, Float and every other object are
        // stored as their toString() text, and null is passed on as a null string.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit() writes synchronously, so the value is persisted when the method returns.
        editor.commit();
    }
}
