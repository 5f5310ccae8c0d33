/*
 * Asks for confirmation before handing off to the merchant app. The shop's 有品 status is passed in
 * the arguments, read back in onCreate and used in onCreateView to pick the message. onStart sizes
 * the window, and onClick either launches the app through AppUtils.openMerchantApp or just
 * dismisses.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 跳转商家App. Asks before leaving for the installed merchant app (示例商家+): a shop already on
 * 有品 goes there to see its 有品 store, any other shop to open one. "打开" starts the app at its
 * launcher screen, "取消" just closes the dialog.
 */
public class JumpShopAppDialog extends DialogFragment implements View.OnClickListener {

    /**
     * False when no arguments were given.
     */
    private boolean isYoupin;

    public static JumpShopAppDialog newInstance(boolean isYoupin) {
        JumpShopAppDialog dialog = new JumpShopAppDialog();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putBoolean("is_youpin", isYoupin);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isYoupin = args.getBoolean("is_youpin");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        View view = inflater.inflate(R.layout.dialog_jump_shop_app, container, false);
        TextView tvMessage = view.findViewById(R.id.tv_jump_message);
        // Only the message differs between the two cases; the buttons behave the same either way.
        tvMessage.setText(isYoupin ? R.string.home_jump_youpin : R.string.home_jump_not_youpin);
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
            // Screen width less 60dp in total, 30dp on each side.
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The app can have been removed since the dialog was opened.
                if (getContext() != null && !AppUtils.openMerchantApp(getContext())) {
                    // openMerchantApp returning false means nothing was launched, so the user is
                    // told the app is not installed.
                    Toast.makeText(getContext(), R.string.home_jump_not_installed, Toast.LENGTH_SHORT).show();
                }
                // Closes in both outcomes, whether or not the app opened.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
