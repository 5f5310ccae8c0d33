package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's registration result.
 */
public class XGPushRegisterResult {
}
