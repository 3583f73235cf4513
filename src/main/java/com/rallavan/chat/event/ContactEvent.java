package com.rallavan.chat.event;

/**
 * Posted when the contact list or a friend request has changed.
 */
public class ContactEvent {
}
