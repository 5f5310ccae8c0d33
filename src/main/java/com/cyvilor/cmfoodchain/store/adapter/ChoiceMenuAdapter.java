/*
 * Shows a single-choice list of menus. Each menu's selector flag marks the current choice, and
 * selectedMenu points at it. Binding highlights the selected row and greys the rest. A tap moves
 * the flag to the tapped menu, reports that menu to the listener and redraws the list so the
 * colors follow.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;

import java.util.ArrayList;

public class ChoiceMenuAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<MenuListBean.MenuData> menuList;
    private ChoiceMenuAdapter.OnMenuSelectListener listener;
    /**
     * Learned from taps or from binding a row whose selector is already set, so a preset choice is
     * only known after its row is bound.
     */
    private MenuListBean.MenuData selectedMenu;

    public ChoiceMenuAdapter(Context context, ArrayList<MenuListBean.MenuData> menuList) {
        this.context = context;

        this.menuList = menuList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoiceMenuViewHolder) holder, position);
    }

    public ChoiceMenuViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ChoiceMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission_choice,parent,false));
    }

    public void bindItem(ChoiceMenuViewHolder holder, int position) {

        MenuListBean.MenuData data = menuList.get(position);

        holder.permissionCb.setText(data.getName());
        // Remembers the preset selection so the first tap can clear it. Example: menu B preset,
        // user taps C; B's flag is cleared and C's is set.
        if (data.selector) {
            selectedMenu = data;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        }else {
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }

        holder.itemView.setOnClickListener(v -> {

            // With nothing known yet, only the tapped menu is flagged; preset rows that were never
            // bound keep their flag.
            if (selectedMenu == null) {
                selectedMenu = data;
                selectedMenu.selector = true;
            }else {
                // Clears the old flag before setting the new one, which keeps a single known
                // selection. Tapping the selected menu again leaves it selected.
                selectedMenu.selector = false;
                selectedMenu = data;
                selectedMenu.selector = true;
            }

            if (listener != null) {
                listener.onMenuSelected(selectedMenu);
            }

            // Redraws every row so both the old and the new selection change color.
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemCount() {
        return menuList == null? 0 : menuList.size();
    }

    public void setOnMenuSelectListener(ChoiceMenuAdapter.OnMenuSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMenuSelectListener {
        void onMenuSelected(MenuListBean.MenuData menu);
    }

    public static class ChoiceMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;

        public ChoiceMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
