/*
 * Lists goods in a dialog at the bottom of the screen and forwards the user's pick. newInstance
 * stores the goods list and, in its second form, a position that the dialog passes back unchanged
 * along with the chosen good. A tap in the CategoryChoiceAdapter arrives at onGoodSelected, which
 * flags the good, remembers it and redraws the list. Confirm and cancel only notify the
 * OnGoodCategoryListener, which onAttach takes from the host context.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.cyvilor.cmfoodchain.store.adapter.CategoryChoiceAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/**
 * desc: 商品选择弹窗
 */

public class ChoiceGoodCategoryDialog extends DialogFragment implements View.OnClickListener, CategoryChoiceAdapter.OnGoodSelectedListener{
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private Unbinder unbinder;
    /**
     * Static field: every instance reads and writes the same reference, which starts empty and is
     * replaced by each onCreate that has arguments.
     */
    private static ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> goodList = new ArrayList<>();
    /**
     * Null until a row is tapped; confirm passes it on as it is, so the listener may receive null.
     */
    private GoodsManagementBean.GoodsManagementData.GoodListData selectedGood;
    private CategoryChoiceAdapter adapter;
    /**
     * Is 0 when the one-argument newInstance was used, because getInt returns 0 for a missing key.
     */
    private int position;

    public ChoiceGoodCategoryDialog(){}

    /**
     * Form for callers that need no position; onGoodConfirmed then receives 0.
     */
    public static ChoiceGoodCategoryDialog newInstance(ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> data){
        ChoiceGoodCategoryDialog dialog = new ChoiceGoodCategoryDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("category_data",data);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The position plays no part in display; it is only echoed back through onGoodConfirmed.
     */
    public static ChoiceGoodCategoryDialog newInstance(ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> data, int position){
        ChoiceGoodCategoryDialog dialog = new ChoiceGoodCategoryDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("category_data",data);
        bundle.putInt("pos", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the list keeps its current shared value and position stays 0.
        if(bundle != null){
            // Reads back the list that putParcelableArrayList stored, by cast from the generic
            // get.
            goodList = (ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData>) bundle.get("category_data");
            position = bundle.getInt("pos");
        }
    }

    /**
     * The host becomes the listener only if it implements OnGoodCategoryListener; no setter exists
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGoodCategoryListener){
            listener = (OnGoodCategoryListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        // This layout must contain cancel_tv, confirm_tv and recyclerView, or binding fails.
        View v = inflater.inflate(R.layout.dialog_choice_permission, container, false);
        // Binding must come before setupRecyclerView, which touches the bound fields.
        unbinder = ButterKnife.bind(this, v);
        setupRecyclerView();

        return v;
    }

    private void setupRecyclerView(){
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);    //禁用上拉加载更多功能
        recyclerView.setPullRefreshEnable(false);    //禁用下拉刷新功能
        adapter = new CategoryChoiceAdapter(getActivity(), goodList);
        // Row taps come back through onGoodSelected.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * Sets the window attributes for a bottom sheet of full screen width and 200 dp height.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width= ScreenUtils.getScreenWidth();
        layoutParams.height= ScreenUtils.dp2px(200);
    }

    /**
     * Neither button dismisses the dialog here; each only calls the listener, and does nothing
     * when no listener is attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                if (listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.confirm_tv:
                if (listener != null){
                    // Nothing checks for a selection first, so selectedGood can still be null
                    // here.
                    listener.onGoodConfirmed(selectedGood, position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the view bindings and drops the host listener when detaching.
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

    /**
     * Null taps are ignored. Only the tapped good's selector flag is set, and the whole list is
     * redrawn so the adapter can reflect it.
     */
    @Override
    public void onGoodSelected(GoodsManagementBean.GoodsManagementData.GoodListData data) {
        if (data != null){
            data.selector =true;
            selectedGood = data;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onGoodConfirmed gets the chosen good plus the position from the arguments; onCancel comes
     * from the cancel label.
     */
    public interface OnGoodCategoryListener{
        void onGoodConfirmed(GoodsManagementBean.GoodsManagementData.GoodListData data, int position);
        void onCancel();
    }

    /**
     * Set in onAttach from the host and cleared in onDetach.
     */
    private OnGoodCategoryListener listener;

}
