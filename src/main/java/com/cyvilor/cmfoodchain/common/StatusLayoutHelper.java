package com.cyvilor.cmfoodchain.common;

import android.view.LayoutInflater;
import android.view.View;

import com.cyvilor.cmfoodchain.R;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * A screen's status layout over its list: loading, empty (layout_status_empty), error
 * (layout_status_error, whose tv_refresh is the retry button) or a custom layout in the list's
 * place, through StatusLayoutManager. The show* methods go by several names because the screens
 * call them differently; every alias hands on to one body. Taps on a custom layout's click ids
 * reach the listener's onCustomerChildClick.
 */
public class StatusLayoutHelper {

    private final View contentView;
    private final StatusLayoutManager manager;
    private final OnStatusChildClickListener listener;

    public StatusLayoutHelper(View contentView, OnStatusChildClickListener listener) {
        this.contentView = contentView;
        this.listener = listener;
        this.manager = new StatusLayoutManager.Builder(contentView)
                .setEmptyLayout(R.layout.layout_status_empty)
                .setErrorLayout(R.layout.layout_status_error)
                .setErrorClickViewID(R.id.tv_refresh)
                .setOnStatusChildClickListener(listener)
                .build();
    }

    /**
     * The list itself; show, hide and showContentView are the other names.
     */
    public void showContent() {
        manager.showContent();
    }

    public void showEmpty() {
        manager.showEmpty();
    }

    public void showError() {
        manager.showError();
    }

    public void showLoading() {
        manager.showLoading();
    }

    public void showCustomView(View view) {
        manager.showCustomView(view);
    }

    /**
     * Inflates layoutId into the list's place; taps on the views with clickIds go to the
     * listener's onCustomerChildClick.
     */
    public void show(int layoutId, int[] clickIds) {
        View view = LayoutInflater.from(contentView.getContext()).inflate(layoutId, null, false);
        if (clickIds != null) {
            for (int id : clickIds) {
                View child = view.findViewById(id);
                if (child != null && listener != null) {
                    child.setOnClickListener(listener::onCustomerChildClick);
                }
            }
        }
        manager.showCustomView(view);
    }

    public void showLayout(int layoutId) {
        show(layoutId, null);
    }

    public void show() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    public void showContentView() {
        showContent();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showErrorView() {
        showError();
    }

    public void showLoadingView() {
        showLoading();
    }
}
