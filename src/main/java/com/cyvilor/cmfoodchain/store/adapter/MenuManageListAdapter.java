/*
 * Shows the menu-management list: one row per MenuListBean.MenuData followed by a single footer
 * row, so the footer still shows when the list is null. getItemViewType marks the position equal
 * to the list size as the footer, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either fills a menu row or wires the footer's add click. For each menu row it
 * turns status and is_goods into tags on the effective and delete buttons, reads those tags back,
 * and passes them with the position to OnMenuManageListener, which decides what a click means.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;

import java.util.ArrayList;

public class MenuManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MenuListBean.MenuData> menuList;
    private OnMenuManageListener onMenuManageListener;

    public MenuManageListAdapter(Context context,
                                 ArrayList<MenuListBean.MenuData> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    /**
     * 监听删除 生效 和编辑
     */
    public void setOnMenuManageListener(OnMenuManageListener onMenuManageListener) {
        this.onMenuManageListener = onMenuManageListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three menus, positions 0 to 2 are menus and position 3 is the footer; with
        // a null list, position 0 is the footer.
        if (position == (menuList != null ? menuList.size() : 0)) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_MENU;
        }
    }

    /**
     * Both view types are compile-time constants, which lets them serve as case labels in
     * onCreateViewHolder.
     */
    private final int VIEW_TYPE_MENU = 0;
    private final int VIEW_TYPE_FOOTER = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_MENU:
                holder = new MenuManageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_list, parent, false));
                break;
            case VIEW_TYPE_FOOTER:
                holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_add_menu, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MenuManageViewHolder) {
            final MenuManageViewHolder menuHolder = (MenuManageViewHolder) holder;
            //设置菜单名字
            if (menuList != null && menuList.size() > 0) {
                final MenuListBean.MenuData menuData = menuList.get(position);
                menuHolder.tvMenuName.setText(menuData.getName());
                String copy_from_name = menuData.getCopy_from_name();
                // The copy label is shown only for a non-empty copy_from_name; setting visibility
                // both ways resets recycled rows.
                if (TextUtils.isEmpty(copy_from_name)) {
                    menuHolder.tvCopy.setVisibility(View.GONE);
                } else {
                    menuHolder.tvCopy.setVisibility(View.VISIBLE);
                }
                menuHolder.tvCopy.setText(copy_from_name);

                // status is parsed with Integer.parseInt, so it has to hold a number; 1 is handled
                // as the active menu and 0 as an inactive one.
                int parseInt = Integer.parseInt(menuData.getStatus());
                // An active menu gets tag 1 on both buttons, and its delete button is drawn in the
                // grey not-clickable style; these tags are what the click callbacks report.
                if (parseInt == 1) {
                    menuHolder.tvMenuEffective.setTag(1);
                    menuHolder.tvMenuEffective.setText("生效中");
                    menuHolder.tvMenuEffective.setBackgroundResource(R.drawable.shape_staff_manage_btn_bg);

                    menuHolder.tvMenuDelete.setTag(1);
                    menuHolder.tvMenuDelete.setTextColor(context.getResources().getColor(R.color.color_555555));
                    menuHolder.tvMenuDelete.setBackgroundResource(R.drawable.shape_menu_btn_bg_not_click);
                } else if (parseInt == 0) {
                    menuHolder.tvMenuEffective.setText("生效");
                    // For an inactive menu the effective tag follows is_goods, 0 without goods and
                    // 1 with them, and the delete state then depends only on the list size.
                    if (menuData.getIs_goods() == 0) {//菜单未设置商品
                        menuHolder.tvMenuEffective.setTag(0);
                        updateDeleteState(menuHolder);
                    } else if (menuData.getIs_goods() == 1) { //菜单设置了商品
                        menuHolder.tvMenuEffective.setTag(1);
                        updateDeleteState(menuHolder);
                    }
                }

                //编辑点击
                menuHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMenuManageListener != null) {
                            onMenuManageListener.onEditClick(menuHolder.tvMenuName, position);
                        }
                    }
                });
                //生效点击
                final int effectiveTag = (int) menuHolder.tvMenuEffective.getTag();
                // The tags are read once at bind time and captured, so a click reports the state
                // from the last bind.
                menuHolder.tvMenuEffective.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status is checked at click time against the same menuData object, so an
                        // active menu never reports an effective click.
                        if (onMenuManageListener != null && !"1".equals(menuData.getStatus())) {
                            //当前菜单未生效时才可点击生效
                            onMenuManageListener.onEffectiveClick(position, effectiveTag);
                        }
                    }
                });
                //删除
                final int deleteTag = (int) menuHolder.tvMenuDelete.getTag();
                // deleteTag is 1 when the row was drawn as not deletable and 0 when deletable; the
                // listener decides whether to act on it.
                menuHolder.tvMenuDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMenuManageListener != null) {
                            onMenuManageListener.onDeleteClick(position, deleteTag);
                        }
                    }
                });
                //Item点击
                menuHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMenuManageListener != null) {
                            onMenuManageListener.onItemClick(position);
                        }
                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer row has no data, so its click only goes to onAddClick.
                    if (onMenuManageListener != null) {
                        onMenuManageListener.onAddClick();
                    }
                }
            });
        }

    }

    /**
     * 更新删除的状态 判断能否删除
     */
    private void updateDeleteState(MenuManageViewHolder menuHolder) {
        // Example: with one menu left the delete button gets tag 1 and the grey style, with two or
        // more it gets tag 0, color_FD6E01 text and the normal background.
        if (menuList.size() == 1) {//如果菜单只剩一个  就不可删除
            menuHolder.tvMenuDelete.setTag(1);
            menuHolder.tvMenuDelete.setTextColor(context.getResources().getColor(R.color.color_555555));
            menuHolder.tvMenuDelete.setBackgroundResource(R.drawable.shape_menu_btn_bg_not_click);
        } else {
            menuHolder.tvMenuDelete.setTag(0);
            menuHolder.tvMenuDelete.setTextColor(context.getResources().getColor(R.color.color_FD6E01));
            menuHolder.tvMenuDelete.setBackgroundResource(R.drawable.shape_staff_manage_btn_bg);
        }
    }

    @Override
    public int getItemCount() {
        return menuList != null ? menuList.size() + 1 : 1;
    }


    static class MenuManageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;
        @BindView(R.id.tv_menu_effective)
        TextView tvMenuEffective;
        @BindView(R.id.tv_menu_delete)
        TextView tvMenuDelete;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.tv_copy)
        TextView tvCopy;

        public MenuManageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds no fields; the footer only needs its item view for the click listener.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 菜单管理的点击回调
     */
    public interface OnMenuManageListener {
        void onAddClick();

        void onItemClick(int position);

        /**
         * tag is the effective tag from the last bind: 1 for a menu with goods or an active one, 0
         * for an inactive menu without goods.
         */
        void onEffectiveClick(int position, int tag);

        void onEditClick(TextView menuName, int position);

        void onDeleteClick(int position, int tag);
    }


}
