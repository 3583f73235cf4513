package com.rallavan.chat.model;

/**
 * Picture message body, stored as JSON in the message content and parsed with Gson. Getters return
 * "" for null fields.
 */
public class DBPictureModel {

    private String size; // "<width>x<height>"
    private String name;
    private String url; // local path of the original until it is uploaded, then its remote address
    private String localMiniUrl; // local path of the thumbnail
    private String type; // file extension, e.g. "jpg"
    private String suoImageData;

    public DBPictureModel(String size, String name, String url, String localMiniUrl, String type, String suoImageData) {
        this.size = size;
        this.name = name;
        this.url = url;
        this.localMiniUrl = localMiniUrl;
        this.type = type;
        this.suoImageData = suoImageData;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalMiniUrl() {
        return localMiniUrl == null ? "" : localMiniUrl;
    }

    public String getSuoImageData() {
        return suoImageData == null ? "" : suoImageData;
    }

    public void setSuoImageData(String suoImageData) {
        this.suoImageData = suoImageData;
    }
}
