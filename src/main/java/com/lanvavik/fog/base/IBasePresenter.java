package com.lanvavik.fog.base;

import android.arch.lifecycle.LifecycleObserver;

/**
 * P层
 *
 */
public interface IBasePresenter extends LifecycleObserver {
}
