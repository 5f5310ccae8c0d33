/*
 * Wraps a single public boolean so one true/false value travels as an object.
 */
package com.cyvilor.cmfoodchain.event;

public class FlagEvent {

    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
