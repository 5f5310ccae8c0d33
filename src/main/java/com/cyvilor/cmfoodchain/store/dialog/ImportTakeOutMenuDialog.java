/*
 * Lets the user pick one menu from a list passed in the arguments and reports the chosen id and
 * name. onCreate reads the list, defaulting to empty, and resolves the listener. onCreateView
 * builds a RecyclerView backed by that same list, or shows a hint when it is empty. MenuAdapter
 * and the confirm handler share selectedIndex: tapping a row moves it and redraws the old and new
 * rows, and confirm reads it to find the menu.
 */
package com.cyvilor.cmfoodchain.store.dialog;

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
import com.cyvilor.cmfoodchain.store.bean.MenuWaimaiBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

/**
 * 选择导入商品的菜单: lists the menus handed in (the hosts pass only menus that have goods) and lets
 * one be picked. Confirm with a menu picked closes the dialog and reports its id and name; without
 * one it shows a toast. An empty list shows a hint instead.
 */
public class ImportTakeOutMenuDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: the id and name of the menu to import from.
     */
    public interface OnMenuChosenListener {
        void onMenuChosen(String menuId, String menuName);
    }

    /**
     * Never null after onCreate, so the adapter and onClick read it without checks.
     */
    private ArrayList<MenuWaimaiBean.MenuData> menus;
    /**
     * Position of the picked menu in menus, -1 while none is picked.
     */
    private int selectedIndex = -1;
    private OnMenuChosenListener listener;
    private MenuAdapter adapter;
    private ToastHelper toast;

    public static ImportTakeOutMenuDialog newInstance(ArrayList<MenuWaimaiBean.MenuData> menus) {
        ImportTakeOutMenuDialog dialog = new ImportTakeOutMenuDialog();
        Bundle args = new Bundle();
        // Stored under "menus" and read back under the same key in onCreate.
        args.putParcelableArrayList("menus", menus);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnMenuChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            menus = args.getParcelableArrayList("menus");
        }
        // Missing arguments or a missing list become an empty list, which shows the empty hint.
        if (menus == null) {
            menus = new ArrayList<>();
        }
        // A listener set through setListener before onCreate wins. Otherwise the activity is used
        // if it implements the interface.
        if (listener == null && getActivity() instanceof OnMenuChosenListener) {
            listener = (OnMenuChosenListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // An outside tap closes the dialog like cancel, without reporting a menu.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_import_take_out_menu, container, false);
        toast = new ToastHelper(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set even for an empty list; it then has no rows and stays hidden.
        adapter = new MenuAdapter(inflater);
        recyclerView.setAdapter(adapter);
        if (menus.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Screen width less a dp_26 margin on each side; the height follows the content.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // With nothing picked (index -1) or an empty list, confirm only shows a toast and the
            // dialog stays open.
            if (selectedIndex < 0 || selectedIndex >= menus.size()) {
                toast.showToast(getString(R.string.menu_choose_one_menu));
                return;
            }
            // The menu is read before dismissing and the listener is called after, so the dialog
            // is already closing when the host acts.
            MenuWaimaiBean.MenuData menu = menus.get(selectedIndex);
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onMenuChosen(menu.menu_id, menu.menu_name);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * One row per menu; the picked one is drawn in the highlight colour.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        private final LayoutInflater inflater;

        MenuAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(inflater.inflate(R.layout.item_import_take_out_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            MenuWaimaiBean.MenuData menu = menus.get(position);
            holder.tvMenuName.setText(menu.menu_name);
            // Rebinding recomputes the colour, so a change of selection only needs
            // notifyItemChanged on the two rows involved.
            holder.tvMenuName.setTextColor(getResources().getColor(
                    position == selectedIndex ? R.color.color_FD6E01 : R.color.color_555555));
            holder.itemView.setOnClickListener(v -> {
                int old = selectedIndex;
                // Reads the holder's position at tap time rather than the position passed to this
                // bind.
                selectedIndex = holder.getAdapterPosition();
                // Example: with row 2 picked, tapping row 0 sets the index to 0 and redraws rows 2
                // and 0. On the first tap old is -1, so only the new row is redrawn.
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(selectedIndex);
            });
        }

        @Override
        public int getItemCount() {
            // This is the same list the dialog checks on confirm, so row positions match
            // selectedIndex.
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
