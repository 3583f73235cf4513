/*
 * Holds a chat partner: a buddy, group or stranger, with display names, avatar url, pin state and
 * a database id. String getters return "" instead of null. Sorting goes by pinyin of the display
 * name, and names whose pinyin starts with "#" go to the end.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.util.PinYinUtils;

import java.io.Serializable;

public class ChatTarget implements Serializable, Comparable<ChatTarget> {
    /**
     * Row id. It is kept apart from jidName, which is the chat address used for lookup.
     */
    protected int _id;
    protected String type;
    protected String jidName;
    protected String nickName;
    protected String imageUrl;
    protected String remarks;
    /**
     * Nickname used in the context of a group.
     */
    protected String groupNick; // type group nickname
    protected String other;
    /**
     * Pin flag, kept as an int.
     */
    protected int istop;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJidName() {
        return jidName == null ? "" : jidName;
    }

    public void setJidName(String jidName) {
        this.jidName = jidName;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGroupNick() {
        return groupNick == null ? "" : groupNick;
    }

    public void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }

    public String getOther() {
        return other == null ? "" : other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    /**
     * Picks the names to compare from this object's type, even when the other object is of another
     * type. The switch throws NullPointerException when type is null, so type must be set before
     * sorting. Any type other than buddy or group compares as equal to everything else.
     */
    @Override
    public int compareTo(ChatTarget another) {
        String myPinyin, anotherPinyin;
        switch (this.type) {
            case "buddy": {
                // For a buddy, a non-empty remark takes the place of the nickname. For example,
                // remark "" and nickname "Tom" compare as "Tom".
                myPinyin = (this.remarks != null && this.remarks.length() > 0) ? this.remarks : this.nickName;
                anotherPinyin = (another.remarks != null && another.remarks.length() > 0) ? another.remarks : another.nickName;
            }
            break;
            case "group":
                myPinyin = this.nickName;
                anotherPinyin = another.nickName;
                break;
            default:
                myPinyin = "";
                anotherPinyin = "";
                break;
        }
        myPinyin = PinYinUtils.getPinYin(myPinyin);
        anotherPinyin = PinYinUtils.getPinYin(anotherPinyin);
        // Two "#" names count as equal. A single "#" name sorts after the other, so for example
        // "abc" comes before "#x". All other names compare case-insensitively.
        boolean myPyStartsWith = myPinyin.startsWith("#");
        boolean otherPyStartsWith = anotherPinyin.startsWith("#");
        if (myPyStartsWith && otherPyStartsWith) {
            return 0;
        } else {
            if (myPyStartsWith) {
                return 1;
            } else {
                if (otherPyStartsWith) {
                    return -1;
                } else {
                    return myPinyin.toUpperCase().compareTo(anotherPinyin.toUpperCase());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "ChatTarget{" +
                "_id=" + _id +
                ", type='" + type + '\'' +
                ", jidName='" + jidName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", remarks='" + remarks + '\'' +
                ", groupNick='" + groupNick + '\'' +
                ", other='" + other + '\'' +
                ", istop=" + istop +
                '}';
    }
}
