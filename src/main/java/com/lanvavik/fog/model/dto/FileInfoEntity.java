package com.lanvavik.fog.model.dto;

/**
 * Describes an uploaded file by its ID, name and URL, as uploadFile returns it.
 */
public class FileInfoEntity {

    /**
     * 文件ID
     */
    public String id;
    /**
     * 文件名称
     */
    public String fileName;
    /**
     * 文件地址
     */
    public String fileUrl;
}
