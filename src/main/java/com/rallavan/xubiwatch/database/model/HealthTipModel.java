/*
 * A Room entity holding one tip's title, body, cover, abstract and topic, plus its comment, visit,
 * like and collect counts, several status markers, its times and its links. The class has no
 * logic: Room calls the public no-argument constructor, fills each private field through its
 * setter and reads them back through the getters. The row is keyed on the id string, so storing a
 * tip whose id is already present targets the existing row rather than adding one.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One health tip article, cached so the home page can show the list before the server answers.
 */
@Entity
public class HealthTipModel {
    @PrimaryKey
    @NonNull
    private String id;
    private String tipsTitle;
    private String tipsText;
    private String tipsCover;
    private String tipsAbstract;
    private String tipsTopic;
    private String tipsTopicName;
    /**
     * The four counts are ints that default to 0, so a tip saved without them shows zero counts
     * rather than missing ones.
     */
    private int commentCnt;
    private int visitCnt;
    private int likeCnt;
    private int collectCnt;
    /**
     * checked, deleted, recommend, commented and originaled are Strings, not booleans. The class
     * does not interpret them, so any test against them must compare the exact stored text.
     */
    private String checked;
    private String deleted;
    private String recommend;
    private String commented;
    private String originaled;
    /**
     * originalLink and url are stored as plain text and are not checked as addresses.
     */
    private String originalLink;
    private String lastLikeTime;
    /**
     * All four times are Strings, so sorting or comparing them in SQL is a text comparison. That
     * orders correctly only if every value uses the same fixed-width format.
     */
    private String createTime;
    private String updateTime;
    private String releaseTime;
    private String url;

    public HealthTipModel() {
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public String getTipsCover() {
        return tipsCover;
    }

    public void setTipsCover(String tipsCover) {
        this.tipsCover = tipsCover;
    }

    public String getTipsAbstract() {
        return tipsAbstract;
    }

    public void setTipsAbstract(String tipsAbstract) {
        this.tipsAbstract = tipsAbstract;
    }

    public String getTipsTopic() {
        return tipsTopic;
    }

    public void setTipsTopic(String tipsTopic) {
        this.tipsTopic = tipsTopic;
    }

    public String getTipsTopicName() {
        return tipsTopicName;
    }

    public void setTipsTopicName(String tipsTopicName) {
        this.tipsTopicName = tipsTopicName;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getVisitCnt() {
        return visitCnt;
    }

    public void setVisitCnt(int visitCnt) {
        this.visitCnt = visitCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getCommented() {
        return commented;
    }

    public void setCommented(String commented) {
        this.commented = commented;
    }

    public String getOriginaled() {
        return originaled;
    }

    public void setOriginaled(String originaled) {
        this.originaled = originaled;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public String getLastLikeTime() {
        return lastLikeTime;
    }

    public void setLastLikeTime(String lastLikeTime) {
        this.lastLikeTime = lastLikeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
