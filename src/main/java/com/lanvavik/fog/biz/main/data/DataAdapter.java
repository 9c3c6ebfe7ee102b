/*
 * Binds each DataEntity to a column in a horizontal chart list. The bar's height follows avg on a
 * piecewise-linear scale. moveStatus toggles a marker, frq sets the bottom view and the time
 * label's color, and statAt gives the label's text. Taps on ll_item are reported as child clicks
 * to whatever listener the hosting list registers.
 */
package com.lanvavik.fog.biz.main.data;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavik.fog.R;
import com.lanvavik.fog.model.dto.DataEntity;
import com.lanvavik.fog.utils.Arith;
import com.lanvavik.fog.utils.DensityHelper;
import com.lanvavik.fog.utils.TimeHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class DataAdapter extends BaseQuickAdapter<DataEntity, BaseViewHolder>{
    public DataAdapter(@Nullable List<DataEntity> data) {
        super(R.layout.adapter_chart_data_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataEntity item) {
        TextView tvData = helper.getView(R.id.tv_data);
        ViewGroup.LayoutParams lp = tvData.getLayoutParams();
        int maxHeight = DensityHelper.dip2px(mContext, 99);
        int minHeight = DensityHelper.dip2px(mContext, 66);
        int per = DensityHelper.dip2px(mContext, 33);
        int height = 0;
        // Maps avg onto 0–99dp in three linear pieces that meet at 5→33dp, 15→66dp and 60→99dp.
        // For example, avg 30 gives 66dp + (15/45 ≈ 0.33) × 33dp ≈ 76.9dp, and the int cast
        // truncates the pixel value.
        if(item.avg >= 60){
            height = maxHeight;
        }else if(item.avg >= 15){
            double sum = Arith.div(item.avg - 15 , 45, 2);
            double add = Arith.mul(sum, per);
            height = (int)(minHeight + add);
        }else if(item.avg >= 5 && item.avg < 15){
            double sum = Arith.div(item.avg - 5, 10, 2);
            height = (int)(Arith.mul(sum, per) + per);
        }else{
            double sum = Arith.div(item.avg, 5, 2);
            height = (int) Arith.mul(sum, per);
        }
        Logger.d("data : "+item.frq +"------height :"+height);
        lp.height = height;
        tvData.setLayoutParams(lp);
        // The time label is accent-colored only when frq is above zero. Registering ll_item lets
        // the fragment open a popup for the tapped column.
        helper.setVisible(R.id.tv_use, item.moveStatus == 1)
                .setVisible(R.id.view_bottom, item.frq > 0)
                .setText(R.id.tv_time, TimeHelper.millisToHHmm(item.statAt))
                .addOnClickListener(R.id.ll_item)
                .setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, item.frq > 0 ? R.color.colorAccent : R.color.grey_font));
    }
}
