/*
 * Binds bottomBar on MainActivity by its id from the given root view and clears it on unbind; the
 * one-argument constructor uses the window's decor view as the root. unbind can run only once,
 * then lets the base binding release its own views.
 */
package com.lanvavik.fog.biz.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws with the field name if the root has no view with this id or the view is not a
        // BottomNavigationBar.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomBar'", BottomNavigationBar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;

        super.unbind();
    }
}
