/*
 * Declares an empty class that is identified by its type alone.
 */
package com.cyvilor.cmfoodchain.event;

public class StatusEvent {

}
