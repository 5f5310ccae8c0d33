/*
 * Declares an empty class carrying no data of its own.
 */
package com.cyvilor.cmfoodchain.event;

public class ReportEvent {

}
