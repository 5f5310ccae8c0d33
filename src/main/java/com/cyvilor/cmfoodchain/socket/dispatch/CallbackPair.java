/*
 * Pairs a caller's response callback with an extra object tied to the same request; both are set
 * only by the constructor and may be null.
 */
package com.cyvilor.cmfoodchain.socket.dispatch;

public class CallbackPair<T> {
    private ResponseCallback<T> callback;   //业务层回调
    private Object data;        // 该请求业务相关额外数据

    public CallbackPair(ResponseCallback<T> callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    public ResponseCallback<T> getCallback() {
        return callback;
    }

    public Object getData() {
        return data;
    }
}
