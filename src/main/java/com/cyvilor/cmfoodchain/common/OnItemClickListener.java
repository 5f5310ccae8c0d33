package com.cyvilor.cmfoodchain.common;

/**
 * Click callbacks of a list row and of the action buttons on it, all by adapter position. Every
 * method has an empty default, so a screen overrides only the taps its rows offer.
 * onItemClick(Object, int) and onDetailClick are further names for the row tap and hand on to
 * onItemClick(int).
 */
public interface OnItemClickListener {

    /**
     * The row itself was tapped.
     */
    default void onItemClick(int position) {
    }

    /**
     * The row was tapped; obj is the row's item or view as the adapter passes it.
     */
    default void onItemClick(Object obj, int position) {
        onItemClick(position);
    }

    /**
     * 查看详情
     */
    default void onDetailClick(int position) {
        onItemClick(position);
    }

    /**
     * 接单
     */
    default void onReceiveClick(int position) {
    }

    /**
     * 取消订单 / 拒单
     */
    default void onCancelClick(int position) {
    }

    /**
     * 配送
     */
    default void onDispatchClick(int position) {
    }

    /**
     * 确认送达
     */
    default void onConfirmServedClick(int position) {
    }

    /**
     * 呼叫电话
     */
    default void onCallClick(int position) {
    }

    /**
     * 导航
     */
    default void onNavigateClick(int position) {
    }

    /**
     * 转单
     */
    default void onTransferClick(int position) {
    }
}
