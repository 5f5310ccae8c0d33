package com.cyvilor.cmfoodchain.event;

/**
 * Asks the screens that subscribe to it to close; carries no data.
 */
public class FinishActivityEvent {

}
