package com.yanzhenjie.permission;

/**
 * Replacement for AndPermission's rationale listener, which no registry serves: called before
 * asking again for a permission the user has denied once.
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
