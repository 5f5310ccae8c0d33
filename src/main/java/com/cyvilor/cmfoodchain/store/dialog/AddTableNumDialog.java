/*
 * Shows a centered dialog for entering a table number for one table position. newInstance puts the
 * position into the arguments, and its current board_num prefills the field. Confirming with a
 * non-empty entry passes the position and the typed number to the host activity if it implements
 * OnTableNumListener, while an empty entry shows a toast instead. The position bean itself is not
 * modified here. Views are bound in onCreateView and released in onDetach.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class AddTableNumDialog extends DialogFragment implements View.OnClickListener {

    private Unbinder unbinder;
    private ToastHelper toastUtils;
    private TablePositionBean.TablePositionData tablePositionData;
    private OnTableNumListener listener;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.table_num_et)
    EditText tableNumEt;

    /**
     * Stores the position under the key "bean", which is the key onCreate reads.
     */
    public static AddTableNumDialog newInstance(TablePositionBean.TablePositionData tablePositionData) {
        AddTableNumDialog fragment = new AddTableNumDialog();
        Bundle args = new Bundle();
        args.putParcelable("bean", tablePositionData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toast helper is created here from the activity, so it already exists when onClick
        // needs it.
        toastUtils = new ToastHelper(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            tablePositionData = bundle.getParcelable("bean");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity implementing OnTableNumListener receives callbacks; a parent
        // fragment is not checked, unlike in CacheTimeDialog.
        if (context instanceof OnTableNumListener) {
            listener = (OnTableNumListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置弹出框背景
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        //点击外侧不消失
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_add_table_num, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // Prefills the current board number and puts the cursor after it; for example, "12" leaves
        // the cursor at position 2.
        if (!TextUtils.isEmpty(tablePositionData.board_num)) {
            tableNumEt.setText(tablePositionData.board_num);
            tableNumEt.setSelection(tablePositionData.board_num.length());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the dialog and sets its width to the screen width minus
        // ScreenUtils.dp2px(30.0F).
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
    }

    @Override
    public void onDetach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dropping the listener keeps the detached fragment from holding the activity.
        if (listener != null) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirm_tv:
                String number = tableNumEt.getText().toString();
                // Blocks an empty entry with a toast and returns without calling the listener.
                // Whitespace-only text is not empty, so it passes this check.
                if (TextUtils.isEmpty(number)) {
                    toastUtils.showToast("请输入桌号");
                    return;
                }
                if (listener != null) {
                    // The number is passed as its own argument and the position bean comes back
                    // unchanged, so the host decides how to apply the number.
                    listener.onTableNumConfirmed(tablePositionData, number);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Neither callback is followed by a dismiss inside the dialog, so the host must close it.
     */
    public interface OnTableNumListener {
        void onCancel();

        void onTableNumConfirmed(TablePositionBean.TablePositionData tablePositionData, String number);
    }
}
