package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;

/**
 * 选择导航: a bottom sheet offering the map apps installed on the device (高德, 百度, 腾讯) and
 * handing the one picked to SwitchNavigationListener as "a", "baidu" or "tencent"; the host then
 * opens the route itself. Cancel, Back and a tap outside just close it.
 */
public class SwitchNavigationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Which apps are offered. The host sets them just before it creates the dialog, from what is
     * installed.
     */
    public static boolean showAMap;
    public static boolean showBaiduMap;
    public static boolean showTencentMap;

    private TextView tvAmap;
    private TextView tvBaiduMap;
    private TextView tvTencentMap;
    private TextView tvCancel;

    private SwitchNavigationListener listener;

    public void setListener(SwitchNavigationListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_switch_navigation, container, false);
        tvAmap = view.findViewById(R.id.tv_amap);
        tvBaiduMap = view.findViewById(R.id.tv_baidu_map);
        tvTencentMap = view.findViewById(R.id.tv_tencent_map);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvAmap.setVisibility(showAMap ? View.VISIBLE : View.GONE);
        tvBaiduMap.setVisibility(showBaiduMap ? View.VISIBLE : View.GONE);
        tvTencentMap.setVisibility(showTencentMap ? View.VISIBLE : View.GONE);
        tvAmap.setOnClickListener(this);
        tvBaiduMap.setOnClickListener(this);
        tvTencentMap.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        String type = null;
        switch (v.getId()) {
            case R.id.tv_amap:
                //高德地图
                type = "a";
                break;
            case R.id.tv_baidu_map:
                //百度地图
                type = "baidu";
                break;
            case R.id.tv_tencent_map:
                //腾讯地图
                type = "tencent";
                break;
            default:
                break;
        }
        SwitchNavigationListener mapListener = findListener();
        dismissAllowingStateLoss();
        if (type != null && mapListener != null) {
            mapListener.onMapSelected(type);
        }
    }

    /**
     * The listener set by the host, or after re-creation the parent fragment or activity when it
     * listens.
     */
    private SwitchNavigationListener findListener() {
        if (listener != null) {
            return listener;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SwitchNavigationListener) {
            return (SwitchNavigationListener) parent;
        }
        if (getActivity() instanceof SwitchNavigationListener) {
            return (SwitchNavigationListener) getActivity();
        }
        return null;
    }

    public interface SwitchNavigationListener {
        /**
         * type: "a" 高德地图, "baidu" 百度地图, "tencent" 腾讯地图
         */
        void onMapSelected(String type);
    }
}
