/*
 * Lists menus as check boxes, each showing the menu_name and is_check of its MenuData. When the
 * user taps one, the new state is stored in that MenuData, only that row is redrawn, and the
 * optional listener receives the row index and the state. No other menu or nested data is touched
 * here.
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
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;

import java.util.List;

/**
 * 菜单
 */
public class GlobalMenuAdapter extends RecyclerView.Adapter<GlobalMenuAdapter.GlobalMenuViewHolder> {
    private Context context;
    private List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus;

    public GlobalMenuAdapter(Context context, List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public GlobalMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_global, parent, false));
    }

    @Override
    public void onBindViewHolder(GlobalMenuViewHolder holder, int position) {
        GlobalSpecListBean.GlobalSpecListData.MenuData menuData = menus.get(position);
        holder.checkMenu.setText(menuData.menu_name);
        holder.checkMenu.setChecked(menuData.is_check);
        holder.checkMenu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user taps count. The setChecked above can trigger a listener left on a recycled
            // holder, and without this check that listener would overwrite another menu's flag.
            if (buttonView.isPressed()) {
                menuData.is_check = isChecked;
                // The row is redrawn before the listener runs, unlike the category list, which
                // notifies after calling out.
                notifyItemChanged(position);
                if (listener != null)
                    listener.onChecked(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null menus give zero rows instead of an exception.
        return menus == null ? 0 : menus.size();
    }

    public static class GlobalMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_menu)
        CheckBox checkMenu;

        public GlobalMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //勾选回调
    private OnMenuCheckedListener listener;

    public interface OnMenuCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    public void setCheckedListener(OnMenuCheckedListener listener) {
        this.listener = listener;
    }
}
