/*
 * Declares two callbacks: onReceive takes an incoming value, and dispatch takes a request together
 * with its Action.
 */
package com.cyvilor.cmfoodchain.socket.dispatch;

import com.cyvilor.cmfoodchain.socket.bean.Action;
import com.cyvilor.cmfoodchain.socket.bean.Request;

public interface MessageListener<T> {
    void onReceive(T t);

    void dispatch(Request request, Action action);
}
