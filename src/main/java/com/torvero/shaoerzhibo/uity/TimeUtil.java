/*
 * Turns timestamps and durations into display strings. changeDateFormat opens a date-time picker
 * that starts at the current time and writes the chosen moment into a button as "yyyy-MM-dd
 * HH:mm". The static helpers need no instance: one formats a 10-digit seconds or millisecond
 * timestamp string with a given pattern, and the other reduces a count of seconds to its largest
 * nonzero unit. Only the picker path uses the stored Context.
 */
package com.torvero.shaoerzhibo.uity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.torvero.shaoerzhibo.dialog.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private Context context;

    public TimeUtil(Context context) {
        this.context = context;
    }

    /**
     * The listener only runs if the user confirms a value in the dialog. It captures the button,
     * so the same button receives the formatted text.
     */
    public void changeDateFormat(final Button button) {
        DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(
                context, System.currentTimeMillis());
        timePickerDialog
                .setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        button.setText(getStringDate(date));

                    }
                });
        timePickerDialog.show();

    }

    @SuppressLint("SimpleDateFormat")
    private String getStringDate(Long milSecond) {
        // A new formatter is built on each call with the default locale and time zone. For
        // example, a picked value becomes text such as "2015-03-07 14:05".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(milSecond);
    }
    /**
     * A 10-character string is read as seconds and gets "000" appended to make milliseconds, so
     * "1500000000" becomes 1500000000000. Any other length is parsed as milliseconds. A null or
     * non-numeric value makes parseLong throw, and the catch then formats the current time. An
     * empty or null pattern falls back to "yyyy-MM-dd". An invalid pattern makes SimpleDateFormat
     * throw, and nothing here catches that.
     */
    public static String getSimpleDate(String phpTimeStamp, String timeFormat) {
        Date dat = null;
        try {
            if (phpTimeStamp != null && phpTimeStamp.length() == 10) {
                dat = new Date(Long.parseLong(phpTimeStamp + "000"));
            } else {
                dat = new Date(Long.parseLong(phpTimeStamp));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dat = new Date();
        }
        if (TextUtils.isEmpty(timeFormat)) {
            timeFormat = "yyyy-MM-dd";
        }

        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(dat);
    }
    /**
     * Returns only the largest nonzero unit. For example, 90061 seconds gives day 1, so the result
     * is "1天". 3700 gives day 0 and hour 1, so "1小时". 59 gives "59秒". Zero or negative input
     * returns "0天".
     */
    public static String timeLeftPhpTime(long total_seconds) {
        if (total_seconds <= 0) {
            return "0天";
        }

        // Each unit removes the larger units first, using day * 86400 and hour * 3600. After the
        // guard above, total_seconds is positive, so every part is zero or more.
        long day = Math.abs(total_seconds / (24 * 60 * 60));
        long hour = Math.abs((total_seconds - day * 24 * 60 * 60) / (60 * 60));
        long minute = Math.abs((total_seconds - day * 24 * 60 * 60 - hour * 60
                * 60)
                / 60);
        long second = Math.abs(total_seconds - day * 24 * 60 * 60 - hour * 60
                * 60 - minute * 60);
        if (day > 0) {
            return day + "天";
        } else {
            if (hour > 0) {
                return hour + "小时";
            } else {
                if (minute > 0) {
                    return minute + "分";
                } else {
                    if (second > 0) {
                        return second + "秒";
                    } else {
                        return "0天";
                    }
                }
            }
        }
    }

}
