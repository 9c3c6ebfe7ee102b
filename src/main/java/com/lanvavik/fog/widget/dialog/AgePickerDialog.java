/*
 * Shows year, month and day wheels inside the BaseDialog tip layout. The wheels are built lazily
 * in getContentView, initView sets the title, and the confirm button reports the pick to the
 * listener and then closes. Changing the year or month trims the day range to that month's length.
 * setLeftButtonText and setDatePickListener must be called before the dialog is shown, because
 * initView reads the text and the confirm click calls the listener directly.
 */
package com.lanvavik.fog.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 出生日期选择对话框：年、月、日三个滚轮
 */
public class AgePickerDialog extends BaseDialog {

    /**
     * Earliest selectable year in the date pickers.
     */
    static final int MIN_YEAR = 1900;

    private String mLeftText;
    private OnDatePickListener mListener;
    /**
     * Built once, since BaseDialog asks for the content view twice.
     */
    private LinearLayout mContentView;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;

    public void setLeftButtonText(String text) {
        mLeftText = text;
    }

    public void setDatePickListener(OnDatePickListener listener) {
        mListener = listener;
    }

    @Override
    public int setParentViewId() {
        return R.layout.dialog_tip;
    }

    @Override
    public View getContentView() {
        if (mContentView == null) {
            // The year wheel runs from MIN_YEAR up to the current year read here, so the newest
            // pickable year moves with the device clock.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            mContentView = new LinearLayout(getActivity());
            // Starts at 1 January, 30 years back.
            mYearPicker = addPicker(mContentView, MIN_YEAR, currentYear, currentYear - 30);
            mMonthPicker = addPicker(mContentView, 1, 12, 1);
            mDayPicker = addPicker(mContentView, 1, 31, 1);
            // One listener serves both wheels; it ignores the values passed to it and rereads both
            // pickers.
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDayRange();
            mYearPicker.setOnValueChangedListener(listener);
            mMonthPicker.setOnValueChangedListener(listener);
        }
        return mContentView;
    }

    /**
     * Limits the day picker to the length of the picked month, e.g. 29 for February 2000.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear and day 1 keep today's day of month out of the calculation, so a day such as 31
        // cannot roll the calendar into the next month; Calendar months start at 0, hence the -1.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        // setMaxValue also pulls a selected day past the new end back to it, e.g. 31 becomes 29
        // for February 2000.
        mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void initView(Dialog dialog) {
        title.setText(R.string.widget_pick_birthday);
        if (mLeftText != null) {
            btnBack.setText(mLeftText);
        }
        btnNext.setOnClickListener(v -> {
            int year = mYearPicker.getValue();
            int month = mMonthPicker.getValue();
            int day = mDayPicker.getValue();
            mListener.onDatePick(year, month, day,
                    String.format(Locale.US, "%04d%02d%02d", year, month, day));
            dismiss();
        });
    }

    /**
     * Adds an equally wide number picker for min..max showing value to the parent.
     */
    static NumberPicker addPicker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Keeps the soft keyboard away: the value is picked by scrolling only.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // A zero width with weight 1 splits the row evenly among the wheels.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 日期选择回调，month从1开始，date为yyyyMMdd
     */
    public interface OnDatePickListener {
        void onDatePick(int year, int month, int day, String date);
    }
}
