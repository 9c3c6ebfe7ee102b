/*
 * Personal-centre tab that shows the user's name and round avatar, and sends taps to about,
 * change-password, profile-edit and logout. When the view is created it asks MyPresenter to load
 * the user, which calls back showInfo with server or cached data. It also listens on RxBus for
 * UserUpdate events and redraws from App.getUser. Logout goes through a confirmation dialog, then
 * MyPresenter.logout, which calls logoutSuccess to switch to the login screen.
 */
package com.lanvavik.fog.biz.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPFragment;
import com.lanvavik.fog.biz.common.AboutUsActivity;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.biz.password.change.ChangePwdActivity;
import com.lanvavik.fog.biz.profile.ProfileActivity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.BarStyle;
import com.lanvavik.fog.utils.GlideImageLoader;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.widget.dialog.TipDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

// 个人中心
public class MyFragment extends BaseMVPFragment<MyContract.IPresenter> implements MyContract.IView {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view, so its results come back through
        // showInfo and logoutSuccess.
        mPresenter = new MyPresenter(this, mContext);
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        mBarStyle= BarStyle.DarkContent;

        // This runs before the RxBus subscription, so the first render comes from the presenter's
        // request and later edits arrive as events.
        mPresenter.loadUserInfo();

        // The event payload is ignored, and each UserUpdate re-reads the stored user instead.
        // Binding until DESTROY_VIEW stops callbacks once the bound TextView and ImageView are
        // cleared.
        RxBus.get().toObservable(RxEvent.UserUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<RxEvent.UserUpdate>() {
                    @Override
                    public void accept(RxEvent.UserUpdate update) throws Exception {
                        UserEntity user = App.getUser(mContext);
                        showInfo(user);
                    }
                });

    }

    /**
     * One handler serves four ids, and each branch compares v.getId(); only the logout branch asks
     * for confirmation.
     */
    @OnClick({R.id.layout_about, R.id.layout_change_pwd, R.id.btn_logout, R.id.tv_edit})
    void onClick(View v) {
        if (v.getId() == R.id.layout_about) {
            startActivity(new Intent(mContext, AboutUsActivity.class));
        } else if (v.getId() == R.id.layout_change_pwd) {
            startActivity(new Intent(mContext, ChangePwdActivity.class));
        } else if (v.getId() == R.id.btn_logout) {
            // Cancel passes null as its action, so only confirming calls logout.
            new TipDialog.Builder()
                    .setContent(getString(R.string.logout_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, dialog -> mPresenter.logout())
                    .show(getFragmentManager());
        } else if (v.getId() == R.id.tv_edit) {
            startActivity(new Intent(mContext, ProfileActivity.class));
        }
    }

    @Override
    public void logoutSuccess() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        // Finishing the host activity after starting LoginActivity removes the logged-out screen
        // from the back stack.
        getActivity().finish();
    }

    @Override
    public void showInfo(UserEntity user) {
        tvName.setText(user.name);
        GlideImageLoader.getInstance().loadCircle(mContext, user.headUrl, user.sex, ivAvatar);
    }
}
