/*
 * Adds a presenter to BaseFragment: initPresenter runs at the start of each onCreateView and must
 * set mPresenter, which then observes the fragment's lifecycle until onDestroyView removes it.
 */
package com.lanvavik.fog.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP Fragment基类
 *
 */
public abstract class BaseMVPFragment<T extends IBasePresenter> extends BaseFragment {

    protected T mPresenter;

    /**
     * 初始化P层
     */
    protected abstract void initPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the presenter exists when initView is called.
        initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }
    }

}
