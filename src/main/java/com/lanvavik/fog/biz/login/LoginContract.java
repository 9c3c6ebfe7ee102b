/*
 * Pairs the login view's callbacks with the presenter's actions: the view collects input and shows
 * results or permission dialogs, while the presenter signs in, checks permissions and restores the
 * saved phone.
 */
package com.lanvavik.fog.biz.login;

import com.lanvavik.fog.base.IBasePresenter;
import com.tbruyelle.rxpermissions2.Permission;

public interface LoginContract {
    interface IView {
        void loginSuccess();

        void showReqPermissionDialog(Permission permission);

        void showRejectPermissionDialog(Permission permission);

        void setPhone(String phone);
    }

    interface IPresenter extends IBasePresenter {

        void login(String phone, String password);

        void requestPermission();

        void getLoginedPhone();
    }
}
