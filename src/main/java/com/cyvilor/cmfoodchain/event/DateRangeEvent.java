/*
 * Declares an empty class whose only information is its type.
 */
package com.cyvilor.cmfoodchain.event;

public class DateRangeEvent {

}
