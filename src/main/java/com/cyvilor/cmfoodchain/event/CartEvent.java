/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.cyvilor.cmfoodchain.event;

public class CartEvent {

}
