/*
 * Stacks a DatePicker over a 24-hour TimePicker, both preset from a millisecond timestamp, and on
 * the positive button reports the chosen moment back as milliseconds through
 * OnDateTimeSetListener.
 */
package com.torvero.shaoerzhibo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期+时间选择对话框
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnDateTimeSetListener listener;

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        // Calendar months are zero-based, as DatePicker expects, so the month passes through
        // unchanged; no change listener is attached.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", this);
        // The negative button has no listener but still closes the dialog, since AlertDialog
        // dismisses after any button click; no result is reported.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            Calendar calendar = Calendar.getInstance();
            // Seconds and milliseconds are zeroed, so picking 9:30 always yields exactly
            // 09:30:00.000 local time, whenever the dialog was opened.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            calendar.set(Calendar.MILLISECOND, 0);
            listener.OnDateTimeSet(this, calendar.getTimeInMillis());
        }
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
