/*
 * Adds a presenter to BaseActivity: initPresenter runs before BaseActivity.onCreate and must set
 * mPresenter, which then observes the activity's lifecycle until onDestroy removes it.
 */
package com.lanvavik.fog.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * MVP Activity基类
 *
 */
public abstract class BaseMVPActivity<T extends IBasePresenter> extends BaseActivity {

    protected T mPresenter;

    /**
     * 初始化P层
     */
    protected abstract void initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter exists when initView is called and sees
        // every lifecycle event from ON_CREATE on.
        initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }
    }

}
