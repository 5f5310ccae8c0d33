package me.bakumon.statuslayoutmanager.library;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement for StatusLayoutManager, which no registry serves: shows an empty, error, loading or
 * custom layout in the place of a content view (taking its index and layout params in its parent)
 * and puts the content back. A click on the error layout's click view goes to the listener.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final int emptyLayoutId;
    private final int errorLayoutId;
    private final int errorClickViewId;
    private final OnStatusChildClickListener listener;
    private View emptyLayout;
    private View errorLayout;
    private View loadingLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        emptyLayoutId = builder.emptyLayoutId;
        errorLayoutId = builder.errorLayoutId;
        errorClickViewId = builder.errorClickViewId;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    public void showContent() {
        replaceWith(contentLayout);
    }

    public void showEmpty() {
        if (emptyLayout == null) {
            emptyLayout = inflate(emptyLayoutId);
        }
        replaceWith(emptyLayout);
    }

    public void showError() {
        if (errorLayout == null) {
            errorLayout = inflate(errorLayoutId);
            View clickView = errorLayout.findViewById(errorClickViewId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onErrorChildClick(view);
                        }
                    }
                });
            }
        }
        replaceWith(errorLayout);
    }

    /** A progress indicator centred in the content's place. */
    public void showLoading() {
        if (loadingLayout == null) {
            FrameLayout frame = new FrameLayout(contentLayout.getContext());
            frame.addView(new ProgressBar(contentLayout.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingLayout = frame;
        }
        replaceWith(loadingLayout);
    }

    public void showCustomView(View customLayout) {
        replaceWith(customLayout);
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    private void replaceWith(View layout) {
        if (layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        ViewGroup.LayoutParams params = currentLayout.getLayoutParams();
        parent.removeViewAt(index);
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, index, params);
        currentLayout = layout;
    }

    /**
     * Collects the content view, the layouts and the listener.
     */
    public static class Builder {

        private final View contentLayout;
        private int emptyLayoutId;
        private int errorLayoutId;
        private int errorClickViewId;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setEmptyLayout(int layoutId) {
            emptyLayoutId = layoutId;
            return this;
        }

        public Builder setErrorLayout(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder setErrorClickViewID(int viewId) {
            errorClickViewId = viewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
