/*
 * Builds the update prompt from the "force" flag and UpdateData that newInstance stores in the
 * arguments; onCreate reads them back and blocks cancelling for a forced update. onCreateView
 * fills in the version, size and release notes, and onStart sizes the window. A click routes to
 * startDownload and/or finishDialog. finishDialog passes closing to the host's listener when there
 * is one, and the dialog only closes itself when there is none. The listener is set by the host,
 * re-taken from the activity after re-creation, and cleared on detach.
 */
package com.cyvilor.cmfoodchain.home.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.UpdateBean;
import com.cyvilor.cmfoodchain.utils.ApkDownloader;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 版本更新提示. Shows the new version, its size and what changed. "立即更新" hands the APK to the
 * system download manager (progress in the notification bar, the installer opens when it is
 * done); "以后再说" puts the update off. A forced update has no "以后再说" and is not closed by Back
 * or a tap outside. Either button ends with onDismissed, and the host closes the dialog.
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    public interface UpdateListener {
        void onDismissed();
    }

    private UpdateListener listener;
    private boolean force;
    private UpdateBean.UpdateData updateData;

    /**
     * The flag and data go into the arguments rather than fields, so a dialog re-created by the
     * system still has them.
     */
    public static UpdateDialog newInstance(boolean force, UpdateBean.UpdateData updateData) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putBoolean("force", force);
        args.putParcelable("update_data", updateData);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A listener set here is not saved with the fragment; after re-creation onCreate falls back to
     * the activity if it implements UpdateListener.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            force = args.getBoolean("force");
            updateData = args.getParcelable("update_data");
        }
        setCancelable(!force);
        // A dialog re-created by the system has lost its listener; the activity is the host.
        if (listener == null && getActivity() instanceof UpdateListener) {
            listener = (UpdateListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features can only be requested before content is set, so this runs here, before
        // the inflated view is handed to the dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_update_title);
        TextView tvSize = view.findViewById(R.id.tv_update_size);
        TextView tvContent = view.findViewById(R.id.tv_update_content);
        TextView tvLater = view.findViewById(R.id.tv_update_later);
        TextView tvNow = view.findViewById(R.id.tv_update_now);

        // With no data the layout's own texts stay; an empty size hides its line instead of
        // showing a blank label.
        if (updateData != null) {
            tvTitle.setText(getString(R.string.home_update_title, updateData.getVersion()));
            String size = updateData.getFileSize();
            if (TextUtils.isEmpty(size)) {
                tvSize.setVisibility(View.GONE);
            } else {
                tvSize.setText(getString(R.string.home_update_size, size));
            }
            tvContent.setText(updateData.getContent());
        }
        // Long release notes scroll inside their ten lines.
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        // A forced update hides "later", so the only way out is the update button.
        tvLater.setVisibility(force ? View.GONE : View.VISIBLE);
        tvLater.setOnClickListener(this);
        tvNow.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is centred and 60 dp narrower than the screen, leaving a 30 dp margin on each
        // side; the height follows the content.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_now:
                // The download is started before the dialog closes, so the context is still
                // attached for the toast. The dialog closes even when there is no URL and only the
                // toast appeared.
                startDownload();
                finishDialog();
                break;
            case R.id.tv_update_later:
                finishDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 下载新版本 into the Download folder, named after the version.
     */
    private void startDownload() {
        // A detached fragment has no context, so nothing is downloaded or shown.
        if (getContext() == null) {
            return;
        }
        String url = updateData == null ? null : updateData.getDown();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), R.string.home_update_no_url, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, version "2.1.0" gives "cmfoodchain_V2.1.0.apk".
        String fileName = "cmfoodchain_V" + updateData.getVersion() + ".apk";
        ApkDownloader.download(getContext(), url, getString(R.string.app_name), fileName);
        Toast.makeText(getContext(), R.string.home_update_downloading, Toast.LENGTH_SHORT).show();
    }

    /**
     * With a listener, the host decides how to close. Without one, the dialog dismisses itself
     * allowing state loss, so a click after the activity saved its state does not throw.
     */
    private void finishDialog() {
        if (listener != null) {
            listener.onDismissed();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so a detached dialog no longer refers to the activity it took as its listener.
        listener = null;
        super.onDetach();
    }
}
