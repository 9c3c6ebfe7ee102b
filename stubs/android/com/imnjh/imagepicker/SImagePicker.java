/*
 * Stand-in for the image picker library's entry point (com.imnjh.imagepicker.SImagePicker):
 * init keeps the app's PickerConfig; from(activity) builds a request that opens PickerActivity,
 * whose result carries the picked paths under PickerActivity.EXTRA_RESULT_SELECTION.
 */
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;

public class SImagePicker {

    /**
     * Several images, up to maxCount, returned with the pick button.
     */
    public static final int MODE_MULTI = 1;

    /**
     * One image, returned at the tap; saved to cropFilePath when one is given.
     */
    public static final int MODE_SINGLE = 2;

    private static PickerConfig sConfig;

    private final Activity mActivity;

    private final Intent mIntent;

    public static void init(PickerConfig config) {
        sConfig = config;
    }

    public static PickerConfig getPickerConfig() {
        return sConfig;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    private SImagePicker(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PickerActivity.class);
    }

    public SImagePicker maxCount(int maxCount) {
        mIntent.putExtra(PickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /**
     * @param rowCount images in one row of the grid
     */
    public SImagePicker rowCount(int rowCount) {
        mIntent.putExtra(PickerActivity.EXTRA_ROW_COUNT, rowCount);
        return this;
    }

    public SImagePicker cropFilePath(String path) {
        mIntent.putExtra(PickerActivity.EXTRA_CROP_FILE_PATH, path);
        return this;
    }

    /**
     * @param mode MODE_MULTI or MODE_SINGLE
     */
    public SImagePicker pickMode(int mode) {
        mIntent.putExtra(PickerActivity.EXTRA_PICK_MODE, mode);
        return this;
    }

    /**
     * @param textRes label of the pick button
     */
    public SImagePicker pickText(@StringRes int textRes) {
        mIntent.putExtra(PickerActivity.EXTRA_PICK_TEXT, textRes);
        return this;
    }

    /**
     * @param showCamera whether the grid starts with a cell that takes a photo
     */
    public SImagePicker showCamera(boolean showCamera) {
        mIntent.putExtra(PickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
