/*
 * Shows one day's charted data and switches between a data layout, an empty layout and a
 * device-not-bound layout. Tapping the title opens a calendar whose result sets chooseDay and
 * calls DataPresenter.queryData; swipe-to-refresh queries the same day again. The presenter
 * answers through setData, setUnbindView and the refresh callbacks. setData fills two horizontal
 * lists and sizes a mask from the detail average. Reloads in onStart and on un-hide go through
 * refreshIfNeed, so they only happen while the presenter is flagged, for example after a
 * DeviceChange event.
 */
package com.lanvavik.fog.biz.main.data;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPFragment;
import com.lanvavik.fog.biz.canlendar.CalendarActivity;
import com.lanvavik.fog.biz.common.ScannerActivity;
import com.lanvavik.fog.model.Data;
import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.model.dto.DataEntity;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.Arith;
import com.lanvavik.fog.utils.DensityHelper;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.utils.TimeHelper;
import com.lanvavik.fog.widget.BubblePopupWindow;
import com.lanvavik.fog.widget.BubbleRelativeLayout;
import com.lanvavik.fog.widget.TitleBar;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.Date;

public class DataFragment extends BaseMVPFragment<DataContract.IPresenter> implements
        DataContract.IView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Request code for the calendar activity; onActivityResult only reacts to this code.
     */
    public static final int PICK_DATE = 1;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_green)
    LinearLayout llGreen;
    @BindView(R.id.rc_data)
    RecyclerView rcData;
    @BindView(R.id.tv_detail_tips)
    TextView tvDetailTips;
    @BindView(R.id.ll_detail_green)
    LinearLayout llDetailGreen;
    @BindView(R.id.rc_data_details)
    RecyclerView rcDetail;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.rl_no_data)
    ViewGroup rlNoData;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout slRefresh;
    @BindView(R.id.view_avg)
    View viewAvg;
    @BindView(R.id.view_detail_data)
    View detailView;
    @BindView(R.id.tv_data_tip)
    TextView tvDataTips;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_bind_tip)
    TextView tvBindTip;
    @BindView(R.id.ll_avg)
    LinearLayout llAvg;
    @BindView(R.id.view_avg_line)
    View viewLine;

    DataAdapter mAdapter;
    DataDetailsAdapter mDetailAdapter;
    /**
     * Bar inside detailView that setMaskView resizes to show the average of the detail entries.
     */
    View viewMask;
    TextView dateTitle;
    /**
     * Kept as a field so setData can scroll the top list once new data arrives.
     */
    LinearLayoutManager manager;
    /**
     * Day currently shown, as produced by TimeHelper.getToday or millisToYYYYMMdd. Every query and
     * reload receives it, and the calendar opens on it.
     */
    public String chooseDay;

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view, so its results arrive through the IView
        // methods below.
        mPresenter = new DataPresenter(this, mContext);
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView(View view) {
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.view_data_title, null, false);
        titleBar.setCustomTitle(titleView);
        titleBar.setBackgroundResource(R.color.white);
        // Looked up inside detailView, so the match comes from that subtree; the root-level
        // viewAvg binding is not limited to it.
        viewMask = detailView.findViewById(R.id.view_avg);
        dateTitle = titleView.findViewById(R.id.tv_calendar);
        // onRefresh and every refreshIfNeed call pass chooseDay, so it has to hold a day from here
        // on.
        chooseDay = TimeHelper.getToday();
        //当前日期
        dateTitle.setText(chooseDay);
        // Opens the calendar on the current chooseDay, converted to millis and then to a
        // CalendarDay. The picked date comes back through onActivityResult with PICK_DATE.
        titleView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CalendarActivity.class);
            intent.putExtra("currentDay", CalendarDay.from(new Date(TimeHelper.yyyyMMddToMillis(chooseDay))));
            startActivityForResult(intent, PICK_DATE);
        });
        // The camera permission is requested first and opening ScannerActivity is passed as the
        // callback, so requestPermission decides when the scanner opens.
        btnBind.setOnClickListener(v -> requestPermission(Manifest.permission.CAMERA, getString(R.string.camera),
                () -> startActivity(new Intent(mContext, ScannerActivity.class))));

        // Both adapters start with no data; setData later replaces their lists with setNewData.
        mAdapter = new DataAdapter(null);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcData.setLayoutManager(manager);
        rcData.setAdapter(mAdapter);

        mDetailAdapter = new DataDetailsAdapter(null);
        LinearLayoutManager detailManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcDetail.setLayoutManager(detailManager);
        rcDetail.setAdapter(mDetailAdapter);
        slRefresh.setOnRefreshListener(this);
        //显示指示气泡
        rcData.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d("onItemChildClick:" + position);
                // position indexes the adapter's current list, so the popup describes the tapped
                // column; the static type selects the DataEntity overload.
                showPopupView(view, mAdapter.getData().get(position), DensityHelper.dip2px(getContext(), 25f));
            }
        });
        rcDetail.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d("onItemChildClick:" + position);
                // Same as the top list, but the DataDetailsEntity overload builds the smaller
                // popup.
                showPopupView(view, mDetailAdapter.getData().get(position), DensityHelper.dip2px(getContext(), 25f));
            }
        });

        // A device change does not reload at once. It only flags the presenter, so the next
        // onStart or un-hide reloads chooseDay. The subscription is disposed when the view is
        // destroyed.
        RxBus.get().toObservable(RxEvent.DeviceChange.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<RxEvent.DeviceChange>() {
                    @Override
                    public void accept(RxEvent.DeviceChange deviceChange) {
                        mPresenter.setRefreshNext();
                    }
                });


    }

    @Override
    public void setData(Data data){
        // Stops the spinner first, whichever branch follows.
        endRefresh();
        // mDatas is dereferenced here, so a result must carry a non-null list. An empty list shows
        // the no-data layout with the data tip and hides the bind controls.
        if(data.mDatas.size() > 0){
            rlNoData.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            llAvg.setVisibility(View.GONE);
            mAdapter.setNewData(data.mDatas);
            // Scrolls the top list so the item at index 6 sits at its leading edge.
            manager.scrollToPositionWithOffset(6, 0);
            mDetailAdapter.setNewData(data.mDetailDatas);
            // Sums frq over the detail entries for the mask average. For example, 10, 20 and 31
            // sum to 61, and Arith.div with scale 1 gives about 20.3.
            int detailCount = 0;
            for (DataDetailsEntity entity : data.mDetailDatas){
               detailCount += entity.frq;
            }
            // The size check avoids dividing by zero; with no detail entries the mask keeps its
            // previous height.
            if(data.mDetailDatas.size() > 0){
                double avg = Arith.div(detailCount, data.mDetailDatas.size(), 1);
                setMaskView(avg);
            }
        }else{
            rlNoData.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
            tvDataTips.setVisibility(View.VISIBLE);
            btnBind.setVisibility(View.GONE);
            tvBindTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUnbindView(){
        // Mirrors the empty branch of setData: the same no-data area, but with the bind button and
        // its tip shown and the data tip hidden.
        llData.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvDataTips.setVisibility(View.GONE);
        btnBind.setVisibility(View.VISIBLE);
        tvBindTip.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same piecewise scale as the adapters so the mask lines up with the bars: 0→0,
     * 5→33dp, 15→66dp, and 60 or more→99dp. For example, avg 20.3 gives 66dp + (5.3/45 ≈ 0.12) ×
     * 33dp ≈ 70dp.
     */
    public void setMaskView(double avg){
        Logger.d("avg is:" + avg);
        ViewGroup.LayoutParams lp = viewMask.getLayoutParams();
        int maxHeight = DensityHelper.dip2px(mContext, 99);
        int minHeight = DensityHelper.dip2px(mContext, 66);
        int per = DensityHelper.dip2px(mContext, 33);
        int height = 0;
        if(avg >= 60){
            height = maxHeight;
        }else if(avg >= 15){
            double sum = Arith.div(avg - 15 , 45, 2);
            double add = Arith.mul(sum, per);
            height = (int)(minHeight + add);
        }else if(avg >= 5 && avg < 15){
            double sum = Arith.div(avg - 5.0, 10, 2);
            height = (int)(Arith.mul(sum, per) + per);
        }else{
            double sum = Arith.div(avg, 5, 2);
            height = (int) Arith.mul(sum, per);
        }
        lp.height = height;
        viewMask.setLayoutParams(lp);
    }

    @Override
    public void startRefresh(){
        slRefresh.setRefreshing(true);
    }

    @Override
    public void endRefresh(){
        slRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always queries, whatever the presenter's refresh flag is.
        mPresenter.queryData(chooseDay);
    }

    /**
     * Builds a new popup on each tap showing avg, frq and freezedCount with their unit strings,
     * then places it above the anchor. x = anchor left − half the popup width + offsetx, and y =
     * anchor top − popup height + offsetx/2. For example, an anchor at (100, 800) with a 200×120
     * popup and offsetx 50 gives (50, 705).
     */
    protected void showPopupView(View anchorView, DataEntity data, int offsetx){
        BubblePopupWindow bubblePopupWindow= new BubblePopupWindow(getContext());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_view, null);
        TextView tvAverage = popupView.findViewById(R.id.tv_avg_time);
        TextView tvFrequency = popupView.findViewById(R.id.tv_sum_time);
        TextView tvFreezeTimes = popupView.findViewById(R.id.tv_frozen_time);

        tvAverage.setText(getString(R.string.average) + data.avg + getString(R.string.second));
        tvFrequency.setText(getString(R.string.sum) + data.frq + getString(R.string.second));
        tvFreezeTimes.setText(getString(R.string.fog_times) + data.freezedCount + getString(R.string.times));

        bubblePopupWindow.setBubbleView(popupView);
        // Puts the bubble's leg on the bottom edge at half the width, so it points down at the
        // anchor.
        bubblePopupWindow.getBubbleView().setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, bubblePopupWindow.getMeasuredWidth()/2);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        bubblePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - bubblePopupWindow.getMeasuredWidth()/2 + offsetx, location[1] - bubblePopupWindow.getMeasureHeight() + offsetx / 2);
    }


    /**
     * Detail variant: shows only frq with its unit, in a separate layout, placed with the same
     * formula as the DataEntity overload.
     */
    protected void showPopupView(View anchorView, DataDetailsEntity data, int offsetx){
        BubblePopupWindow bubblePopupWindow= new BubblePopupWindow(getContext());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_detail_view, null);
        TextView tvFrequency = popupView.findViewById(R.id.tv_sum_time);

        tvFrequency.setText(data.frq + getString(R.string.second));

        bubblePopupWindow.setBubbleView(popupView);
        bubblePopupWindow.getBubbleView().setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, bubblePopupWindow.getMeasuredWidth()/2);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        bubblePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - bubblePopupWindow.getMeasuredWidth()/2 + offsetx, location[1] - bubblePopupWindow.getMeasureHeight() + offsetx / 2);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts whenever an intent comes back for PICK_DATE, whatever resultCode is.
        if (requestCode == PICK_DATE && data != null) {
            CalendarDay calendarDay = data.getParcelableExtra("selectDate");
            long time = calendarDay.getDate().getTime();
            dateTitle.setText(TimeHelper.millisToYYYYMMdd(time));
            // chooseDay is updated before querying so later refreshes target the picked day. This
            // query runs regardless of the refresh flag.
            chooseDay = TimeHelper.millisToYYYYMMdd(time);
            mPresenter.queryData(TimeHelper.millisToYYYYMMdd(time));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible, and only if the presenter is flagged.
        if(!hidden){
            mPresenter.refreshIfNeed(chooseDay);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once a query has completed, reloads here are skipped until setRefreshNext flags the
        // presenter again.
        mPresenter.refreshIfNeed(chooseDay);
    }
}
