/*
 * A prompt that shows one message passed in at creation, cannot be dismissed by touching outside
 * it, and tells its host when it pauses. The message travels in the fragment arguments, is read in
 * onCreate and shown in onCreateView after binding. onAttach takes the host as listener if it
 * implements PromptListener, and onPause notifies it.
 */
package com.cyvilor.cmfoodchain.mine.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class SimplePromptDialog extends DialogFragment {
    private String tips;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    private PromptListener listener;


    /**
     * Storing the text in arguments rather than a field lets it survive when the system recreates
     * the fragment through its empty constructor.
     */
    public static SimplePromptDialog newInstance(String tips) {
        SimplePromptDialog fragment = new SimplePromptDialog();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            tips = (String) bundle.get("tips");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.layout_version_detection_dialog, container, false);
        ButterKnife.bind(this, view);
        showTips();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PromptListener leaves listener null, and onPause then
        // does nothing.
        if (context instanceof PromptListener) {
            listener = (PromptListener) context;
        }
    }

    private void showTips() {
        tipTv.setText(tips);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != listener) listener.onPaused();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus dp2px(60), a wider margin than the 50 used by
        // DeviceTokenDialog.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
    }

    /**
     * Implemented by the host context passed to onAttach, to hear when the dialog pauses.
     */
    public interface PromptListener {
        void onPaused();
    }
}
