/*
 * Records a sent request that is awaiting its reply: the listener that owns it, the
 * ScheduledFuture of its scheduled task, its Action and the Request itself. All four are final and
 * set once by the constructor.
 */
package com.cyvilor.cmfoodchain.socket.dispatch;

import com.cyvilor.cmfoodchain.socket.bean.Action;
import com.cyvilor.cmfoodchain.socket.bean.Request;

import java.util.concurrent.ScheduledFuture;

/**
 * 已发送的请求，等待返回结果
 */
public class PendingRequest {
    private final MessageListener handler;          //请求属于的用户实例
    /**
     * Holding the ScheduledFuture lets a caller cancel the scheduled task or check whether it has
     * already run.
     */
    private final ScheduledFuture future;           //超时schedule
    private final Action action;                    //请求action类型
    private final Request request;                  //请求体

    public PendingRequest(MessageListener handler, ScheduledFuture future, Action action, Request request) {
        this.handler = handler;
        this.future = future;
        this.action = action;
        this.request = request;
    }

    public MessageListener getHandler() {
        return handler;
    }

    public ScheduledFuture getFuture() {
        return future;
    }

    public Action getAction() {
        return action;
    }

    public Request getRequest() {
        return request;
    }
}
