/*
 * Declares both sides of the profile screen: the view shows a loaded user and reports a successful
 * save, and the presenter loads and saves.
 */
package com.lanvavik.fog.biz.profile;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.model.dto.user.UserEntity;

/** Contract. */
public interface ProfileContract {

  interface IView {

    void showUserInfo(UserEntity user);

    void updateSuccess();
  }

  interface IPresenter extends IBasePresenter {

    void queryUserInfo();

    void updateInfo(UserEntity user, String path);
  }
}
