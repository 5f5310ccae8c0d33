/*
 * Lets the user choose one spec of a dish and its remarks, then reports the choice on confirm.
 * Specs appear as a row of styled check boxes with the chosen spec's price, and remarks appear in
 * a note list. The screen always works on a GuestOrderBean dish read from the arguments. When the
 * dialog was built from an order-for-guest dish, that dish also travels in the arguments, and
 * confirm copies the choices back to it instead of calling the activity's OnChoiceConfirmListener.
 * selectedBox and selectedSpec hold the current pick: initViews preselects the first spec, and
 * onCheckedChanged moves both whenever another box is checked.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;
import com.cyvilor.cmfoodchain.store.adapter.ChoiceNoteAdapter;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodChoiceSpaceDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * For dishes already in GuestOrderBean form; position is handed back unchanged to whichever
     * listener hears the confirm.
     */
    public static OrderFoodChoiceSpaceDialog newInstance(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData, int position) {
        OrderFoodChoiceSpaceDialog fragment = new OrderFoodChoiceSpaceDialog();
        Bundle args = new Bundle();
        args.putParcelable("spec_data", goodsData);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the order-for-guest screen, whose dish is an OrderForGuestBean one. It is shown through
     * a GuestOrderBean copy of its name, price, specs and notes. On confirm the spec chosen is
     * taken from the original dish by its index, the remarks chosen are copied into the original's
     * notes, and the host activity hears them through OnSpecSelectListener.
     */
    public static OrderFoodChoiceSpaceDialog newInstance(OrderForGuestBean.OrderForGuestData.GoodsData goods, int position) {
        // Reuses the other factory so both share the "spec_data" and "position" keys. The extra
        // "order_goods" key is what sends onClick down the order-for-guest path.
        OrderFoodChoiceSpaceDialog fragment = newInstance(toGuestGoods(goods), position);
        fragment.getArguments().putParcelable("order_goods", goods);
        return fragment;
    }

    /**
     * Numeric ids, types and prices become strings through String.valueOf, and null spec, note or
     * option lists become empty lists, so the copy holds no null list. Specs and notes are added
     * in the original's order, which confirmOrderGoods relies on to map an index in the copy back
     * to the original.
     */
    private static GuestOrderBean.GuestOrderData.CategoryData.GoodsData toGuestGoods(
            OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        GuestOrderBean.GuestOrderData.CategoryData.GoodsData copy = new GuestOrderBean.GuestOrderData.CategoryData.GoodsData();
        copy.goods_name = goods.goods_name;
        copy.price = String.valueOf(goods.price);
        copy.goods_unit_name = goods.goods_unit_name;
        copy.spec = new ArrayList<>();
        if (goods.spec != null) {
            for (OrderForGuestBean.OrderForGuestData.GoodsData.SpecData spec : goods.spec) {
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specCopy = new GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData();
                specCopy.spec_id = String.valueOf(spec.id);
                specCopy.specification_name = spec.specification_name;
                specCopy.type = String.valueOf(spec.type);
                specCopy.change_price = String.valueOf(spec.change_price);
                copy.spec.add(specCopy);
            }
        }
        copy.note = new ArrayList<>();
        if (goods.note != null) {
            for (OrderForGuestBean.OrderForGuestData.GoodsData.NoteData note : goods.note) {
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData noteCopy = new GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData();
                // The note's id and each option's id both land in a field named note_id on the
                // copy.
                noteCopy.note_id = note.id;
                noteCopy.note_name = note.note_name;
                noteCopy.option = new ArrayList<>();
                if (note.option != null) {
                    for (OrderForGuestBean.OrderForGuestData.GoodsData.NoteData.OptionData option : note.option) {
                        GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData.OptionData optionCopy = new GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData.OptionData();
                        optionCopy.note_id = option.id;
                        optionCopy.remarks = option.remarks;
                        noteCopy.option.add(optionCopy);
                    }
                }
                copy.note.add(noteCopy);
            }
        }
        return copy;
    }

    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.space_fl)
    FlowLayout spaceFl;
    @BindView(R.id.space_price_tv)
    TextView spacePriceTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.option_rv)
    RecyclerView optionRv;
    @BindView(R.id.spec_tip_tv)
    TextView specTipTv;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * The check box currently styled as selected; onCheckedChanged compares other boxes against
     * its tag.
     */
    private CheckBox selectedBox;
    private GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData;
    /**
     * The order-for-guest screen's dish, when the dialog was made for it; goodsData is its copy.
     */
    private OrderForGuestBean.OrderForGuestData.GoodsData orderGoods;
    /**
     * Stays null for a dish without specs, and both confirm paths pass that null on.
     */
    private GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData selectedSpec;
    private int position;
    private OnChoiceConfirmListener listener;
    private ChoiceNoteAdapter noteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsData = bundle.getParcelable("spec_data");
            // Null when the dialog came from the GuestOrderBean factory; onClick uses that null to
            // call OnChoiceConfirmListener instead.
            orderGoods = bundle.getParcelable("order_goods");
            position = bundle.getInt("position");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Centered, 16 dp in from each screen edge and half the screen tall; on a 1080-px screen
        // where 16 dp is 48 px, the width is 984 px.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(16.0F) * 2;
        params.height = ScreenUtils.getScreenHeight() / 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the activity is checked here; a parent fragment is not considered as a listener.
        if (context instanceof OnChoiceConfirmListener)
            listener = (OnChoiceConfirmListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_order_food_choice_space, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        if (goodsData != null) {
            goodNameTv.setText(goodsData.goods_name);
            // This base price stays only for a dish without specs; with specs, addSpecCheckBox
            // replaces it with the first spec's change_price.
            spacePriceTv.setText(String.format("￥%s", goodsData.price));
            confirmBtn.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData> specList =
                    goodsData.spec;
            if (specList != null && specList.size() > 0) {
                specTipTv.setVisibility(View.VISIBLE);
                for (int position = 0; position < specList.size(); position++) {
                    GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData =
                            specList.get(position);
                    // The first spec is preselected, so confirming without touching a box reports
                    // it.
                    if (position == 0) {
                        selectedSpec = specData;
                    }
                    addSpecCheckBox(specData, position);
                }
            }
            ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData> noteList =
                    goodsData.note;
            if (noteList != null && noteList.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                optionRv.setLayoutManager(layoutManager);
                // The adapter receives goodsData itself, and confirmOrderGoods later reads the
                // choseRemarkList of goodsData's notes.
                noteAdapter = new ChoiceNoteAdapter(getActivity(), goodsData);
                optionRv.setAdapter(noteAdapter);
            }
        }
    }

    private void addSpecCheckBox(GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                                 int position) {
        CheckBox specCb = new CheckBox(getActivity());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(10.0F), 0, 0);
        specCb.setLayoutParams(params);
        specCb.setPadding(ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F),
                ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F));
        // The tag carries the spec, so onCheckedChanged can tell which spec a box stands for.
        specCb.setTag(specData);
        // The check mark is hidden; selection shows only through the background and text color
        // swapped here and in onCheckedChanged.
        specCb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        specCb.setText(specData.specification_name);
        if (position == 0) {
            specCb.setBackgroundResource(R.drawable.bg_good_category_press);
            specCb.setTextColor(getResources().getColor(R.color.colorWhite));
            selectedSpec = specData;
            if (selectedSpec != null)
                spacePriceTv.setText(String.format("￥%s", selectedSpec.change_price));
            else
                spacePriceTv.setText(String.format("￥%s", 0d));
            selectedBox = specCb;
        } else {
            specCb.setTextColor(getResources().getColor(R.color.color_BEBEBE));
            specCb.setBackgroundResource(R.drawable.bg_good_category_normal);
        }
        specCb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        specCb.setOnCheckedChangeListener(this);
        spaceFl.addView(specCb);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() instanceof
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData) {
            // A change on the box already styled as selected is ignored.
            if (!((GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData) selectedBox.getTag())
                    .equals(((GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData) buttonView.getTag()))) {
                // Unchecking is ignored, so one box always keeps the selected style.
                if (isChecked) {
                    buttonView.setBackgroundResource(R.drawable.bg_good_category_press);
                    buttonView.setTextColor(getResources().getColor(R.color.colorWhite));
                    selectedBox.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                    selectedBox.setBackgroundResource(R.drawable.bg_good_category_normal);
                    buttonView.setChecked(true);
                    // Unchecking the old box fires its own callback while selectedBox still points
                    // at it, so that callback matches the comparison above and does nothing.
                    selectedBox.setChecked(false);
                    selectedBox = (CheckBox) buttonView;
                    selectedSpec =
                            ((GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData) buttonView.getTag());
                    if (selectedSpec != null)
                        spacePriceTv.setText(String.format("￥%s", selectedSpec.change_price));
                    else
                        spacePriceTv.setText(String.format("￥%s", 0d));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // The dialog is dismissed before the choice is delivered. Because orderGoods is
                // checked first, OnChoiceConfirmListener is never called for an order-for-guest
                // dish.
                dismissAllowingStateLoss();
                if (orderGoods != null) {
                    confirmOrderGoods();
                } else if (listener != null) {
                    listener.onConfirm(selectedSpec, goodsData, position);
                }
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Hands the spec and the remarks chosen on the copy back to the order-for-guest dish.
     */
    private void confirmOrderGoods() {
        OrderForGuestBean.OrderForGuestData.GoodsData.SpecData spec = null;
        if (selectedSpec != null && orderGoods.spec != null) {
            // The selected spec is found by identity in the copy's list, and the original spec at
            // the same index is taken; if the third box was picked, index 2 of orderGoods.spec is
            // returned. The loop stops at the shorter list, leaving spec null when nothing
            // matches.
            for (int i = 0; i < goodsData.spec.size() && i < orderGoods.spec.size(); i++) {
                if (goodsData.spec.get(i) == selectedSpec) {
                    spec = orderGoods.spec.get(i);
                    break;
                }
            }
        }
        if (orderGoods.note != null) {
            // Each original note's chosen remarks are replaced, not merged, by the copy's note at
            // the same index.
            for (int i = 0; i < goodsData.note.size() && i < orderGoods.note.size(); i++) {
                List<String> chosen = orderGoods.note.get(i).choseRemarkList;
                chosen.clear();
                chosen.addAll(goodsData.note.get(i).choseRemarkList);
            }
        }
        // The activity hears the choice only if it implements OnSpecSelectListener; orderGoods has
        // been updated in place either way.
        if (getActivity() instanceof OnSpecSelectListener) {
            ((OnSpecSelectListener) getActivity()).onSpecSelected(spec, position);
        }
    }

    /**
     * Listener of the order-for-guest screen: the spec chosen (null for a dish without specs) and
     * the position handed in.
     */
    public interface OnSpecSelectListener {
        void onSpecSelected(OrderForGuestBean.OrderForGuestData.GoodsData.SpecData specData, int position);
    }

    /**
     * Hears the chosen spec, the GuestOrderBean dish with its note selections, and the position
     * given to newInstance.
     */
    public interface OnChoiceConfirmListener {
        void onConfirm(GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData selectedSpec,
                       GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                       int parentPosition);
    }
}
