/*
 * Shows the configuration that the device tab read over BLE ("config", a DeviceConf) for the
 * "device" it belongs to, and saves an edited one to the server under the device's chId. An
 * unchanged configuration is not sent.
 */
package com.lanvavik.fog.biz.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DeviceConf;

/**
 * 设备设置
 */
public class DeviceSettingActivity extends BaseMVPActivity<DeviceSettingContract.IPresenter> implements DeviceSettingContract.IView {
    @BindView(R.id.et_help_type)
    EditText etHelpType;
    @BindView(R.id.et_auto_close)
    EditText etAutoClose;
    @BindView(R.id.et_voice_frequency)
    EditText etVoiceFrequency;
    @BindView(R.id.et_volume)
    EditText etVolume;

    private Device mDevice;
    private DeviceConf mConfig;

    @Override
    protected void initPresenter() {
        mPresenter = new DeviceSettingPresenter(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.setting_title);
        setTitleBack();
        mDevice = getIntent().getParcelableExtra("device");
        mConfig = getIntent().getParcelableExtra("config");
        etHelpType.setText(String.valueOf(mConfig.helpType));
        etAutoClose.setText(String.valueOf(mConfig.autoClose));
        etVoiceFrequency.setText(String.valueOf(mConfig.voiceFrequency));
        etVolume.setText(String.valueOf(mConfig.volume));
    }

    @OnClick(R.id.btn_save_setting)
    void onClick() {
        DeviceConf conf = new DeviceConf();
        conf.helpType = (byte) readInt(etHelpType);
        conf.autoClose = readInt(etAutoClose);
        conf.voiceFrequency = readInt(etVoiceFrequency);
        conf.volume = readInt(etVolume);
        if (conf.diffOf(mConfig)) {
            mPresenter.saveConfig(mDevice.chId, conf);
        } else {
            Toast.makeText(mContext, R.string.setting_unchanged, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The fields take digits only; an empty one counts as 0.
     */
    private int readInt(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    @Override
    public void saveSuccess() {
        Toast.makeText(mContext, R.string.setting_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
