package com.cyvilor.cmfoodchain.socket.bean;

/**
 * One API server address: a domain that ends before the port, and the port.
 */
public class ServiceAddressBean {

    private String domain;
    private int port;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
