/*
 * Shows the cart in a bottom dialog where items can be increased, decreased, cleared or submitted.
 * newInstance packs the list, the total price and the item count into the arguments; onCreate
 * reads them back, and onCreateView binds the views and fills the list and the labels. CartAdapter
 * calls onAddClick and onReduceClick, which edit the CartBean rows, cartCount and totalPrice
 * locally, refresh the labels and the adapter, and notify the host through CartActionListener. The
 * host is picked up in onAttach only when the attaching context implements that interface, and
 * every host call is skipped otherwise.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyvilor.cmfoodchain.order.adapter.CartAdapter;
import com.cyvilor.cmfoodchain.order.bean.CartBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;

public class CartDialog extends DialogFragment implements View.OnClickListener,
        CartAdapter.OnCartClickListener {

    private Unbinder unbinder;
    private CartActionListener listener;

    @BindView(R.id.tv_clear_cart)
    TextView tvClearCart;
    @BindView(R.id.recycler_view_cart)
    RecyclerView recyclerViewCart;
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;
    @BindView(R.id.tv_amount_price)
    TextView tvAmountPrice;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    /**
     * The list the adapter shows. Rows are edited and removed in place, and this same list is
     * handed to onCommitOrder.
     */
    private ArrayList<CartBean> cartList;
    private CartAdapter adapter;
    /**
     * Running totals kept in step with the two labels. They start from the values the caller
     * passed, not from a sum over cartList.
     */
    private double totalPrice;
    private int cartCount;

    /**
     * Values go into the argument Bundle rather than fields so they survive recreation of the
     * fragment; the keys must match the ones read in onCreate.
     */
    public static CartDialog newInstance(ArrayList<CartBean> cartBeans, double totalPrices,
                                         int totalGoods) {
        CartDialog cartDialog = new CartDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cart_data", cartBeans);
        bundle.putDouble("amount_price",totalPrices);
        bundle.putInt("cart_number",totalGoods);
        cartDialog.setArguments(bundle);
        return cartDialog;
    }

    /**
     * Only a context that implements CartActionListener becomes the listener; any other host gets
     * no callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CartActionListener){
            listener = (CartActionListener) context;
        }
    }

    /**
     * With no arguments the fields keep their defaults: a null list and zero totals.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            cartList = bundle.getParcelableArrayList("cart_data");
            totalPrice = bundle.getDouble("amount_price");
            cartCount = bundle.getInt("cart_number");
        }
    }

    /**
     * The title feature is requested here, before the dialog's content is set, because
     * requestFeature throws once content exists. The transparent background lets the layout draw
     * its own shape. Views must be bound before initViews, which uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_cart, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        recyclerViewCart.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CartAdapter(getContext(),cartList);
        adapter.setListener(this);
        // Adds dp_60 of bottom space under the last row. The last index is taken from cartList at
        // layout time, so after a removal the space moves to the new last row; other rows keep the
        // zero offset they are given.
        recyclerViewCart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                if (cartList != null && cartList.size() > 0) {
                    if (parent.getChildAdapterPosition(view) == cartList.size() - 1) {
                        outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                    }
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        recyclerViewCart.setAdapter(adapter);
        // %.2f rounds to two decimals in the default locale, so 12.5 shows as 12.50 and 3.456 as
        // 3.46.
        tvAmountPrice.setText(String.format("%.2f",totalPrice));
        tvCartNumber.setVisibility(View.VISIBLE);
        tvCartNumber.setText(String.valueOf(cartCount));
        tvClearCart.setOnClickListener(this);
        tvCommitOrder.setOnClickListener(this);
    }

    /**
     * Edits the window's layout attributes to sit at the bottom and span the screen width given by
     * ScreenUtils.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth();
    }

    /**
     * Drops the host reference so the dialog no longer points at a detached activity.
     */
    @Override
    public void onDetach() {
        if (listener != null){
            listener = null;
        }
        super.onDetach();
    }

    /**
     * Nulls the bound view fields once the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Adds one unit. number is this row's count, and current is copied to every row with the same
     * gid, so gid must be non-null on each row and price must parse as a decimal. The total grows
     * by price times goods_unit_num when goods_unit_id is positive, else by price alone: with
     * price "12.5", goods_unit_num 0.5 adds 6.25, and goods_unit_id 0 adds 12.5. cartCount rises
     * by one either way. The host is told after the labels are refreshed.
     */
    @Override
    public void onAddClick(CartBean cartBean,int position) {
        cartBean.number ++;
        cartBean.current++;
        for (int i = 0; i < cartList.size(); i++) {
            final CartBean line = cartList.get(i);
            if (line.gid.equals(cartBean.gid)){
                line.current = cartBean.current;
            }
        }
        cartCount++;
        totalPrice += 1d * Double.parseDouble(cartBean.price) * (cartBean.goods_unit_id > 0 ? cartBean.goods_unit_num : 1);
        tvAmountPrice.setText(String.format("%.2f",totalPrice));
        tvCartNumber.setVisibility(View.VISIBLE);
        tvCartNumber.setText(String.valueOf(cartCount));
        adapter.notifyDataSetChanged();
        if (listener != null){
            listener.onItemIncreased(cartBean);
        }
    }

    /**
     * Removes one unit. The host is told first, before any local change, with the row's position,
     * its goodsPosition, the price and the unit multiplier. Unlike onAddClick, current is copied
     * to other rows with the same gid only when spec_name is non-empty.
     */
    @Override
    public void onReduceClick(CartBean cartBean,int position) {
        if (listener != null) {
            listener.onItemDecreased(cartBean.position, cartBean.goodsPosition, cartBean.price,
                    cartBean.goods_unit_id > 0 ? cartBean.goods_unit_num : 1);
        }
            // current and number never go below 0, because a value of 1 or less becomes 0.
            if (cartBean.current > 1){
                cartBean.current --;
            }else {
                cartBean.current = 0;
            }
            if (cartBean.number > 1){
                cartBean.number --;

                if (!TextUtils.isEmpty(cartBean.spec_name)){
                    for (int i = 0; i < cartList.size(); i++) {
                        final CartBean line = cartList.get(i);
                        if (line.gid.equals(cartBean.gid)){
                            line.current = cartBean.current;
                        }
                    }
                }
            }else {
                cartBean.number = 0;
                if (!TextUtils.isEmpty(cartBean.spec_name)){
                    for (int i = 0; i < cartList.size(); i++) {
                        final CartBean line = cartList.get(i);
                        if (line.gid.equals(cartBean.gid)){
                            line.current = cartBean.current;
                        }
                    }
                }
            }


            // cartCount is clamped at 0, and at 0 the badge is hidden instead of showing 0.
            cartCount --;
            if (cartCount > 0){
                tvCartNumber.setVisibility(View.VISIBLE);
                tvCartNumber.setText(String.valueOf(cartCount));
            }else {
                cartCount = 0;
                tvCartNumber.setVisibility(View.GONE);
            }

            // Unit-priced rows also have their note list cleared. Example: price "8",
            // goods_unit_id 0, number 1 takes 8 off the total, number becomes 0, and the row is
            // removed below.
            if (cartBean.goods_unit_id > 0){
                cartBean.note.clear();
                totalPrice -= 1d * Double.parseDouble(cartBean.price) *
                        cartBean.goods_unit_num;
            }else {
                totalPrice -= 1d * Double.parseDouble(cartBean.price);
            }
            tvAmountPrice.setText(String.format("%.2f",totalPrice));

            // remove(Object) takes out the first element equal to cartBean.
            if (cartBean.number == 0) {
                cartList.remove(cartBean);
            }
            // An empty cart closes the dialog. Allowing state loss lets this run even after the
            // host has saved its state.
            if (cartCount == 0) {
                dismissAllowingStateLoss();
            }
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear_cart:
                // The list, count and total are emptied here; the host is expected to clear its own
                // cart state in onClearCart.
                cartList.clear();
                cartCount = 0;
                totalPrice = 0;
                tvCartNumber.setVisibility(View.GONE);
                tvAmountPrice.setText(String.format("%.2f",totalPrice));
                adapter.notifyDataSetChanged();
                if (listener != null){
                    listener.onClearCart();
                }
                break;
            // Hands the host the dialog's own cartList with every edit made here; the dialog stays
            // open.
            case R.id.tv_commit_order:
                if (listener != null){
                    listener.onCommitOrder(cartList);
                }
                break;
        }
    }
    /**
     * onItemDecreased receives the row's position and goodsPosition as its group and child
     * positions, the price still as a String, and a unit multiplier that is 1 for items without a
     * unit.
     */
    public interface CartActionListener{
        void onItemIncreased(CartBean cartBean);
        void onItemDecreased(int groupPosition,int childPosition,String price,
                             double goods_unit_num);
        void onClearCart();
        void onCommitOrder(ArrayList<CartBean> carts);
    }
}
