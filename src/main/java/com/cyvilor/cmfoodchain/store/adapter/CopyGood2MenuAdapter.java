/*
 * Lists menus by name and lets the user pick one by tapping. Each row's text color follows the
 * menu's selector flag. A tap moves that flag from the previously tapped menu to the tapped one,
 * reports the tapped menu to OnMenuClickListener, and then redraws every row.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;

import java.util.ArrayList;

public class CopyGood2MenuAdapter extends RecyclerView.Adapter<CopyGood2MenuAdapter.CopyGood2MenuViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<MenuListBean.MenuData> menus;
    private OnMenuClickListener listener;
    /**
     * The last menu tapped in this adapter, null until the first tap. It is the only way the
     * previous row's selector flag gets cleared, so menus already flagged in the data before any
     * tap are not tracked here.
     */
    private MenuListBean.MenuData selectedMenu;

    public CopyGood2MenuAdapter(Context context, ArrayList<MenuListBean.MenuData> menus) {
        inflater = LayoutInflater.from(context);
        this.menus = menus;
    }

    @Override
    public CopyGood2MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CopyGood2MenuViewHolder(inflater.inflate(R.layout.item_copy_2_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final CopyGood2MenuViewHolder holder, final int position) {

        final MenuListBean.MenuData menu = menus.get(position);
        holder.menuNameTv.setText(menu.getName());
        // color_FD6E01 marks a selected menu and color_555555 marks the rest. Both branches run so
        // a recycled row loses its old color.
        if(menu.selector){
            holder.menuNameTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FD6E01));
        }else{
            holder.menuNameTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_555555));
        }
        holder.menuNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the menu that is already selected first clears and then sets the same
                // flag, so it stays selected and the listener is called again.
                if(selectedMenu == null){
                    menu.selector = true;
                    selectedMenu = menu;
                }else{
                    selectedMenu.selector = false;
                    menu.selector = true;
                    selectedMenu = menu;
                }
                if(listener != null){
                    listener.onMenuSelected(menu);
                }
                // A full refresh is used because both the old row and the new row change color.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }


    class CopyGood2MenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_name_tv)
        TextView menuNameTv;

        public CopyGood2MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuSelected(MenuListBean.MenuData selected);
    }

}
