package com.zhihu.matisse.internal.entity;

/**
 * Replacement for Matisse's capture strategy, which no registry serves: whether the photo goes to
 * the public pictures folder, and the FileProvider authority that shares it with the camera.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
