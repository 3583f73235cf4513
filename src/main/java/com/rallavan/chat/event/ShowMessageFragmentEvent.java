package com.rallavan.chat.event;

/**
 * Posted when a chat screen closes and the message list should be shown.
 */
public class ShowMessageFragmentEvent {
}
