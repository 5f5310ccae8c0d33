/*
 * Shows a list of categories in a dialog at the bottom of the screen and reports the one the user
 * confirms. newInstance puts the list and an optional preselected category into the arguments, and
 * onCreate reads them back. onCreateView then binds the views and gives the list to a
 * ChoiceCategoryAdapter. Each row tap reaches onCategorySelected and replaces selectedCategory.
 * Confirm hands the current selection to the listener and closes the dialog, while cancel only
 * closes it. The listener comes from the host context in onAttach or from setListener.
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
import com.cyvilor.cmfoodchain.store.adapter.ChoiceCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.AddEstimateClearBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/**
 * desc: 分类选择弹窗
 */

public class ChoiceCategoryDialog extends DialogFragment implements View.OnClickListener, ChoiceCategoryAdapter.OnCategorySelectListener{
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private Unbinder unbinder;
    private OnCategoryChosenListener listener;
    /**
     * Read from the arguments in onCreate, which runs before onCreateView builds the adapter from
     * it.
     */
    private ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categories;
    /**
     * Starts as the default passed to newInstance, which may be null; confirm will not proceed
     * while it is null.
     */
    private AddEstimateClearBean.AddEstimateClearData.CategoryData selectedCategory = null;
    private ChoiceCategoryAdapter adapter;
    private ToastHelper toast;

    public ChoiceCategoryDialog(){}

    /**
     * Arguments are kept by the framework when the fragment is re-created, so the data travels in
     * a Bundle rather than a constructor; category may be null to start with no selection.
     */
    public static ChoiceCategoryDialog newInstance(ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categories, AddEstimateClearBean.AddEstimateClearData.CategoryData category){
        ChoiceCategoryDialog dialog = new ChoiceCategoryDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("category_data", categories);
        bundle.putParcelable("default_category", category);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Expects construction through newInstance, because the arguments bundle is read without a
     * null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        categories = bundle.getParcelableArrayList("category_data");
        selectedCategory = bundle.getParcelable("default_category");
    }

    /**
     * Adopts the host as listener only when it implements OnCategoryChosenListener; otherwise a
     * listener given through setListener stays in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCategoryChosenListener){
            listener = (OnCategoryChosenListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Only the two buttons close the dialog; a touch outside it is ignored.
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_choice_menu, container, false);
        // Binding has to happen first, because setupRecyclerView uses the bound fields.
        unbinder = ButterKnife.bind(this, v);
        setupRecyclerView();

        return v;
    }

    private void setupRecyclerView(){
        // Created together with the view; onClick needs it for the empty-selection hint.
        toast = new ToastHelper(getActivity());
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);    //禁用上拉加载更多功能
        recyclerView.setPullRefreshEnable(false);    //禁用下拉刷新功能
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ChoiceCategoryAdapter(getActivity(), categories);
        // Row taps come back through onCategorySelected.
        adapter.setOnCategorySelectListener(this);
        recyclerView.setAdapter(adapter);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * Shapes the window as a bottom sheet: gravity at the bottom edge, full screen width, and 200
     * dp converted to pixels by ScreenUtils.dp2px.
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
     * Releases the view bindings and drops the listener, so the dialog keeps no references to
     * views or the host after detaching.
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
                // Confirming with nothing selected shows a hint and leaves the dialog open.
                if (selectedCategory == null){
                    toast.showToast("请选择一个分类");
                    break;
                }
                // Without a listener the dialog still closes, and the chosen category goes
                // nowhere.
                if (listener != null){
                    listener.onCategoryChosen(selectedCategory);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Each tap overwrites the previous choice, so only the last tapped category is confirmed.
     */
    @Override
    public void onCategorySelected(AddEstimateClearBean.AddEstimateClearData.CategoryData categoryData) {
        this.selectedCategory = categoryData;
    }

    /**
     * Lets a caller other than the host context receive the result; onDetach clears it again.
     */
    public void setListener(OnCategoryChosenListener listener) {
        this.listener = listener;
    }

    /**
     * The category passed here is never null, because confirm checks the selection first.
     */
    public interface OnCategoryChosenListener{
        void onCategoryChosen(AddEstimateClearBean.AddEstimateClearData.CategoryData categoryData);
    }

}
