/*
 * Binds PrivacyActivity's container field by id from the given root, which defaults to the
 * window's decor view, and clears it again on unbind.
 */
package com.lanvavik.fog.biz.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class PrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks wv_container or that view is not a FrameLayout.
    target.wvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvContainer = null;

    super.unbind();
  }
}
