/*
 * Declares an empty class whose instances have no fields.
 */
package com.cyvilor.cmfoodchain.event;

public class ShopSwitchEvent {

}
