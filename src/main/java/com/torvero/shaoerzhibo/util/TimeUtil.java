/*
 * Formats timestamps and durations for display. The picker helper writes a chosen date-time into a
 * button, and getSimpleDate formats a seconds or millisecond timestamp string. The other static
 * helpers turn seconds into a string of day, hour and minute units, turn milliseconds into
 * zero-padded H:M:S, and turn seconds into M:SS.
 */
package com.torvero.shaoerzhibo.util;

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
     * Opens the picker at the current time. The listener writes the chosen value into the captured
     * button only if the user confirms one.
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
        // A new formatter is built on each call with the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(milSecond);
    }
    /**
     * A 10-character string is read as seconds and gets "000" appended, so "1500000000" becomes
     * 1500000000000 ms. Other lengths are parsed as milliseconds. A null or non-numeric value is
     * caught, and the current time is used instead. An empty pattern falls back to "yyyy-MM-dd".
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
     * Joins every nonzero unit and drops the seconds. For example, 90061 gives 1 day, 3661 % 86400
     * = 3661 gives 1 hour, and 61 gives 1 minute, so the result is "1天1小时1分钟". 59 seconds leaves
     * every unit at zero and returns "0". Zero or negative input returns "0天".
     */
    public static String timePhpTime(long total_seconds) {
        String lefttime = "";
        if (total_seconds <= 0) {
            return "0天";
        }

        long day = Math.abs(total_seconds / (24 * 60 * 60));
        long hour = Math
                .abs((total_seconds % (24 * 60 * 60)) / (60 * 60));
        long minute = Math.abs(((total_seconds % (24 * 60 * 60))
                % (60 * 60) / 60));

        if (day > 0) {
            lefttime += day + "天";
        }
        if (hour > 0) {
            lefttime += hour + "小时";
        }
        if (minute > 0) {
            lefttime += minute + "分钟";
        }
        if (lefttime.equals("")) {
            lefttime = "0";
        }
        return lefttime;
    }
    /**
     * Input is in milliseconds and is truncated to whole seconds. For example, 3725000 becomes
     * 3725 s, then h = 1, m = 2 and s = 5, giving "01:02:05". Hours are not limited to 24, so 100
     * hours gives "100:00:00".
     */
    public static String toHHMMSS(int time){
        int seconds  = time /1000;
        int s=0;
        int m=0;
        int h=0;

        String times="";
        h = seconds /3600;
        m=  seconds%3600/60;
        s=  seconds%3600%60;

        if(h<10) times=times+("0");
        times=times+h+":";
        if(m<10) times=times+("0");
        times=times+m+":";
        if(s<10) times=times+("0");
        times=times+s;
        return times;
    }
    /**
     * Input is in seconds. Minutes are not padded but seconds are, so 125 gives "2:05". Any value
     * of 600 or more returns "0:00".
     */
    public static String toMSS(int time){
        int seconds  = time;
        int s=0;
        int m=0;

        String times="";

        if(seconds>=600){

            times="0:00";
        }else{

            m=  seconds/60;
            s=  seconds%60;

            times=times+m+":";
            if(s<10) times=times+("0");
            times=times+s;}

        return times;
    }

}
