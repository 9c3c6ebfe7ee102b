/*
 * Connects MyFragment's fields and click handler to the inflated layout. The constructor looks up
 * each view in source, assigns the three fields and routes clicks on four views to
 * MyFragment.onClick. It keeps those four views so that unbind can detach their listeners. unbind
 * may follow the constructor only once, because a second call throws.
 */
package com.lanvavik.fog.biz.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View viewTvEdit;
  private View viewLayoutAbout;
  private View viewLayoutChangePwd;
  private View viewBtnLogout;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is absent from source, so a layout missing any
    // of these ids fails here rather than at first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // DebouncingOnClickListener drops clicks until the previous click's reset has run on the main
    // thread, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "method 'onClick'");
    viewLayoutChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target first makes a repeat call fail here instead of reaching the view references
    // that are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvEdit = null;

    // Removing the listeners stops the anonymous listeners, which hold target, from keeping the
    // fragment alive through its views.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;
    viewLayoutChangePwd.setOnClickListener(null);
    viewLayoutChangePwd = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
