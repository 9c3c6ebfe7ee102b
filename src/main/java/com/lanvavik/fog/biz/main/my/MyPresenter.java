/*
 * Presenter for the personal centre. loadUserInfo fetches the user from the server and shows it,
 * falling back to the locally stored user on any error. logout clears stored login data before
 * telling the view.
 */
package com.lanvavik.fog.biz.main.my;

import android.content.Context;

import com.lanvavik.fog.App;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyPresenter extends BasePresenter<MyContract.IView> implements MyContract.IPresenter {

    protected MyPresenter(MyContract.IView view, Context context) {
        super(view, context);
    }

    @Override
    public void logout() {
        // These three keys are always removed. The BLE disconnect and the view callback happen
        // only when App.removeUser returns true, so on false the view is never moved to the login
        // screen.
        Preferences.remove(mContext, "key_user_system_token");
        Preferences.remove(mContext, "key_user_id");
        Preferences.remove(mContext, "key_user_name");

        if (App.removeUser(mContext)) {
            BleConnector.getInstance().disconnect();
            mView.logoutSuccess();
        }
    }

    @Override
    public void loadUserInfo() {
        mUserService.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserEntity>>(mContext,false, true) {
                    @Override
                    public void onNext(BaseResp<UserEntity> resp) {
                        // The response body resp.t is passed through App.updateUser, and its
                        // return value, not resp.t itself, is what gets shown.
                        UserEntity user = App.updateUser(mContext, resp.t);
                        mView.showInfo(user);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        UserEntity user = App.getUser(mContext);
                        mView.showInfo(user);
                    }

                });
    }
}
