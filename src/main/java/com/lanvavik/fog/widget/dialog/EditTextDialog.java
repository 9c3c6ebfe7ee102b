/*
 * Asks for one line of text inside the BaseDialog tip layout, with the title hidden. getInstance
 * stores the hint, the initial text and a numeric flag, and getContentView builds the EditText
 * from them once. The confirm click hands the trimmed text to the callback and dismisses, so
 * setInputCallback must be called before confirming.
 */
package com.lanvavik.fog.widget.dialog;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;

/**
 * 输入对话框：一个输入框，确定时回调输入内容
 */
public class EditTextDialog extends BaseDialog {

    private String mHint;
    private String mText;
    private boolean mNumeric;
    private InputCallback mInputCallback;
    /**
     * Built once, since BaseDialog asks for the content view twice.
     */
    private EditText mEditText;

    /**
     * @param hint    输入提示
     * @param text    初始内容
     * @param numeric 是否只能输入数字（可带小数）
     */
    public static EditTextDialog getInstance(String hint, String text, boolean numeric) {
        EditTextDialog dialog = new EditTextDialog();
        dialog.mHint = hint;
        dialog.mText = text;
        dialog.mNumeric = numeric;
        return dialog;
    }

    public void setInputCallback(InputCallback callback) {
        mInputCallback = callback;
    }

    @Override
    public int setParentViewId() {
        return R.layout.dialog_tip;
    }

    @Override
    public View getContentView() {
        if (mEditText == null) {
            mEditText = new EditText(getActivity());
            mEditText.setSingleLine(true);
            if (mNumeric) {
                // Allows digits with an optional decimal point; a minus sign is not accepted,
                // since TYPE_NUMBER_FLAG_SIGNED is not set.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            mEditText.setHint(mHint);
            mEditText.setText(mText);
            // Cursor after the existing text.
            mEditText.setSelection(mEditText.length());
        }
        return mEditText;
    }

    @Override
    protected void initView(Dialog dialog) {
        title.setVisibility(View.GONE);
        btnNext.setOnClickListener(v -> {
            // trim strips spaces at both ends, so input made only of spaces reaches the callback
            // as an empty string.
            mInputCallback.onText(mEditText.getText().toString().trim());
            dismiss();
        });
    }

    /**
     * 输入完成回调
     */
    public interface InputCallback {
        void onText(String text);
    }
}
