/*
 * Dialog with a scroll picker of five distances, 1km to 5km, that returns the chosen label to a
 * listener set through setListener. newInstance stores a numeric distance string, and initViews
 * turns it into the starting index and label. The picker's selection callback overwrites that
 * label, and OK passes it on and dismisses the dialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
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
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.view.srcollChose.ScrollChoice;

import java.util.ArrayList;
import java.util.List;

public class ChooseDistanceDialog extends DialogFragment implements View.OnClickListener {
    private Unbinder unbinder;

    private ToastHelper toaster;
    /**
     * A plain number without a unit, such as "3"; null or empty means the first item.
     */
    private String distanceArg;

    @BindView(R.id.scrollChoice)
    ScrollChoice scrollChoice;

    private String selectedDistance;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private OnDistanceChosenListener listener;

    public static ChooseDistanceDialog newInstance(String distance) {
        ChooseDistanceDialog dialog = new ChooseDistanceDialog();
        Bundle args = new Bundle();
        args.putString("distance", distance);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            distanceArg = args.getString("distance");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_choose_distance, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        toaster = new ToastHelper(getContext());
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        List<String> items = new ArrayList<String>();
        items.add("1km");
        items.add("2km");
        items.add("3km");
        items.add("4km");
        items.add("5km");
        if (TextUtils.isEmpty(distanceArg)) {
            scrollChoice.setItems(items, 0);
            selectedDistance = "1km";
        } else {
            // Example: "3" gives index 2 and the label "3km". The string must parse as an integer,
            // or NumberFormatException is thrown while the views are being built.
            scrollChoice.setItems(items, Integer.parseInt(distanceArg) - 1);
            selectedDistance = Integer.parseInt(distanceArg) + "km";
        }

        // The lambda parameter named scrollChoice shadows the field; item is a label such as
        // "4km".
        scrollChoice.setOnItemSelectedListener((scrollChoice, index, item) -> {
            selectedDistance = item;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        // Only the gravity and width are written; the height in the attribute object is left as it
        // was.
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDetach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Only the bindings are released here; the listener is not cleared.
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ok:
                // selectedDistance is set to a non-empty label on both branches of initViews, so
                // it is empty only if the picker reports an empty item.
                if (TextUtils.isEmpty(selectedDistance)) {
                    toaster.showToast("请选择距离");
                } else {
                    if (listener != null) {
                        listener.onDistanceChosen(selectedDistance);
                    }
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    public interface OnDistanceChosenListener {
        void onDistanceChosen(String distance);
    }

    /**
     * This is the only way to set the listener; without it, OK just dismisses the dialog.
     */
    public void setListener(OnDistanceChosenListener listener) {
        this.listener = listener;
    }
}
