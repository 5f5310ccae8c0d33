/*
 * Callback that passes back an object together with an integer position.
 */
package com.cyvilor.cmfoodchain.common;

public interface PositionCallback<T> {
    void onPosition(T obj, int position);
}
