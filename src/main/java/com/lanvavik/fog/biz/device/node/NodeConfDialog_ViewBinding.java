/*
 * Connects NodeConfDialog's layout to its fields. The constructor looks up the title, tips, image
 * and two buttons in the source view, stores them in the dialog, and sends both buttons' clicks to
 * the dialog's single onClick, which tells them apart by view id. unbind nulls those fields and
 * removes the click listeners. It may be called only once.
 */
package com.lanvavik.fog.biz.device.node;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;

/**
 * wifi配置
 */
public class NodeConfDialog_ViewBinding implements Unbinder {
  private NodeConfDialog target;

  /**
   * Kept separately from the dialog's fields so the listeners can still be removed in unbind after
   * those fields are nulled.
   */
  private View btnView;
  private View btnCloseView;

  @UiThread
  public NodeConfDialog_ViewBinding(final NodeConfDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // Both buttons share onClick and pass the clicked view so it can branch on id. Rapid repeat
    // taps are debounced, so one tap starts at most one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    btnCloseView = view;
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
    NodeConfDialog target = this.target;
    // The first unbind clears target, so a second call throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
    target.image = null;
    target.btn = null;
    target.btnClose = null;

    // Removing the listeners stops later clicks from reaching a dialog whose view fields are now
    // null.
    btnView.setOnClickListener(null);
    btnView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
