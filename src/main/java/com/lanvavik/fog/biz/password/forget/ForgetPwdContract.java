package com.lanvavik.fog.biz.password.forget;

import com.lanvavik.fog.base.IBasePresenter;

public interface ForgetPwdContract {
    interface IView {

        /**
         * {@link IPresenter#getValidateCode(String)} 回调方法
         *
         * @param text
         */
        void refreshCntDown(String text);

        void stopCntDown();

        /**
         * {@link IPresenter#validateCode(String, String)} 回调方法
         *
         * @param phone
         * @param code
         */
        void validateSuccess(String phone, String code);
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 发送验证码
         *
         * @param phone
         */
        void getValidateCode(String phone);

        /**
         * 验证验证码
         *
         * @param phone
         * @param code
         */
        void validateCode(String phone, String code);
    }
}
