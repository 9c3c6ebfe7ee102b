/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife, calls initView and
 * then pushes its status bar style to the host activity. The host must be a BaseActivity, since
 * the style is applied through a cast. The style is applied again whenever the fragment is shown
 * after being hidden, so fragments swapped with show/hide each keep their own status bar look.
 * requestPermission mirrors the activity flow but shows its dialogs through this fragment's
 * manager.
 */
package com.lanvavik.fog.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.fog.R;
import com.lanvavik.fog.utils.BarStyle;
import com.lanvavik.fog.widget.dialog.TipDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends RxFragment {

    protected Context mContext;
    private Unbinder mUnbinder;
    private RxPermissions mRxPermissions;
    protected BarStyle mBarStyle = BarStyle.LightContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after attach, so getContext() returns the host; mContext is later used for
        // the package name in the settings intent.
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setContentResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        // Runs after initView, so a subclass can change mBarStyle there before it is applied.
        setActivityStatusBar();

        // 防止点穿
        view.setClickable(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is what ButterKnife returns for a class with no bindings, so it is
        // skipped.
        if (mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
    }

    /**
     * 设置内容布局
     *
     * @return 内容布局资源ID
     */

    protected abstract int setContentResId();

    /**
     * 初始化View
     *
     * @param root 控件根布局
     */
    protected abstract void initView(View root);

    /**
     * 请求权限
     *
     * @param manifestPermission 权限
     * @param permissionName     权限名称
     * @param callback           同意回调
     */
    protected void requestPermission(final String manifestPermission, final String permissionName, final BaseActivity.PermissionGrantedCallback callback) {
        if (mRxPermissions == null) {
            // Tied to the host activity, created on the first request and reused for retries.
            mRxPermissions = new RxPermissions(getActivity());
        }
        // 请求权限
        mRxPermissions.requestEach(manifestPermission).subscribe(permission -> {
            if (permission.granted) {
                // 权限同意回调
                callback.accept();
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 权限询问回调
                new TipDialog.Builder()
                        .setTitle(getString(R.string.request_permission))
                        .setContent(getString(R.string.request_for_permission, permissionName))
                        .setPositiveButton(R.string.confirm, v -> requestPermission(manifestPermission, permissionName, callback))
                        .setNegativeButton(R.string.cancel, null)
                        .show(getFragmentManager());
            } else {
                // 权限拒绝回调
                new TipDialog.Builder()
                        .setTitle(getString(R.string.request_permission))
                        .setContent(getString(R.string.request_for_permission_reject, permissionName))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.to_setting, v -> {
                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            startActivity(i);
                        })
                        .show(getFragmentManager());
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态，不调用 super
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only showing triggers the update; hiding leaves the bar to whichever fragment is shown
        // next.
        if (!hidden) {
            setActivityStatusBar();
        }
    }

    private void setActivityStatusBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).setStatusBar(mBarStyle);
        }
    }

}
