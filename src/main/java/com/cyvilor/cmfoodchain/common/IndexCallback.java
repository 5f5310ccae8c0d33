/*
 * Callback that passes back an object together with its integer index.
 */
package com.cyvilor.cmfoodchain.common;

public interface IndexCallback<T> {
    void onIndex(T obj, int index);
}
