package com.rallavan.chat.model;

/**
 * Server answer to a file upload: the address the file can be fetched from.
 */
public class UploadFileModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
