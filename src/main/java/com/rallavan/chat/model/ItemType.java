/*
 * Declares the integer item type that each message class here derives from its direction.
 */
package com.rallavan.chat.model;

/**
 * 各种消息类型接口
 */

public interface ItemType {
     int getItemType() ;
}
