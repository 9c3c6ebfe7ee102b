/*
 * Pairs the personal-centre view, which shows a user and handles logout completion, with presenter
 * load and logout actions.
 */
package com.lanvavik.fog.biz.main.my;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.model.dto.user.UserEntity;

public interface MyContract {
    interface IView {
        void showInfo(UserEntity user);
        void logoutSuccess();
    }

    interface IPresenter extends IBasePresenter {
        void loadUserInfo();
        void logout();
    }
}
