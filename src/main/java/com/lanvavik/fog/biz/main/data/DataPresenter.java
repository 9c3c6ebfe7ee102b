/*
 * Loads one day's records for the first device the server returns and hands them to the view, or
 * tells the view when no device is bound. The mRefreshNext flag is set at construction and by
 * setRefreshNext, and it decides whether refreshIfNeed reloads. It is cleared only when a query
 * stream completes. Both data requests share the same day range and are zipped into one Data
 * object.
 */
package com.lanvavik.fog.biz.main.data;

import android.content.Context;

import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.ApiRequest;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.Data;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.model.dto.DataEntity;
import com.lanvavik.fog.utils.RxUtil;
import com.lanvavik.fog.utils.TimeHelper;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataPresenter extends BasePresenter<DataContract.IView> implements DataContract.IPresenter{

    /**
     * Starts true so the first refreshIfNeed loads. It stays true after an error, so the next call
     * retries.
     */
    private boolean mRefreshNext = true;

    protected DataPresenter(DataContract.IView view, Context context) {
        super(view, context);
    }

    @Override
    public void queryData(String day) {
        long startAt = TimeHelper.yyyyMMddToMillis(day);
        // end of the day: 23:59:59
        long endAt = startAt + 82800000L + 3540000L + 59000L;
        Logger.d("startTime:"+TimeHelper.millisToYYYYMMddHHmmss(startAt));
        Logger.d("endTime:"+ TimeHelper.millisToYYYYMMddHHmmss(endAt));
        Map<String, Object> map = new HashMap<>();
        map.put("startedAt", startAt);
        map.put("endedAt", endAt);

        // Only the first device in the response is used; an empty list (no device ever bound) is
        // taken as a device that is not bound.
        mApiService.queryDevice("3")
                .map(bindDeviceBaseResp -> bindDeviceBaseResp.t.isEmpty() ? new Device()
                        : bindDeviceBaseResp.t.get(0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(device -> {
                    // Runs on the main thread because it changes views; the stream switches back
                    // to io right after.
                    if(device.bindStatus != Device.BIND_STATUS_BOUND){
                        mView.setUnbindView();
                    }
                })
                .observeOn(Schedulers.io())
                .filter(device -> device.bindStatus == Device.BIND_STATUS_BOUND)
                .flatMap(device ->
                        Flowable.zip(ApiRequest.getInstance().getApi().queryData(device.chId, map),
                                ApiRequest.getInstance().getApi().queryDataDetails(device.chId, map),
                                (BaseResp<List<DataEntity>> dataResp, BaseResp<List<DataDetailsEntity>> detailResp) ->{
                                    // Runs once both requests have answered; if either fails, the
                                    // zipped stream fails and onError runs instead.
                                    Data data = new Data();
                                    data.mDatas = dataResp.t;
                                    data.mDetailDatas = detailResp.t;
                                    return data;
                                }))
                .compose(RxUtil.ioF())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new HttpProgressSubscriber<Data>(mContext){

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the spinner as the subscription starts, before any request
                        // answers.
                        mView.startRefresh();
                    }

                    @Override
                    public void onNext(Data data) {
                        mView.setData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The flag is left as it was, so a later refreshIfNeed retries.
                        mView.endRefresh();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.endRefresh();
                        // Also reached for an unbound device, because the filter then ends the
                        // stream with no item, so the unbound state clears the flag too.
                        mRefreshNext = false;
                    }
                });
    }

    @Override
    public void setRefreshNext() {
        // Only sets the flag; nothing loads until refreshIfNeed is called.
        mRefreshNext = true;
    }

    @Override
    public void refreshIfNeed(String day) {
        // With the flag false this does nothing, while direct queryData calls still run
        // unconditionally.
        if(mRefreshNext){
            queryData(day);
        }
    }
}
