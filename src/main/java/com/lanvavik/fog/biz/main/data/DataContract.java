/*
 * Splits the data screen into view callbacks (render, refresh spinner, unbound state) and
 * presenter commands (load a day, flag and perform reloads).
 */
package com.lanvavik.fog.biz.main.data;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.model.Data;

public interface DataContract {

    public interface IView{

        void setData(Data data);

        void startRefresh();

        void endRefresh();

        void setUnbindView();
    }

    public interface IPresenter extends IBasePresenter {

        void queryData(String day);

        void setRefreshNext();

        void refreshIfNeed(String day);
    }


}
