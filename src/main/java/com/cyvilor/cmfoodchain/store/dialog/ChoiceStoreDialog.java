/*
 * Dialog for switching the current store. It lists the stores passed through newInstance, flags
 * the one whose suid matches the logged-in user's, and reports the adapter's pick on confirm. The
 * listener comes from the host activity in onAttach or from setListener. It receives onDismissed
 * both when cancel is tapped and whenever the dialog is dismissed. Confirm reports only a pick
 * that differs from the current store, or no pick at all, and never dismisses the dialog itself.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean.LoginData;
import com.cyvilor.cmfoodchain.login.bean.LoginBean.LoginData.StoreData;
import com.cyvilor.cmfoodchain.store.adapter.StoreChoiceAdapter;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class ChoiceStoreDialog extends DialogFragment implements View.OnClickListener, StoreChoiceAdapter.OnStoreSelectedListener {

    private @Nullable
    OnStoreChosenListener listener;
    /**
     * Static, so one list is shared by every instance. Each onCreate that has arguments replaces
     * it, and the selector flags set in initViews land on these shared objects.
     */
    private static ArrayList<StoreData> stores = new ArrayList<StoreData>();

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;

    private StoreChoiceAdapter adapter;
    private Unbinder unbinder;
    private StoreData selectedStore;

    public static ChoiceStoreDialog newInstance(ArrayList<StoreData> stores) {
        ChoiceStoreDialog dialog = new ChoiceStoreDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("store_data", stores);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast of the argument; if the key is absent, stores becomes null and the
            // adapter receives null.
            stores = (ArrayList<StoreData>) arguments.get("store_data");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStoreChosenListener) {
            listener = (OnStoreChosenListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_choice_permission, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The login data must be non-null when the views are built, since only its suid is
        // null-checked below.
        final LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (stores != null && stores.size() > 0) {
            for (int i = 0; i < stores.size(); i++) {
                StoreData store = stores.get(i);
                // Example: with login suid "s2" and stores s1, s2, s3, only s2 is flagged. No
                // flags are cleared here, so an entry flagged earlier keeps its flag.
                if (loginData.suid != null && loginData.suid.equals(store.suid)) {
                    store.selector = true;
                }
            }
        }

        adapter = new StoreChoiceAdapter(getActivity(), stores);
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
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, however it was started, separately from the cancel button's own
        // onDismissed call.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed("dismiss");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (selectedStore != null) {
                    // Clears the flag only on the store the user picked; the login store's flag
                    // set in initViews stays.
                    selectedStore.selector = false;
                }
                if (listener != null) {
                    listener.onDismissed("dismiss");
                }
                break;
            case R.id.confirm_tv:
                final LoginData loginData = BaseApplication.getInstance().getLoginData();
                // Example: with login suid "s2", picking s2 reports nothing, picking s3 reports
                // s3, and confirming with no pick reports null.
                if (selectedStore == null || !selectedStore.suid.equals(loginData.suid)) {
                    if (listener != null) {
                        listener.onStoreConfirmed(selectedStore);
                    }
                }
                break;
        }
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
    public void onStoreSelected(StoreData data) {
        // The last pick wins; there is no check against the current store until confirm.
        selectedStore = data;
    }

    public interface OnStoreChosenListener {
        void onStoreConfirmed(StoreData data);

        void onDismissed(String dismiss);
    }

    /**
     * Overrides any listener taken from the host in onAttach; onDetach clears it either way.
     */
    public void setListener(OnStoreChosenListener listener) {
        this.listener = listener;
    }
}
