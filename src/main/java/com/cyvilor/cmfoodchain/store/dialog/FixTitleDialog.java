/*
 * Lets the user edit a title in a centered dialog and reports the result. The current title comes
 * in through the arguments and prefills the text field. Confirming with non-empty text passes it
 * to TitleEditListener and closes the dialog, while empty text only shows a toast. Window size,
 * no-title style and rounded background follow the same pattern as ErrorPromptDialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class FixTitleDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.tv_true)
    TextView tvTrue;
    private String title;
    private ToastHelper toast;
    private Unbinder unbinder;
    /**
     * Optional; when it is absent, confirming still closes the dialog without reporting the text.
     */
    private TitleEditListener listener;

    public interface TitleEditListener {
        void onTitleEdited(String title);
    }

    public static FixTitleDialog newInstance(String title) {
        FixTitleDialog dialog = new FixTitleDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(TitleEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing argument leaves title null and the field empty.
            title = arguments.getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources()
                .getDrawable(R.drawable.bg_write_circle_corner));
        // Tapping outside closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_fix_title_spec, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        toast = new ToastHelper(getContext());
        editTitle.setText(title);
        tvTrue.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Screen width less two dp_26 margins, as in ErrorPromptDialog.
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
            case R.id.tv_true:
                // This local shadows the field, which keeps the original argument; the raw,
                // untrimmed text is checked, so only a zero-length entry is refused.
                String title = editTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    toast.showToast("全局备注名称不能为空");
                } else {
                    if (listener != null) {
                        // The listener runs before the dialog is dismissed.
                        listener.onTitleEdited(title);
                    }
                    dismissAllowingStateLoss();
                }
                break;
        }
    }
}
