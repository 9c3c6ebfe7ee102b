/*
 * Links the change-password view, told only of success, to a presenter taking old and new
 * passwords.
 */
package com.lanvavik.fog.biz.password.change;

import com.lanvavik.fog.base.IBasePresenter;

/**
 * 修改密码
 */
public interface ChangePwdContract {
    interface IView {
        void changeSuccess();
    }

    interface IPresenter extends IBasePresenter {
        void changePassword(String oldPwd, String newPwd);
    }
}
