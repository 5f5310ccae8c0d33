/*
 * Declares an empty class; its instances hold no fields.
 */
package com.cyvilor.cmfoodchain.event;

public class LoginEvent {

}
