/*
 * Holds a list of statistic entries alongside a list of detail records.
 */
package com.lanvavik.fog.model;

import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.model.dto.DataEntity;

import java.util.List;

public class Data {

    public List<DataEntity> mDatas;
    public List<DataDetailsEntity> mDetailDatas;
}
