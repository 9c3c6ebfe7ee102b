/*
 * A year-and-month picker dialog whose content is two NumberPicker wheels added by
 * AgePickerDialog.addPicker: years from AgePickerDialog.MIN_YEAR up to the current year, and
 * months 1 to 12, both starting at the current month. The content is built lazily and only once,
 * and initView wires the confirm button to read both wheels. On confirm it passes year, month and
 * a yyyyMM string to the listener, then dismisses. The listener must be set before confirm is
 * tapped, and the left text before initView runs.
 */
package com.lanvavik.fog.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择对话框：年、月两个滚轮
 */
public class YearMonthPickerDialog extends BaseDialog {

    /**
     * Read only in initView; while null, the back button keeps the layout's own text.
     */
    private String mLeftText;
    private OnDatePickListener mListener;
    /**
     * Built once, since BaseDialog asks for the content view twice.
     */
    private LinearLayout mContentView;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;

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
        // The pickers are created here, so initView's click handler relies on getContentView
        // having run first.
        if (mContentView == null) {
            // Starts at the current month.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            mContentView = new LinearLayout(getActivity());
            mYearPicker = AgePickerDialog.addPicker(mContentView, AgePickerDialog.MIN_YEAR, currentYear, currentYear);
            // Calendar.MONTH is zero-based, so March (2) starts the wheel at 3.
            mMonthPicker = AgePickerDialog.addPicker(mContentView, 1, 12, calendar.get(Calendar.MONTH) + 1);
        }
        return mContentView;
    }

    @Override
    protected void initView(Dialog dialog) {
        title.setText(R.string.widget_pick_disease_month);
        if (mLeftText != null) {
            btnBack.setText(mLeftText);
        }
        btnNext.setOnClickListener(v -> {
            int year = mYearPicker.getValue();
            int month = mMonthPicker.getValue();
            // Locale.US keeps ASCII digits in any device locale; %02d pads the month, so month 3
            // ends the string in "03".
            mListener.onDatePick(year, month, String.format(Locale.US, "%04d%02d", year, month));
            dismiss();
        });
    }

    /**
     * 年月选择回调，month从1开始，date为yyyyMM
     */
    public interface OnDatePickListener {
        void onDatePick(int year, int month, String date);
    }
}
