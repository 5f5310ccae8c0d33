/*
 * Shows a dialog where the user picks one rider from a list passed in through the fragment
 * arguments and types a reason for transferring an order. The host hands the order id and riders
 * to newInstance, onCreate reads them back, and onCreateView binds the views before initViews
 * wires the listeners and the rider adapter. Ticking the checkbox shows the rider list; tapping a
 * row (onIndex) records the rider, puts the name in the checkbox label and hides the list again.
 * Confirm checks both the selection and the reason before passing order id, rider eid, reason and
 * rider_is_merchant to the TransferListener and dismissing.
 */
package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.shortorder.adapter.TransferContactsAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.RiderBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

public class TransferOrderDialog extends DialogFragment implements View.OnClickListener, CompoundButton
        .OnCheckedChangeListener, IndexCallback {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.cb_chose_distribution_clerk)
    CheckBox cbChoseDistributionClerk;
    @BindView(R.id.edit_transfer_reason)
    EditText editTransferReason;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the arguments in onCreate and handed back unchanged to onTransfer.
     */
    private String orderId;
    private ToastHelper toastUtils;
    private Unbinder unbinder;

    /**
     * The same list object is given to the adapter, so a row position reported to onIndex indexes
     * straight into it.
     */
    private ArrayList<RiderBean.RiderData> riderList;
    private TransferContactsAdapter adapter;
    /**
     * Stays null until a row is tapped; confirm refuses to proceed while it is null.
     */
    private RiderBean.RiderData selectedRider;

    /**
     * Values go into the arguments Bundle under "order_id" and "rider_data", the keys onCreate
     * reads, so they are also there when the framework recreates the fragment from its arguments.
     */
    public static TransferOrderDialog newInstance(String orderId, ArrayList<RiderBean.RiderData> riderList) {
        TransferOrderDialog transferOrderDialog = new TransferOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putParcelableArrayList("rider_data", riderList);
        transferOrderDialog.setArguments(bundle);
        return transferOrderDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastUtils = new ToastHelper(getActivity());
        Bundle bundle = getArguments();
        // Without arguments (constructor used instead of newInstance) orderId and riderList stay
        // null, and the adapter is then built with a null list.
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            riderList = bundle.getParcelableArrayList("rider_data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable
                .bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_transfer_order, container, false);
        // Fills the @BindView fields through TransferOrderDialog_ViewBinding; initViews uses those
        // fields, so it must run after this.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        cbChoseDistributionClerk.setOnCheckedChangeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a dp_1 gap below every row and nothing on the other sides.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_1));
            }
        });
        adapter = new TransferContactsAdapter(getContext(), riderList);
        // With this dialog as the item listener, row taps arrive in onIndex.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Multi-line text with top-left gravity, so the reason starts at the top of the box and
        // wraps instead of scrolling sideways.
        editTransferReason.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editTransferReason.setGravity(Gravity.TOP | Gravity.LEFT);
        editTransferReason.setSingleLine(false);
        editTransferReason.setHorizontallyScrolling(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width minus a dp_26 margin on each side; for example a 1080 px
        // screen with dp_26 at 78 px gives 1080 − 2 × 78 = 924 px.
        params.width = ScreenUtils.getScreenWidth() - 2 * getContext().getResources().getDimensionPixelSize(R.dimen.dp_26);
    }

    @Override
    public void onDetach() {
        // unbinder is null when the view was never created, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Dismisses without throwing even when the host's state has already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                // Rider is checked before the reason; each failure shows a toast, leaves the
                // dialog open and stops here.
                if (selectedRider == null) {
                    toastUtils.showToast("请选择转单接收的骑手");
                    break;
                }
                // Trimming makes a reason of only spaces count as empty.
                String transferReason = editTransferReason.getText().toString().trim();
                if (TextUtils.isEmpty(transferReason)) {
                    toastUtils.showToast("请输入转单理由");
                    break;
                }
                // With no listener set, confirm still closes the dialog but nothing is passed on.
                if (transferListener != null) {
                    transferListener.onTransfer(orderId, selectedRider.eid, transferReason,
                            selectedRider.rider_is_merchant);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Set by the host after creation and kept only in this field, not in the arguments.
     */
    private TransferListener transferListener;

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    @Override
    public void onIndex(Object item, int position) {
        // Only the position is used, so the adapter must show riderList in its own order.
        selectedRider = riderList.get(position);
        // Only the label changes here; the checkbox's checked state is left as it is.
        cbChoseDistributionClerk.setText(selectedRider.employee_name);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // only react to the user's own taps, not to programmatic state changes
        if (buttonView.isPressed()) {
            // Checked shows the rider list, unchecked hides it.
            if (isChecked) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the order id, the chosen rider's eid, the trimmed reason and that rider's
     * rider_is_merchant flag.
     */
    public interface TransferListener {
        void onTransfer(String orderId, String riderId, String reason, boolean riderIsMerchant);
    }
}
