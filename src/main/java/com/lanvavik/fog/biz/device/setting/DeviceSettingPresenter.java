package com.lanvavik.fog.biz.device.setting;

import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.utils.RxUtil;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

/**
 * 设备设置: stores the device's configuration on the server.
 */
public class DeviceSettingPresenter extends BasePresenter<DeviceSettingContract.IView> implements DeviceSettingContract.IPresenter {

    public DeviceSettingPresenter(DeviceSettingContract.IView view) {
        super(view);
    }

    @Override
    public void saveConfig(String chId, DeviceConf conf) {
        mApiService.updateDeviceConfig(chId, conf)
                .compose(RxUtil.ioF())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    public void onNext(BaseResp resp) {
                        mView.saveSuccess();
                    }
                });
    }
}
