/*
 * Shows a list of MenuListBean.MenuData menus, each with its name, an optional line naming the
 * menu it was copied from, and a more icon. bindItem picks one of two ways to fill the row's text
 * and wires the more icon to OnMenuMoreClickListener, passing the icon view and the bound MenuData
 * instead of a position. Only the first row can get the prefixed, colored label, so the list's
 * order decides which menu shows it.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

/**
 * 菜单列表的适配器
 */
public class MenuListsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<MenuListBean.MenuData> menuList;
    private OnMenuMoreClickListener onMenuMoreClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuListsViewHolder) holder, position);
    }

    /**
     * 监听更多点击
     */
    public void setOnMenuMoreClickListener(OnMenuMoreClickListener onMenuMoreClickListener) {
        this.onMenuMoreClickListener = onMenuMoreClickListener;
    }

    public MenuListsAdapter(Context context,
                            ArrayList<MenuListBean.MenuData> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    public MenuListsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MenuListsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_lists, parent, false));
    }

    public void bindItem(MenuListsViewHolder menuListsViewHolder, int position) {
        final MenuListBean.MenuData menuData = menuList.get(position);

        String name = menuData.getName();

        // Example: a first row with status "1" and name A shows the prefix followed by A in color
        // #FD6E01 and hides the copy line; the same data at position 1, or status "0" at position
        // 0, takes the plain branch. The string goes through Html.fromHtml, so the name is parsed
        // as HTML too.
        if (position == 0 && "1".equals(menuData.getStatus())) {
            String string = "当前生效菜单:  <font color='#FD6E01'>" + name + "</font>";
            menuListsViewHolder.tvMenuName.setText(Html.fromHtml(string));
            menuListsViewHolder.tvMenuFrom.setVisibility(View.GONE);
        } else {
            menuListsViewHolder.tvMenuName.setText(name);
            String copy_from_name = menuData.getCopy_from_name();
            // An empty or null copy_from_name hides the copy line, otherwise the name appears in
            // quotes inside the format; visibility is set both ways because holders are recycled.
            if (TextUtils.isEmpty(copy_from_name)) {
                menuListsViewHolder.tvMenuFrom.setVisibility(View.GONE);
            } else {
                menuListsViewHolder.tvMenuFrom.setVisibility(View.VISIBLE);
                menuListsViewHolder.tvMenuFrom.setText(String.format("从\"%s\"复制", copy_from_name));
            }
        }

        //更多
        menuListsViewHolder.ivMenuMore.setOnClickListener(view -> {
            // The listener gets the menuData captured at bind time, so it can act on the object
            // without looking it up by position.
            if (onMenuMoreClickListener != null) {
                onMenuMoreClickListener.onMenuMoreClick(menuListsViewHolder.ivMenuMore, menuData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }


    public interface OnMenuMoreClickListener {
        void onMenuMoreClick(Object source, MenuListBean.MenuData menuData);
    }

    public static final class MenuListsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;
        @BindView(R.id.tv_menu_from)
        TextView tvMenuFrom;
        @BindView(R.id.iv_menu_more)
        ImageView ivMenuMore;

        public MenuListsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
