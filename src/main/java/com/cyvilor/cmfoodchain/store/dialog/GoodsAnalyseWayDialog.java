/*
 * Shows a bottom sheet of analysis ways and reports one way id per opening to the hosting
 * activity. Button taps go through report() and then dismiss. onDismiss runs on every close,
 * including Back and outside taps, and reports WAY_NONE only when no tap has reported first, which
 * the reported flag tracks. The listener comes from the context in onAttach and is dropped in
 * onDetach.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilor.cmfoodchain.R;

/**
 * 选择分析类型: 分类分析, 门店分析 or 商品分析, as a bottom sheet. The choice goes to the hosting
 * activity when it implements OnWaySelectedListener; closing the sheet without a choice (取消,
 * Back or a tap outside) reports WAY_NONE.
 */
public class GoodsAnalyseWayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 分类分析
     */
    public static final int WAY_CATEGORY = 1;
    /**
     * 门店分析
     */
    public static final int WAY_STORE = 2;
    /**
     * 商品分析
     */
    public static final int WAY_GOODS = 3;
    /**
     * Closed without a choice.
     */
    public static final int WAY_NONE = 4;

    public interface OnWaySelectedListener {
        void onWaySelected(int wayId);
    }

    /**
     * Stays null when the context does not implement the interface; choices are then made but not
     * delivered.
     */
    private OnWaySelectedListener listener;
    /**
     * Set once a way is reported, so the dismissal that follows does not report WAY_NONE too.
     */
    private boolean reported;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWaySelectedListener) {
            listener = (OnWaySelectedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Reset each time the view is built, so a recreated view can report again.
        reported = false;
        View view = inflater.inflate(R.layout.dialog_goods_analyse_way, container, false);
        view.findViewById(R.id.tv_way_category).setOnClickListener(this);
        view.findViewById(R.id.tv_way_store).setOnClickListener(this);
        view.findViewById(R.id.tv_way_goods).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pinned to the bottom edge at full width, with the height following the content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_way_category:
                report(WAY_CATEGORY);
                break;
            case R.id.tv_way_store:
                report(WAY_STORE);
                break;
            case R.id.tv_way_goods:
                report(WAY_GOODS);
                break;
            case R.id.tv_cancel:
                report(WAY_NONE);
                break;
            default:
                break;
        }
        // Runs for every tap. A tap not matched above reports nothing here and falls through to
        // WAY_NONE in onDismiss.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A tap has already set reported before dismissing, so this reports WAY_NONE only for
        // Back, an outside tap or a dismissal from code.
        if (!reported) {
            report(WAY_NONE);
        }
    }

    private void report(int wayId) {
        // Set before calling out, so the flag holds even when no listener is attached.
        reported = true;
        if (listener != null) {
            listener.onWaySelected(wayId);
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity after detaching.
        listener = null;
        super.onDetach();
    }
}
