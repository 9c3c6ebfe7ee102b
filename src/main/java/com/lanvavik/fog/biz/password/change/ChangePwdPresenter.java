/*
 * Sends a password change for the stored user's id, passing both passwords through
 * DataSecurity.encrypt with "MD5" first. On success it stores the returned token and notifies the
 * view.
 */
package com.lanvavik.fog.biz.password.change;

import com.lanvavik.fog.App;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.TokenEntity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.DataSecurity;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.utils.RxUtil;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.IView> implements ChangePwdContract.IPresenter {

    public ChangePwdPresenter(ChangePwdContract.IView view) {
        super(view);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd) {
        // The user id sent comes from App.getUser, not from the screen.
        UserEntity user = App.getUser(mContext);
        String newPassword = DataSecurity.encrypt(newPwd, "MD5");
        String oldPassword = DataSecurity.encrypt(oldPwd, "MD5");

        Map<String, Object> params = new HashMap<>(2);
        // The current password is sent under "password", not under a separate old-password key.
        params.put("newPassword", newPassword);
        params.put("password", oldPassword);

        mUserService.modifyPassword(user.id, params)
                .compose(RxUtil.ioF())
                .subscribe(new HttpProgressSubscriber<BaseResp<TokenEntity>>(mContext) {
                    @Override
                    public void onNext(BaseResp<TokenEntity> resp) {
                        TokenEntity tokenEntity = resp.t;
                        // The returned token overwrites the stored key_user_system_token, the same
                        // key MyPresenter.logout removes. The view is notified only after the
                        // token is saved.
                        Preferences.putString(mContext, "key_user_system_token", tokenEntity.token);
                        mView.changeSuccess();
                    }
                });
    }
}
