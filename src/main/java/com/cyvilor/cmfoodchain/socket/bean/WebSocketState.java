package com.cyvilor.cmfoodchain.socket.bean;

/**
 * Connection states reported for the socket. AUTH_SUCCESS is separate from CONNECT_SUCCESS, so a
 * socket can be connected but not yet logged in.
 */
public enum WebSocketState {
    AUTH_SUCCESS,       //登录成功
    CONNECT_SUCCESS,    //连接成功
    CONNECT_FAIL,       //连接失败
    CONNECTING          //连接中
}
