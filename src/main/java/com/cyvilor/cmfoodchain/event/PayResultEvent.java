/*
 * Declares an empty class that holds nothing but its type.
 */
package com.cyvilor.cmfoodchain.event;

public class PayResultEvent {

}
