package com.cyvilor.cmfoodchain.event;

/**
 * Posted when the order socket reports a change; carries no data, subscribers reload what they
 * show.
 */
public class SockUpdateEvent {

}
