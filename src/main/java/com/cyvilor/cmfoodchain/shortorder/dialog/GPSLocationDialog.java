/*
 * Prompts the user to turn on location. onCreateView builds an untitled, rounded window that a tap
 * outside does not close, and onStart centres and sizes it. Confirm launches the settings and then
 * dismisses; cancel only dismisses.
 */
package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 提示开启GPS定位. Shown over the take-out orders while the GPS provider is off: "去开启" opens
 * the system's location settings, "取消" just closes it.
 */
public class GPSLocationDialog extends DialogFragment implements View.OnClickListener {

    public static GPSLocationDialog newInstance() {
        return new GPSLocationDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        // A tap outside is ignored so the user has to pick a button; setCancelable is left at its
        // default, so Back still closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_gps_location, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // 60dp narrower than the screen, 30dp on each side.
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            // The height follows the layout's content.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Settings are launched before dismissing, while the fragment is still attached;
                // Fragment.startActivity throws on a detached fragment.
                openLocationSettings();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 打开系统定位设置, or the general settings where a device has no location screen.
     */
    private void openLocationSettings() {
        // With no host activity there is nothing to start the settings from, so the method returns
        // without doing anything.
        if (getActivity() == null) {
            return;
        }
        try {
            // If no activity handles the location-source action, the ActivityNotFoundException
            // sends the user to the general settings screen instead.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // No settings screen at all: nothing more can be done here.
            }
        }
    }
}
