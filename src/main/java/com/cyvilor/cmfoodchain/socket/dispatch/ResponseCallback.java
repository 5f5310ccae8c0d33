/*
 * Reports a request's outcome, either onSuccess with the result or onError with a message.
 */
package com.cyvilor.cmfoodchain.socket.dispatch;

public interface ResponseCallback<T> {
    void onSuccess(T t);

    void onError(String msg);
}
