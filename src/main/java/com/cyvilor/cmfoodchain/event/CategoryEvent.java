/*
 * Declares an empty class; an instance carries nothing but its type.
 */
package com.cyvilor.cmfoodchain.event;

public class CategoryEvent {

}
