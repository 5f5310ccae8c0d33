/*
 * Declares an empty class; an instance conveys only its type.
 */
package com.cyvilor.cmfoodchain.event;

public class RefreshEvent {

}
