/*
 * Loads and saves the user profile for the view through the API and keeps the app's cached user in
 * step. queryUserInfo fetches the user and shows it, falling back to the cached copy on error.
 * updateInfo sends the editable fields. When given a path, it first uploads the new avatar and
 * adds the returned file id and URL to the request. After a successful save it stores the user in
 * the cache and calls the view's updateSuccess.
 */
package com.lanvavik.fog.biz.profile;

import com.lanvavik.fog.App;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.FileInfoEntity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.DataSecurity;
import com.lanvavik.fog.utils.GsonUtil;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

/** Presenter. */
public class ProfilePresenter extends BasePresenter<ProfileContract.IView>
    implements ProfileContract.IPresenter {

  protected ProfilePresenter(ProfileContract.IView view) {
    super(view);
  }

  /**
   * Height and weight are always sent, even as 0; diseasedAt and birthedAt are sent only when
   * non-zero.
   */
  @Override public void updateInfo(UserEntity user, String path) {
    Map<String, Object> params = new HashMap<>();
    params.put("name", user.name);
    params.put("sex", user.sex);
    params.put("province", user.province);
    params.put("city", user.city);
    params.put("height", user.height);
    params.put("weight", user.weight);
    if(user.diseasedAt!=0)
    {
      params.put("diseasedAt", user.diseasedAt);
    }
    if(user.birthedAt!=0)
    {
      params.put("birthedAt", user.birthedAt);
    }
    // Without a new avatar, only the profile request is made.
    if (StringUtil.isEmpty(path)) {
      mApiService.modifyUserInfo(user.id, params)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
            @Override public void onNext(BaseResp baseResp) {
              saveUserData(user);
              mView.updateSuccess();
            }
          });
    } else {
      // With an avatar, the upload runs first and its response is chained into the profile
      // request, so the profile is modified only after the upload has responded.
      upload(path).subscribeOn(Schedulers.io())
          .flatMap(
              new Function<BaseResp<List<FileInfoEntity>>, Publisher<BaseResp>>() {
                @Override
                public Publisher<BaseResp> apply(
                    BaseResp<List<FileInfoEntity>> listBaseResp)
                    throws Exception {
                  // Only the first returned file is used; its URL also replaces the user's
                  // headUrl, so the cached user gets the new avatar.
                  FileInfoEntity info = listBaseResp.t.get(0);
                  params.put("headFileId", info.id);
                  params.put("headFileUrl", info.fileUrl);
                  user.headUrl = info.fileUrl;
                  return mApiService.modifyUserInfo(user.id, params);
                }
              })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
            @Override public void onNext(BaseResp baseResp) {
              saveUserData(user);
              mView.updateSuccess();
            }
          });
    }
  }

  @Override public void queryUserInfo() {
    mUserService.getUser()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HttpProgressSubscriber<BaseResp<UserEntity>>(
            mContext) {
          @Override public void onNext(BaseResp<UserEntity> resp) {
            // The fetched user goes through App.updateUser, and the user that call returns is the
            // one shown.
            UserEntity user = App.updateUser(mContext, resp.t);

            mView.showUserInfo(user);
          }

          // Any error falls back to the cached user, so the form is still filled.
          @Override protected void onAllError(Throwable e) {
            UserEntity user = App.getUser(mContext);
            mView.showUserInfo(user);
          }
        });
  }

  private void saveUserData(UserEntity user) {
    App.updateUser(mContext, user);
  }

  private Flowable<BaseResp<List<FileInfoEntity>>> upload(String avatar) {
    // Deferred so that the file is read and hashed only on subscription, which updateInfo
    // schedules on the io scheduler.
    return Flowable.defer(new Callable<Publisher<BaseResp<List<FileInfoEntity>>>>() {
      @Override
      public Publisher<BaseResp<List<FileInfoEntity>>> call()
          throws Exception {
        File file = new File(avatar);
        RequestBody requestFile = RequestBody.create(
            MediaType.parse("image/*"), file);
        // The file goes in a multipart field named fileUpload; a second text/plain part carries a
        // JSON list with one entry holding the file name and its MD5.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
            "fileUpload", file.getName(), requestFile);
        List<Map<String, String>> infos = new ArrayList<>();
        Map<String, String> map = new HashMap<>(2);
        map.put("fileName", file.getName());
        map.put("md5", DataSecurity.getFileMD5(file));
        infos.add(map);
        RequestBody infosBody = RequestBody.create(
            MediaType.parse("text/plain"), GsonUtil.toJson(infos));
        return mApiService.uploadFile(body, infosBody);
      }
    });
  }
}
