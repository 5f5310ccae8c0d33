/*
 * Shows a centered dialog with a title, a message and a single acknowledge button that closes it.
 * newInstance stores both strings as arguments, onCreate reads them back, and initViews puts them
 * into the bound text views. onActivityCreated sizes the window and onDetach unbinds the views.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class ErrorPromptDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    private Unbinder unbinder;

    /**
     * Read in onCreate; they stay null when no arguments were set, which leaves the text views
     * empty.
     */
    private String title;
    private String message;


    public static ErrorPromptDialog newInstance(String title, String message) {
        ErrorPromptDialog dialog = new ErrorPromptDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed and a rounded background is set before the layout is inflated;
        // tapping outside the dialog dismisses it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources()
                .getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_error_prompt, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        tvTitle.setText(title);
        tvMessage.setText(message);
        tvKnow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width minus dp_26 on each side; if dp_26 were 78 px, a 1080 px
        // screen would give 924 px.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
    }

    @Override
    public void onDetach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_know:
                // dismissAllowingStateLoss lets the tap close the dialog even after the host's
                // state has been saved.
                dismissAllowingStateLoss();
                break;
        }
    }
}
