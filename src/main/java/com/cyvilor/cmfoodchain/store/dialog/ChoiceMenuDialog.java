/*
 * Lets the user choose one menu from a list shown in a dialog at the bottom of the screen.
 * newInstance stores the menus and an optional default, and onCreate restores both. onCreateView
 * binds the views and gives the list to a ChoiceMenuAdapter, whose taps reach onMenuSelected.
 * Confirm passes the latest pick to the OnMenuChosenListener and closes the dialog, while cancel
 * only closes it. The listener comes from the host context or from setListener.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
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
import com.cyvilor.cmfoodchain.store.adapter.ChoiceMenuAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/**
 * desc: 菜单选择弹窗
 */

public class ChoiceMenuDialog extends DialogFragment implements View.OnClickListener, ChoiceMenuAdapter.OnMenuSelectListener{
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private Unbinder unbinder;
    private OnMenuChosenListener listener;
    /**
     * Filled in onCreate and handed to the adapter when the view is built.
     */
    private ArrayList<MenuListBean.MenuData> menus;
    /**
     * Begins as the default from newInstance, possibly null; confirm insists on a non-null value.
     */
    private MenuListBean.MenuData selectedMenu = null;
    private ChoiceMenuAdapter adapter;
    private ToastHelper toast;


    public ChoiceMenuDialog(){}

    /**
     * Keeping the data in the arguments lets it come back when the framework re-creates the
     * fragment; menu may be null to start with nothing selected.
     */
    public static ChoiceMenuDialog newInstance(ArrayList<MenuListBean.MenuData> menus, MenuListBean.MenuData menu){
        ChoiceMenuDialog dialog = new ChoiceMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("menu_data", menus);
        bundle.putParcelable("default_menu", menu);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Needs the arguments from newInstance, since the bundle is used without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        menus = bundle.getParcelableArrayList("menu_data");
        selectedMenu = bundle.getParcelable("default_menu");
    }

    /**
     * Only a host implementing OnMenuChosenListener replaces the listener; otherwise one given by
     * setListener remains.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMenuChosenListener){
            listener = (OnMenuChosenListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is added, as the window requires for the no-title feature.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_choice_menu, container, false);
        // Views are bound before setupRecyclerView uses them.
        unbinder = ButterKnife.bind(this, v);
        setupRecyclerView();

        return v;
    }

    private void setupRecyclerView(){
        // Created with the view and used by onClick for the hint when nothing is selected.
        toast = new ToastHelper(getActivity());
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);    //禁用上拉加载更多功能
        recyclerView.setPullRefreshEnable(false);    //禁用下拉刷新功能
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ChoiceMenuAdapter(getActivity(), menus);
        // The adapter reports each tap through onMenuSelected.
        adapter.setOnMenuSelectListener(this);
        recyclerView.setAdapter(adapter);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * Places the window at the bottom with full screen width and a height of 200 dp in pixels.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity=Gravity.BOTTOM;
        layoutParams.width=ScreenUtils.getScreenWidth();
        layoutParams.height=ScreenUtils.dp2px(200);
    }

    /**
     * Unbinds the views and drops the listener so nothing outlives the attachment.
     */
    @Override
    public void onDetach() {
        if (unbinder != null){
            unbinder.unbind();
        }
        if (listener != null){
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                // With no menu chosen, only the hint is shown and the dialog remains open.
                if (selectedMenu == null){
                    toast.showToast("请选择一个菜单");
                    break;
                }
                // The dialog closes even without a listener, and the choice is then lost.
                if (listener != null){
                    listener.onMenuChosen(selectedMenu);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites any earlier pick, so confirm sends the last tapped menu.
     */
    @Override
    public void onMenuSelected(MenuListBean.MenuData menuData) {
        this.selectedMenu = menuData;
    }

    /**
     * For callers that are not the host context; onDetach resets it to null.
     */
    public void setListener(OnMenuChosenListener listener) {
        this.listener = listener;
    }

    /**
     * onMenuChosen always receives a non-null menu, because confirm checks first.
     */
    public interface OnMenuChosenListener{
        void onMenuChosen(MenuListBean.MenuData menuData);
    }

}
