/*
 * Callback that passes back an object together with a double value.
 */
package com.cyvilor.cmfoodchain.common;

public interface ValueCallback<T> {
    void onValue(T obj, double value);
}
