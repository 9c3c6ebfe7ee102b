package com.lanvavik.fog.biz.password.reset;

import com.lanvavik.fog.base.IBasePresenter;

public interface ResetPwdContract {

  interface IView {
    void loginSuccess();
  }
  interface IPresenter extends IBasePresenter {

    /**
     * 重置密码
     * @param phone 手机号
     * @param code 验证码
     * @param password 新密码
     */
    void resetPassword(String phone, String code, String password);
  }

}
