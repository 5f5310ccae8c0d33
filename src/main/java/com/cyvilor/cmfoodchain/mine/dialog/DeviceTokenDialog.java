/*
 * Shows a dialog with the push device token and lets the user copy it to the clipboard.
 * onCreateView styles the window, binds the views, then fills in the token from preferences or,
 * failing that, from the application. onActivityCreated sizes the window once the dialog exists,
 * and onClick handles the copy button.
 */
package com.cyvilor.cmfoodchain.mine.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class DeviceTokenDialog extends DialogFragment implements View.OnClickListener {

    public DeviceTokenDialog() {
    }

    public static DeviceTokenDialog newInstance() {
        return new DeviceTokenDialog();
    }

    @BindView(R.id.tv_device_token)
    TextView tvDeviceToken;

    @BindView(R.id.tv_copy)
    TextView tvCopy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, which is why this runs
        // before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_device_token, container,false);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, since it writes to tvDeviceToken and tvCopy, which stay
        // null until binding.
        showDeviceToken();

        return view;
    }

    private void showDeviceToken() {
        String pushToken = PreferenceHelper.getInstance().getStringOrEmpty("KEY_DEVICE_TOKE");
        // TextUtils.isEmpty treats null and an empty string alike, so either case falls back to
        // the token held by the application instance.
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = BaseApplication.getInstance().getPushToken();
        }
        tvDeviceToken.setText(pushToken);
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus dp2px(50). If that conversion gives 150 on a screen 1080
        // pixels wide, the dialog is 930 pixels wide.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50.0F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                String copy = tvDeviceToken.getText().toString();
                // Skips the copy and the toast when no token was shown, so an empty string is
                // never put on the clipboard.
                if (!TextUtils.isEmpty(copy)) {
                    AppUtils.copyToClipboard(copy, getContext());
                    new ToastHelper(getContext()).showToast("复制成功");
                }
                break;
        }
    }
}
