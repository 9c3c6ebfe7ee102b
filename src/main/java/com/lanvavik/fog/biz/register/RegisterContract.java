/*
 * Contract between the registration screen and its presenter: the view triggers register and code
 * requests, and the presenter reports success and countdown ticks back.
 */
package com.lanvavik.fog.biz.register;

import com.lanvavik.fog.base.IBasePresenter;

public interface RegisterContract {

    interface IView {
        void registerSuccess();//注册成功

        void refreshCntDown(String countDown);//倒计时数值

        void stopCntDown();//倒计时完毕
    }

    interface IPresenter extends IBasePresenter {
        void register(String phone, String validateCode, String pwd);//注册

        void getValidateCode(String phone);//获取验证码
    }

}
