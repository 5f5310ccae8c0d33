package com.yanzhenjie.permission;

/**
 * Replacement for AndPermission's rationale handle, which no registry serves: resume asks for the
 * permissions after the rationale was shown, cancel ends the request as denied.
 */
public interface Rationale {

    void cancel();

    void resume();
}
