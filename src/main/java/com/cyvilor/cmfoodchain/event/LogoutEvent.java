/*
 * Declares an empty class that carries no data beyond its type.
 */
package com.cyvilor.cmfoodchain.event;

public class LogoutEvent {

}
