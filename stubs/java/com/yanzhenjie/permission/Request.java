package com.yanzhenjie.permission;

/**
 * Replacement for AndPermission's request, which no registry serves: collects the request code,
 * the permissions, the listener and the rationale, then start asks.
 */
public interface Request {

    Request requestCode(int requestCode);

    Request permission(String... permissions);

    Request callback(PermissionListener listener);

    Request rationale(RationaleListener listener);

    void start();
}
