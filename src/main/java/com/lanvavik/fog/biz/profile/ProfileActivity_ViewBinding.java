/*
 * Connects ProfileActivity to its layout. The constructor looks up each required view, casts it
 * and assigns it to the activity's fields. It gives the eight clickable rows and the confirm
 * button listeners that all forward to the activity's single onClick. It keeps its own references
 * to those clickable views so that unbind can detach their listeners, clear the activity's fields
 * and then release the base class bindings.
 */
package com.lanvavik.fog.biz.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ProfileActivity target;

  /**
   * Clickable views kept only so that unbind can detach their listeners.
   */
  private View layoutAvatarView;
  private View layoutLocationView;
  private View layoutAgeView;
  private View layoutNameView;
  private View btnOkView;
  private View layoutHeightView;
  private View layoutWeightView;
  private View layoutDiseaseCourseView;

  /**
   * Binds against the activity's window decor view, so every id is looked up across the whole
   * window.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing from source and puts the quoted description
   * in the message; found views go straight into the activity's package-visible fields.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // layout_avatar is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onClick'");
    target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    layoutAvatarView = view;
    // Every listener forwards to the activity's one onClick; the debouncing base class suppresses
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvDiseaseCourse = Utils.findRequiredViewAsType(source, R.id.tv_disease_course, "field 'tvDiseaseCourse'", TextView.class);
    // The remaining rows are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onClick'");
    layoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'onClick'");
    layoutAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_height, "method 'onClick'");
    layoutHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weight, "method 'onClick'");
    layoutWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_disease_course, "method 'onClick'");
    layoutDiseaseCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields and this binding's view references, so neither side keeps
    // holding the views after unbind.
    target.ivAvatar = null;
    target.layoutAvatar = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvAge = null;
    target.rgSex = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvDiseaseCourse = null;

    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    layoutLocationView.setOnClickListener(null);
    layoutLocationView = null;
    layoutAgeView.setOnClickListener(null);
    layoutAgeView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    layoutHeightView.setOnClickListener(null);
    layoutHeightView = null;
    layoutWeightView.setOnClickListener(null);
    layoutWeightView = null;
    layoutDiseaseCourseView.setOnClickListener(null);
    layoutDiseaseCourseView = null;

    super.unbind();
  }
}
