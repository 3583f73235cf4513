package com.rallavan.chat.event;

/**
 * Posted when the account has logged in on another device and the login page should open.
 */
public class RouteToLoginEvent {
}
