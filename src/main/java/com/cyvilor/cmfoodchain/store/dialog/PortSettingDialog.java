package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PortCategoriesBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.view.FlowLayout;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 设置档口号 for one goods category. The category's current number is filled in (port "0" means
 * none yet), and the numbers other categories already use are offered as tags, so several
 * categories can share a stall with one tap. 确定 takes a whole number above 0 and hands a copy of
 * the category with that port_num to the listener; the category passed in is left unchanged.
 */
public class PortSettingDialog extends DialogFragment implements View.OnClickListener {

    public interface OnPortSettingListener {
        void onPortSet(PortCategoriesBean.PortCategoriesData categoriesData);
    }

    private EditText etPortNum;
    private ToastHelper toaster;
    private PortCategoriesBean.PortCategoriesData categoriesData;
    private ArrayList<Integer> portNums;
    private OnPortSettingListener listener;

    /**
     * @param portNums the port numbers set on the categories at this moment, duplicates allowed
     */
    public static PortSettingDialog newInstance(PortCategoriesBean.PortCategoriesData categoriesData, ArrayList<Integer> portNums) {
        PortSettingDialog dialog = new PortSettingDialog();
        Bundle args = new Bundle();
        args.putParcelable("category", categoriesData);
        args.putIntegerArrayList("port_nums", portNums == null ? null : new ArrayList<>(portNums));
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPortSettingListener(OnPortSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoriesData = getArguments().getParcelable("category");
            portNums = getArguments().getIntegerArrayList("port_nums");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_port_setting, container, false);
        TextView tvCategoryName = view.findViewById(R.id.tv_category_name);
        etPortNum = view.findViewById(R.id.et_port_num);
        if (categoriesData != null) {
            tvCategoryName.setText(categoriesData.getCategory_name());
            String portNum = categoriesData.getPort_num();
            if (!TextUtils.isEmpty(portNum) && !"0".equals(portNum)) {
                etPortNum.setText(portNum);
                etPortNum.setSelection(etPortNum.getText().length());
            }
        }
        initUsedPorts(inflater, view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    /**
     * One tag per port number in use, ascending and without repeats; the row is hidden when no
     * category has a port yet.
     */
    private void initUsedPorts(LayoutInflater inflater, View root) {
        View llUsedPorts = root.findViewById(R.id.ll_used_ports);
        FlowLayout flPortNums = root.findViewById(R.id.fl_port_nums);
        TreeSet<Integer> usedPorts = new TreeSet<>();
        if (portNums != null) {
            usedPorts.addAll(portNums);
        }
        if (usedPorts.isEmpty()) {
            llUsedPorts.setVisibility(View.GONE);
            return;
        }
        for (final Integer port : usedPorts) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_port_num_tag, flPortNums, false);
            tag.setText(getString(R.string.text_port_num_tag, port));
            tag.setOnClickListener(v -> {
                etPortNum.setText(String.valueOf(port));
                etPortNum.setSelection(etPortNum.getText().length());
            });
            flPortNums.addView(tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_confirm) {
            int port = parsePort(etPortNum.getText().toString().trim());
            if (port <= 0) {
                toaster.show(getString(R.string.text_port_num_invalid));
                return;
            }
            if (listener != null && categoriesData != null) {
                PortCategoriesBean.PortCategoriesData result = categoriesData.clone();
                result.setPort_num(String.valueOf(port));
                listener.onPortSet(result);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * The number typed, or 0 when the field is empty or not a number that fits an int.
     */
    private static int parsePort(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
