/*
 * Popup with five number pickers for year, month, day, hour and minute, plus cancel and confirm
 * buttons. The year range starts at this year and next year. Changing the year or month recomputes
 * how many days the day picker allows. showAtLocation with a date loads it into the pickers before
 * showing. Confirm builds a Date from the picker values in the default time zone, dismisses the
 * popup and then passes the Date to the listener.
 */
package com.fenbevio.community.widget.timeselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择年月日时分的弹窗，确定后回调 onTimeSelect(选中的时间) 并关闭
 */
public class TimePopupWindow extends PopupWindow {
    /**
     * ALL：年、月、日、时、分
     */
    public enum Type {
        /**
         * The only value; the constructor builds the same five pickers for it.
         */
        ALL
    }

    private Context context;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        LinearLayout llTop = new LinearLayout(context);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnSubmit = new Button(context);
        btnSubmit.setText("确定");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear resets seconds and milliseconds to zero, so equal picker values always
                // yield equal Dates.
                calendar.clear();
                // The month picker holds 1 to 12 while Calendar counts from 0, hence the minus
                // one; for example, picker value 3 means March.
                calendar.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), npHour.getValue(), npMinute.getValue());
                dismiss();
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
            }
        });
        llTop.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llTop.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(llTop);

        LinearLayout llPicker = new LinearLayout(context);
        llPicker.setGravity(Gravity.CENTER_VERTICAL);
        Calendar now = Calendar.getInstance();
        // The initial range covers only this year and the next; setRange replaces it.
        npYear = addPicker(llPicker, now.get(Calendar.YEAR), now.get(Calendar.YEAR) + 1, "年");
        npMonth = addPicker(llPicker, 1, 12, "月");
        npDay = addPicker(llPicker, 1, 31, "日");
        npHour = addPicker(llPicker, 0, 23, "时");
        npMinute = addPicker(llPicker, 0, 59, "分");
        // The day limit depends on both year and month, so both pickers update it; hour and minute
        // need no listener.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        npYear.setOnValueChangedListener(dayRange);
        npMonth.setOnValueChangedListener(dayRange);
        layout.addView(llPicker);

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private NumberPicker addPicker(LinearLayout parent, int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks focus on the picker's inner text field, so values are chosen by scrolling rather
        // than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvUnit = new TextView(context);
        tvUnit.setText(unit);
        parent.addView(tvUnit);
        return picker;
    }

    /**
     * 按年月调整当月天数
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 keeps the date valid for any month before its length is read; for example, month 2
        // gives 29 in a leap year and 28 otherwise.
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // When the maximum shrinks below the current day, NumberPicker lowers the current value to
        // the new maximum.
        npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 年份范围
     */
    public void setRange(int startYear, int endYear) {
        npYear.setMinValue(startYear);
        npYear.setMaxValue(endYear);
    }

    /**
     * 显示并选中 date，date 为 null 时选中当前时间
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        npYear.setValue(calendar.get(Calendar.YEAR));
        npMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day limit is set for the target month before the day is assigned, so a 31st is not
        // cut down by an older, shorter limit.
        updateDays();
        npDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(calendar.get(Calendar.MINUTE));
        // Delegates to PopupWindow's own four-argument showAtLocation.
        showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
