/*
 * Lists the socket request kinds. Each pairs a numeric type and an action string with the class a
 * response is parsed into, and says whether a reply is expected. All five use MessageBean; only
 * AUTH, HEARTBEAT and SYNC expect a reply.
 */
package com.cyvilor.cmfoodchain.socket.bean;

public enum Action {
    AUTH(0, "auth", MessageBean.class, true),           //登录
    HEARTBEAT(1, "heartbeat", MessageBean.class, true), //心跳
    SYNC(2, "sync", MessageBean.class, true),           //同步
    MESSAGE(3, "message", MessageBean.class, false),    //消息推送
    PING(4, "ping", MessageBean.class, false);          //ping

    private int type;                 //请求类型
    private String action;            //请求的action
    private Class responseClazz;      //响应类型
    private boolean needResponse;     //是否需要响应

    Action(int type, String action, Class responseClazz, boolean needResponse) {
        this.type = type;
        this.action = action;
        this.responseClazz = responseClazz;
        this.needResponse = needResponse;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes the value for every
     * user of that constant for the rest of the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Class getResponseClazz() {
        return responseClazz;
    }

    public void setResponseClazz(Class responseClazz) {
        this.responseClazz = responseClazz;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }
}
