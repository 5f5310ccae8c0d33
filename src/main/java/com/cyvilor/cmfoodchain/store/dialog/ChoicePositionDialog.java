/*
 * Dialog for choosing one print position from a list the caller passes in through newInstance,
 * with an optional preselected entry. onCreate reads the list and the default from the arguments.
 * initViews flags the default and hands both to the adapter, whose onSelected callback replaces
 * selectedPosition. Confirm requires a selection, reports it to the listener set through
 * setListener and then dismisses; cancel dismisses without notifying anyone.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cyvilor.cmfoodchain.store.adapter.ChoicePositionAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean.PrintTicketTypeData;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class ChoicePositionDialog extends DialogFragment implements View.OnClickListener, ChoicePositionAdapter.OnSelectListener {
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private ChoicePositionAdapter adapter;
    private ArrayList<PrintTicketTypeData> positionList;
    /**
     * Holds the default from the arguments until the adapter reports a pick; it stays null if no
     * default was given.
     */
    private PrintTicketTypeData selectedPosition = null;
    private OnPositionChosenListener listener;
    private ToastHelper toaster;

    /**
     * Puts the list and the default into the fragment arguments under the keys onCreate reads;
     * either value may be null.
     */
    public static ChoicePositionDialog newInstance(ArrayList<PrintTicketTypeData> data, PrintTicketTypeData selectedData) {
        ChoicePositionDialog dialog = new ChoicePositionDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("position_data", data);
        args.putParcelable("default_position", selectedData);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments are read without a null check, so the dialog must be created through
        // newInstance or otherwise be given arguments.
        positionList = arguments.getParcelableArrayList("position_data");
        selectedPosition = arguments.getParcelable("default_position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable (R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_choice_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        toaster = new ToastHelper(getActivity());
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        // Both refresh modes are off because the list is fixed and never fetched.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ChoicePositionAdapter(getActivity(), positionList);
        if (selectedPosition != null) {
            // The default is flagged as selected and also passed to the adapter before the adapter
            // is attached to the list.
            selectedPosition.selector = true;
            adapter.setSelectedData(selectedPosition);
        }
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        mParams.width = ScreenUtils.getScreenWidth();
        mParams.height = ScreenUtils.dp2px(200.0F);
    }

    @Override
    public void onDetach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (listener != null) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Cancel closes the dialog without informing the listener.
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                if (selectedPosition == null) {
                    // The toast asks the user to pick a position, and the dialog stays open.
                    toaster.showToast("请选择一个位置");
                } else {
                    if (listener != null) {
                        listener.onConfirm(selectedPosition);
                    }
                    // dismissAllowingStateLoss avoids the exception a plain dismiss would throw
                    // after the host's state has been saved.
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void onSelected(PrintTicketTypeBean.PrintTicketTypeData data) {
        // The last pick wins; if the adapter ever reports null, confirm shows the toast again.
        selectedPosition = data;
    }

    public interface OnPositionChosenListener {
        void onConfirm(PrintTicketTypeData selectedPosition);
    }

    /**
     * This is the only place the listener is set. onDetach clears it, so a dialog that is attached
     * again needs setListener called again.
     */
    public void setListener(OnPositionChosenListener listener) {
        this.listener = listener;
    }
}
