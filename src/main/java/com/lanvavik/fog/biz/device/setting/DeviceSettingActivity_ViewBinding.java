package com.lanvavik.fog.biz.device.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class DeviceSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceSettingActivity target;

  private View viewBtnSaveSetting;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etHelpType = Utils.findRequiredViewAsType(source, R.id.et_help_type, "field 'etHelpType'", EditText.class);
    target.etAutoClose = Utils.findRequiredViewAsType(source, R.id.et_auto_close, "field 'etAutoClose'", EditText.class);
    target.etVoiceFrequency = Utils.findRequiredViewAsType(source, R.id.et_voice_frequency, "field 'etVoiceFrequency'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_setting, "method 'onClick'");
    viewBtnSaveSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHelpType = null;
    target.etAutoClose = null;
    target.etVoiceFrequency = null;
    target.etVolume = null;

    viewBtnSaveSetting.setOnClickListener(null);
    viewBtnSaveSetting = null;

    super.unbind();
  }
}
