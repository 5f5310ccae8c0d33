package com.yanzhenjie.permission;

import android.Manifest;

/**
 * Replacement for AndPermission's permission groups, which no registry serves: the groups the app
 * asks for.
 */
public final class Permission {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Permission() {
    }
}
