/*
 * This bottom sheet lists menus and reports the one picked. onCreate reads the menu list from the
 * arguments, falling back to an empty list, and takes the listener from the setter or the
 * activity. MenuAdapter binds straight from that list, and every click goes through onRowClick.
 * isCancelRow is shared by binding and clicking, so the row drawn in grey is exactly the row that
 * only closes the sheet. A chosen menu gets its isShow flag set on this dialog's list, and the
 * host hears about the choice only through the index.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;

import java.util.ArrayList;

/**
 * 选择菜单 for the goods discount screen: a bottom sheet with one row per menu, the one on display
 * (isShow) in the highlight colour. The host appends a row without a menu_id, named "取消", as the
 * last one; tapping it only closes the sheet. Tapping a menu marks it as the one on display,
 * closes the sheet and reports its index in the list.
 */
public class ProductChooseMenuDialog extends DialogFragment {

    /**
     * The host's side: the index of the chosen menu in the list it handed in.
     */
    public interface OnMenuSelectedListener {
        void onMenuSelected(int index);
    }

    /**
     * Never null after onCreate; the adapter's item count and every row position come from this
     * list.
     */
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menus;
    private OnMenuSelectedListener listener;

    /**
     * A null list is allowed: onCreate then swaps in an empty list, and the sheet shows no rows.
     */
    public static ProductChooseMenuDialog newInstance(ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menus) {
        ProductChooseMenuDialog dialog = new ProductChooseMenuDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("menus", menus);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnMenuSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            menus = args.getParcelableArrayList("menus");
        }
        // This guarantees that getItemCount, isCancelRow and onRowClick never meet a null list.
        if (menus == null) {
            menus = new ArrayList<>();
        }
        // Used only when no listener was set before onCreate.
        if (listener == null && getActivity() instanceof OnMenuSelectedListener) {
            listener = (OnMenuSelectedListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the sheet without reporting anything, the same as the cancel row.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_product_choose_menu, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MenuAdapter(inflater));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is pinned to the bottom at full width, with its height taken from the row
            // list.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * The row the host added to close the sheet: the last one, with no menu behind it.
     */
    private boolean isCancelRow(int position) {
        // Both tests are needed. With 3 rows, row 2 with a null menu_id is the cancel row, while a
        // null menu_id on row 0 or 1 is treated as a menu. Rows exist only for a non-empty list,
        // so size() - 1 is never -1 here.
        return position == menus.size() - 1 && menus.get(position).menu_id == null;
    }

    private void onRowClick(int position) {
        // getAdapterPosition returns -1 (NO_POSITION) for a row that is no longer bound, and this
        // guard drops such a click.
        if (position < 0 || position >= menus.size()) {
            return;
        }
        // The dismiss comes first, so both the cancel row and a menu row close the sheet.
        dismissAllowingStateLoss();
        if (isCancelRow(position)) {
            return;
        }
        // Exactly one menu ends up flagged. For example, clicking row 1 of rows 0 to 2 gives
        // false, true, false. The cancel row never reaches this loop.
        for (int i = 0; i < menus.size(); i++) {
            menus.get(i).isShow = i == position;
        }
        if (listener != null) {
            // The position equals the index in the list passed to newInstance, because rows are
            // bound in list order.
            listener.onMenuSelected(position);
        }
    }

    /**
     * One row per menu name.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        private final LayoutInflater inflater;

        MenuAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(inflater.inflate(R.layout.item_product_choose_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            ProductDiscountBean.ProductDiscountData.MenuData menu = menus.get(position);
            holder.tvMenuName.setText(menu.menu_name);
            int color;
            // The cancel row is tested first, so it stays grey even if its isShow flag is set.
            if (isCancelRow(position)) {
                color = R.color.color_919191;
            } else if (menu.isShow) {
                color = R.color.color_FD6E01;
            } else {
                color = R.color.color_333333;
            }
            holder.tvMenuName.setTextColor(getResources().getColor(color));
            // The position is read when the click happens, not when the row is bound, so a row
            // that has since moved reports its current index.
            holder.itemView.setOnClickListener(v -> onRowClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            final TextView tvMenuName;

            MenuViewHolder(View itemView) {
                super(itemView);
                tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }
}
