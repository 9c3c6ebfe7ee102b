/*
 * Base screen that wraps every subclass layout under a shared title bar, binds views with
 * ButterKnife, and offers permission requests and status bar switching. onCreate fixes the order:
 * inflate the wrapper, add the subclass content, bind, style the title bar, then call initView, so
 * subclasses can already use bound views there. requestPermission drives an RxPermissions flow
 * that either runs a callback or shows a TipDialog.
 */
package com.lanvavik.fog.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.fog.R;
import com.lanvavik.fog.utils.AppUtils;
import com.lanvavik.fog.utils.BarStyle;
import com.lanvavik.fog.widget.TitleBar;
import com.lanvavik.fog.widget.dialog.TipDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Points at this activity; set in onCreate before anything else uses it.
     */
    protected Context mContext;
    @BindView(R.id.title_bar)
    protected TitleBar mTitleBar;
    private Unbinder mUnbinder;
    /**
     * Last style applied; because it starts at LightContent, a first setStatusBar(LightContent)
     * does nothing.
     */
    protected BarStyle mBarStyle = BarStyle.LightContent;
    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The wrapper is inflated without a parent, and the content layout is then attached into
        // it with attachToRoot true, so the content becomes a child of the wrapper.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.layout_with_titlebar, null);
        inflater.inflate(setContentResId(), parent, true);
        setContentView(parent);
        // Must follow setContentView so R.id.title_bar and the subclass views are found in the
        // window; initTitleBar and initView rely on the bound fields.
        mUnbinder = ButterKnife.bind(this);
        initTitleBar();
        initView(savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBar.setTitleColor(R.color.colorAccent);
        mTitleBar.setBackgroundResource(R.color.white);
    }

    /**
     * 设置标题栏返回按钮
     */
    protected void setTitleBack() {
        mTitleBar.setLeftImageResource(R.mipmap.ic_back);
        mTitleBar.setLeftClickListener(v -> finish());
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
     * @param savedInstanceState Bundle
     */
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * 请求权限
     *
     * @param manifestPermission 权限
     * @param permissionName     权限名称
     * @param callback           同意回调
     */
    protected void requestPermission(final String manifestPermission, final String permissionName, final PermissionGrantedCallback callback) {
        // Created lazily once and reused, including by the retry from the rationale dialog.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // 请求权限
        mRxPermissions.requestEach(manifestPermission).subscribe(permission -> {
            // requestEach emits one Permission per requested name, so with one name this runs once
            // per request. The callback runs only when granted. A denial that allows a rationale
            // offers a retry that calls this method again, and a permanent denial offers the app's
            // system settings page instead.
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
                        .show(getSupportFragmentManager());
            } else {
                // 权限拒绝回调
                new TipDialog.Builder()
                        .setTitle(getString(R.string.request_permission))
                        .setContent(getString(R.string.request_for_permission_reject, permissionName))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.to_setting, v -> {
                            // Opens this app's details page in system settings, where the user can
                            // grant the permission by hand.
                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        })
                        .show(getSupportFragmentManager());
            }
        });
    }

    /**
     * 设置状态栏样式
     *
     * @param style BarStyle
     */
    public void setStatusBar(BarStyle style) {
        // Only a change of style touches the window. DarkContent pairs setStatusBarStyle(false)
        // with the accent colour; any other style pairs setStatusBarStyle(true) with white.
        if (mBarStyle != style) {
            if (style == BarStyle.DarkContent) {
                AppUtils.setStatusBarStyle(getWindow(), false);
                int color = ContextCompat.getColor(mContext, R.color.colorAccent);
                AppUtils.setStatusBarColor(getWindow(), color, false);
            } else {
                AppUtils.setStatusBarStyle(getWindow(), true);
                AppUtils.setStatusBarColor(getWindow(), Color.WHITE, false);
            }
            mBarStyle = style;
        }
    }

    /**
     * Invoked only after the permission is granted.
     */
    public interface PermissionGrantedCallback {
        void accept();
    }
}
