/*
 * Shows a bottom-anchored list of shops so the user can pick one for analysis. newInstance puts
 * the shop list in the arguments, onCreate copies it into the static shopList, and initViews
 * clears each item's selector flag before handing the list to StoreAnalyseChoiceAdapter. The
 * adapter reports taps through onShopSelected, which keeps the latest choice. Confirm passes that
 * choice to the ShopSelectListener, and cancel reports a dismissal. The listener comes from an
 * implementing host activity in onAttach or from setListener.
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
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;
import com.cyvilor.cmfoodchain.store.adapter.StoreAnalyseChoiceAdapter;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class ChoiceAnalyseStoreDialog extends DialogFragment implements View.OnClickListener, StoreAnalyseChoiceAdapter.OnShopSelectedListener {
    // Bindings
    @BindView(R.id.cancel_tv) TextView cancelTv;
    @BindView(R.id.confirm_tv) TextView confirmTv;
    @BindView(R.id.recyclerView) PullLoadMoreRecyclerView recyclerView;

    // Fields
    private static ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList = new ArrayList<>();
    private StoreAnalyseChoiceAdapter adapter;
    private Unbinder unbinder;
    /**
     * Null until the adapter reports a tap; confirm will not proceed while it is null.
     */
    private ShopAnalyseListBean.ShopAnalyseData selectedShop;
    private ToastHelper toast;

    private ShopSelectListener listener;

    public static ChoiceAnalyseStoreDialog newInstance(ArrayList<ShopAnalyseListBean.ShopAnalyseData> list) {
        ChoiceAnalyseStoreDialog dialog = new ChoiceAnalyseStoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("store_data", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without arguments, the static list from an earlier instance is kept.
            shopList = bundle.getParcelableArrayList("store_data");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ShopSelectListener) listener = (ShopSelectListener) context;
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
        toast = new ToastHelper(getContext());
        // Pull and push refresh are both off, so the list scrolls with no loading gestures.
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Every shop starts unselected, clearing leftover flags on list objects reused from an
        // earlier showing.
        for(ShopAnalyseListBean.ShopAnalyseData data : shopList) data.selector = false;
        adapter = new StoreAnalyseChoiceAdapter(getActivity(), shopList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth();
        // The window spans the full screen width, sits at the bottom and is ScreenUtils.dp2px(200)
        // tall.
        params.height = ScreenUtils.dp2px(200.0F);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, including the back key, with the fixed message "dismiss".
        if (listener != null) listener.onDismissed("dismiss");
    }

    @Override
    public void onDetach() {
        if (unbinder != null) unbinder.unbind();
        if (listener != null) listener = null;
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_tv:
                // Confirm with no pick shows a toast and keeps the dialog open.
                if(selectedShop == null) {
                    toast.showToast("请选择一个店铺");
                    return;
                }
                if(listener != null) listener.onConfirm(selectedShop);
                break;

            case R.id.cancel_tv:
                // Cancel resets the chosen shop's selector flag but keeps selectedShop. The dialog
                // stays open unless the listener dismisses it, in which case onDismiss reports
                // onDismissed a second time.
                if(selectedShop != null) selectedShop.selector = false;
                if (listener != null) listener.onDismissed("dismiss");
                break;

            default:
                break;
        }
    }

    @Override
    public void onShopSelected(ShopAnalyseListBean.ShopAnalyseData shop) {
        selectedShop = shop;
    }

    public interface ShopSelectListener{
        void onConfirm(ShopAnalyseListBean.ShopAnalyseData shop);
        void onDismissed(String message);
    }

    /*********************************** Api *******************************************/
    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }
}
