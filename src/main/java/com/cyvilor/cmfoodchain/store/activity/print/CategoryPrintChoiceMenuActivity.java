/*
 * Lets the user tick the menu categories to print for dine-in and takeout orders, working on
 * entries cloned from the static menuData, which must be set before this activity starts for
 * anything to appear. initData clones each tangshi and waimai entry into two lists and shows the
 * dine-in list first. onOrderTypeSelected switches which of the two lists the grid shows. On
 * confirm, saveMenuChoice copies each clone's is_check back onto the menuData entry at the same
 * index and finishes, so the opener reads the choices from that static field.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CategoryPrintChoiceMenuAdapter;
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;
import com.cyvilor.cmfoodchain.store.dialog.SwitchOrderTakeOutDialog;

import java.util.ArrayList;

/**
 * 选择菜品分类打印菜单类
 */
public class CategoryPrintChoiceMenuActivity extends BaseTitleActivity implements SwitchOrderTakeOutDialog.OrderTypeListener {

    @BindView(R.id.tv_choice_type)
    AppCompatTextView tvChoiceType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    AppCompatTextView tvEmpty;

    /**
     * Static so the opening screen can pass data in and read choices back; it is read in initData
     * and written in saveMenuChoice.
     */
    public static CategoryCachePrintBean.CategoryCachePrintData.MenuData menuData = null;
    /**
     * The list the adapter displays; it is refilled in place from dineInItems or takeoutItems.
     */
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> menuItems;
    /**
     * Clones of menuData.tangshi, kept in the same order so saveMenuChoice can match them by
     * index.
     */
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> dineInItems;
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> takeoutItems;

    private CategoryPrintChoiceMenuAdapter menuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_print_chiose_menu;
    }

    @Override
    protected void initData() {
        setTitle("选择菜单");
        showActionButtons(new int[]{R.string.text_ok}, false);
        menuItems = new ArrayList<>();
        tvChoiceType.setOnClickListener(this);
        // Shows the categories in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        menuAdapter = new CategoryPrintChoiceMenuAdapter(this, menuItems);
        recyclerView.setAdapter(menuAdapter);

        dineInItems = new ArrayList<>();
        takeoutItems = new ArrayList<>();
        dineInItems.clear();
        takeoutItems.clear();
        menuItems.clear();
        if (menuData != null) {
            ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> temp = menuData.tangshi;
            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    // The grid toggles is_check on these clone() results, and saveMenuChoice
                    // writes is_check back onto menuData explicitly.
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = temp.get(i).clone();
                    dineInItems.add(typeMenuData);
                }
                // Dine-in items are shown first; takeout items only appear after switching type.
                menuItems.addAll(dineInItems);
            }

            temp = menuData.waimai;
            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = temp.get(i).clone();
                    takeoutItems.add(typeMenuData);
                }
            }
            // Shows the empty text instead of the grid when the dine-in list has no items.
            if (menuItems != null && menuItems.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_choice_type: //切换订单类型
                showSwitchOrderTypeDialog();
                break;
            case R.id.save_tv: //保存数据
                saveMenuChoice();
                break;
        }
    }

    /**
     * 显示订单类型切换dailog
     */
    private void showSwitchOrderTypeDialog() {
        SwitchOrderTakeOutDialog dialog = new SwitchOrderTakeOutDialog();
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "switchOrderTakeOutDialog");
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onOrderTypeSelected(int type) {
        // Type 1 shows the dine-in clones and type 2 the takeout clones; any other value leaves
        // both the label and the list unchanged.
        switch (type) {
            case 1: //堂食
                tvChoiceType.setText("堂食");
                menuItems.clear();
                if (dineInItems != null && dineInItems.size() > 0) {
                    menuItems.addAll(dineInItems);
                }
                break;
            case 2: //外卖
                tvChoiceType.setText("外卖");
                menuItems.clear();
                if (takeoutItems != null && takeoutItems.size() > 0) {
                    menuItems.addAll(takeoutItems);
                }
                break;
        }
        // The empty state is recomputed after each switch, because one order type may have
        // categories while the other has none.
        if (menuItems != null && menuItems.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * 保存菜单数据
     */
    private void saveMenuChoice() {
        // Entry i of dineInItems was cloned from tangshi.get(i), so this assumes menuData's lists
        // have not changed size or order since initData.
        if (dineInItems.size() > 0) {
            for (int i = 0; i < dineInItems.size(); i++) {
                menuData.tangshi.get(i).is_check = dineInItems.get(i).is_check;
            }
        }
        if (takeoutItems.size() > 0) {
            for (int i = 0; i < takeoutItems.size(); i++) {
                menuData.waimai.get(i).is_check = takeoutItems.get(i).is_check;
            }
        }
        // Finishing by any other route skips this copy-back and discards the ticks.
        finish();
    }
}
