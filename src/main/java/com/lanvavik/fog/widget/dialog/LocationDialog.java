/*
 * Lets the user pick a province and one of its cities inside the BaseDialog tip layout. On the
 * first getContentView call the raw JSON is parsed into two parallel arrays. Two wheels then show
 * indexes into those arrays, with the names as displayed values, and moving the province wheel
 * refills the city wheel. The confirm click maps both indexes back to names for the listener.
 */
package com.lanvavik.fog.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 地区选择对话框：省、市两个滚轮，数据来自raw/china_cities.json
 */
public class LocationDialog extends BaseDialog {

    private AddressListener mListener;
    /**
     * Built once, since BaseDialog asks for the content view twice.
     */
    private LinearLayout mContentView;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private String[] mProvinces;
    /**
     * mCities[i] are the cities of mProvinces[i].
     */
    private String[][] mCities;

    public void setAddressListener(AddressListener listener) {
        mListener = listener;
    }

    @Override
    public int setParentViewId() {
        return R.layout.dialog_tip;
    }

    @Override
    public View getContentView() {
        if (mContentView == null) {
            loadCities();
            mContentView = new LinearLayout(getActivity());
            // Wheel values are indexes from 0 to count - 1, and setDisplayedValues shows the names
            // in their place.
            mProvincePicker = AgePickerDialog.addPicker(mContentView, 0, mProvinces.length - 1, 0);
            mProvincePicker.setDisplayedValues(mProvinces);
            // Starts with a one-item range; showCities sets the real range right after.
            mCityPicker = AgePickerDialog.addPicker(mContentView, 0, 0, 0);
            showCities(0);
            mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(newVal));
        }
        return mContentView;
    }

    /**
     * Reads the provinces and their cities from the raw JSON array of {name, cities}.
     */
    private void loadCities() {
        try (InputStream in = getResources().openRawResource(R.raw.china_cities)) {
            // The \\A delimiter matches only at the start of the input, so next returns the whole
            // file as one token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            mProvinces = new String[array.length()];
            mCities = new String[array.length()][];
            for (int i = 0; i < array.length(); i++) {
                JSONObject province = array.getJSONObject(i);
                JSONArray cities = province.getJSONArray("cities");
                mProvinces[i] = province.getString("name");
                mCities[i] = new String[cities.length()];
                for (int j = 0; j < cities.length(); j++) {
                    mCities[i][j] = cities.getString(j);
                }
            }
        } catch (IOException | JSONException e) {
            // Read and format errors are rethrown unchecked, so a bad resource fails while the
            // dialog content is being built.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills the city picker with the cities of the given province and selects the first one.
     */
    private void showCities(int province) {
        // The old names are cleared first, since a shorter range than the names array is
        // rejected.
        mCityPicker.setDisplayedValues(null);
        // Selects the first city before the range shrinks, e.g. index 15 of a 20-city province
        // becomes 0 before the maximum drops to 2 for a 3-city one.
        mCityPicker.setValue(0);
        mCityPicker.setMaxValue(mCities[province].length - 1);
        mCityPicker.setDisplayedValues(mCities[province]);
    }

    @Override
    protected void initView(Dialog dialog) {
        title.setText(R.string.widget_pick_location);
        btnNext.setOnClickListener(v -> {
            int province = mProvincePicker.getValue();
            // Both indexes stay valid because the city range is reset on every province change.
            mListener.onAddress(mProvinces[province], mCities[province][mCityPicker.getValue()]);
            dismiss();
        });
    }

    /**
     * 地区选择回调
     */
    public interface AddressListener {
        void onAddress(String province, String city);
    }
}
