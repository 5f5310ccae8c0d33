/*
 * Declares an empty class whose instances carry only their type.
 */
package com.cyvilor.cmfoodchain.event;

public class NoticeEvent {

}
