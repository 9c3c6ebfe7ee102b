package com.lanvavik.fog.biz.device.setting;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.model.dto.DeviceConf;

/**
 * 设备设置
 */
public interface DeviceSettingContract {
    interface IView {
        void saveSuccess();
    }

    interface IPresenter extends IBasePresenter {
        void saveConfig(String chId, DeviceConf conf);
    }
}
