/*
 * Holds one banner row as a Room entity: its image, what it links to and its position.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One home page banner, cached so the page can show it before the server answers.
 */
@Entity
public class BannerModel {
    @PrimaryKey
    private int id;
    private int bannerType;
    private String img;
    private int linkType;
    private String linkValue;
    /**
     * position is stored as given, and any ordering by it is left to the query that reads banners.
     */
    private int position;

    public BannerModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
