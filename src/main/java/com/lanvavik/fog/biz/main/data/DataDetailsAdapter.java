/*
 * Binds each DataDetailsEntity to a bar in the detail list. It sizes the bar by frq on the same
 * piecewise scale DataAdapter applies to avg, and labels it with producedAt as HH:mm. Unlike
 * DataAdapter it changes no visibility or colors.
 */
package com.lanvavik.fog.biz.main.data;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavik.fog.R;
import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.utils.Arith;
import com.lanvavik.fog.utils.DensityHelper;
import com.lanvavik.fog.utils.TimeHelper;

import java.util.List;

public class DataDetailsAdapter extends BaseQuickAdapter<DataDetailsEntity, BaseViewHolder>{
    public DataDetailsAdapter(@Nullable List<DataDetailsEntity> data) {
        super(R.layout.adapter_chart_data_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataDetailsEntity item) {
        TextView tvData = helper.getView(R.id.tv_data);
        ViewGroup.LayoutParams lp = tvData.getLayoutParams();
        int maxHeight = DensityHelper.dip2px(mContext, 99);
        int minHeight = DensityHelper.dip2px(mContext, 66);
        int per = DensityHelper.dip2px(mContext, 33);
        int height = 0;
        // At 60 or more the bar is capped at 99dp. Below 5 it grows from zero, so frq 2 gives 2/5
        // = 0.4 of 33dp ≈ 13.2dp, and frq 10 gives 33dp + 0.5 × 33dp = 49.5dp.
        if(item.frq >= 60){
            height = maxHeight;
        }else if(item.frq >= 15){
            double sum = Arith.div(item.frq - 15 , 45, 2);
            double add = Arith.mul(sum, per);
            height = (int)(minHeight + add);
        }else if(item.frq >= 5 && item.frq < 15){
            double sum = Arith.div(item.frq - 5, 10, 2);
            height = (int)(Arith.mul(sum, per) + per);
        }else{
            double sum = Arith.div(item.frq, 5, 2);
            height = (int) Arith.mul(sum, per);
        }
        lp.height = height;
        tvData.setLayoutParams(lp);
        // Registering ll_item makes taps arrive in the fragment's child-click listener for the
        // detail list.
        helper.setText(R.id.tv_time, TimeHelper.millisToHHmm(item.producedAt))
                .addOnClickListener(R.id.ll_item);

    }
}
