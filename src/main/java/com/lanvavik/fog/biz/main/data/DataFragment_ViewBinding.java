/*
 * Assigns DataFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id under source and stores the view in the matching field. unbind
 * nulls those same fields, so it can run only once, and the fields are unusable afterwards.
 */
package com.lanvavik.fog.biz.main.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.widget.TitleBar;

public class DataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private DataFragment target;

  /**
   * Each typed lookup goes through Utils.findRequiredViewAsType, which throws an exception naming
   * the field when the id is missing or the view has the wrong type. A layout change therefore
   * fails here rather than as a later null.
   */
  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llGreen = Utils.findRequiredViewAsType(source, R.id.ll_green, "field 'llGreen'", LinearLayout.class);
    target.rcData = Utils.findRequiredViewAsType(source, R.id.rc_data, "field 'rcData'", RecyclerView.class);
    target.tvDetailTips = Utils.findRequiredViewAsType(source, R.id.tv_detail_tips, "field 'tvDetailTips'", TextView.class);
    target.llDetailGreen = Utils.findRequiredViewAsType(source, R.id.ll_detail_green, "field 'llDetailGreen'", LinearLayout.class);
    target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rc_data_details, "field 'rcDetail'", RecyclerView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", ViewGroup.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SwipeRefreshLayout.class);
    // viewAvg, detailView and viewLine are plain View fields, so only their presence is checked,
    // not their type.
    target.viewAvg = Utils.findRequiredView(source, R.id.view_avg, "field 'viewAvg'");
    target.detailView = Utils.findRequiredView(source, R.id.view_detail_data, "field 'detailView'");
    target.tvDataTips = Utils.findRequiredViewAsType(source, R.id.tv_data_tip, "field 'tvDataTips'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.tvBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'tvBindTip'", TextView.class);
    target.llAvg = Utils.findRequiredViewAsType(source, R.id.ll_avg, "field 'llAvg'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_avg_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer references any view from the old hierarchy.
    target.titleBar = null;
    target.tvTips = null;
    target.llGreen = null;
    target.rcData = null;
    target.tvDetailTips = null;
    target.llDetailGreen = null;
    target.rcDetail = null;
    target.llData = null;
    target.rlNoData = null;
    target.slRefresh = null;
    target.viewAvg = null;
    target.detailView = null;
    target.tvDataTips = null;
    target.btnBind = null;
    target.tvBindTip = null;
    target.llAvg = null;
    target.viewLine = null;
  }
}
