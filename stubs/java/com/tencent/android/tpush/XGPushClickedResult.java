package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's notification click result.
 */
public class XGPushClickedResult {
}
