/*
 * Builds a member-system screen with a vertical list of two menu categories, each holding a fixed
 * set of icon-and-label entries created locally, plus a search button. initView first routes the
 * back and search clicks to onClick, then fills menuList and attaches the adapter with a
 * bottom-spacing decoration. Taps on menu entries arrive in onMenuClick, which has an empty body.
 * A search from the dialog only shows a toast with the entered phone. No network call is made
 * here.
 */
package com.cyvilor.cmfoodchain.store.activity.member;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.home.bean.ShopMenuListBean;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;
import com.cyvilor.cmfoodchain.store.adapter.MembershipSystemAdapter;
import com.cyvilor.cmfoodchain.store.dialog.SearchMemberInfoDialog;

import java.util.ArrayList;
import java.util.List;

public class MembershipSystemActivity extends BaseActivity implements MembershipSystemAdapter.OnCategoryMenuClickListener, SearchMemberInfoDialog.PhoneSearchListener {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_shop_total_count)
    TextView tvShopTotalCount;
    @BindView(R.id.tv_last_week_new)
    TextView tvLastWeekNew;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_member_sales_number)
    TextView tvMemberSalesNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled by initRecyclerView with one ShopMenuListBean per category; each category title is
     * also the key given to buildMenuItems.
     */
    private List<ShopMenuListBean> menuList = new ArrayList<>();
    private MembershipSystemAdapter menuAdapter;
    private SearchMemberInfoDialog searchDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_system;
    }

    @Override
    protected void initView() {
        bindClickListeners();
        initRecyclerView();
    }

    private void bindClickListeners() {
        titleBackIv.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Cleared first so a second call does not double the categories.
        menuList.clear();
        // Each title must match a case label in buildMenuItems exactly; a mismatch gives an empty
        // entry list, not an error.
        menuList.add(new ShopMenuListBean("基础设置", buildMenuItems("基础设置")));
        menuList.add(new ShopMenuListBean("会员卡管理", buildMenuItems("会员卡管理")));
        menuAdapter = new MembershipSystemAdapter(this, menuList);
        menuAdapter.setOnCategoryMenuClickListener(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // An item for which parent.getChildAdapterPosition(view) returns 1 gets no bottom
                // gap; every other item gets a dp_10 gap.
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
            }
        });
        recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void onClick(View v) {
        // Does not call super, so only the two ids below get a response.
        switch (v.getId()) {
            case R.id.iv_search:
                showSearchDialog();
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * Returns a new list for the given category; a type with no matching case skips the switch and
     * yields an empty list. For example, the second category yields five entries in the order
     * written. The local list shadows the menuList field and does not change it.
     */
    private List<StoreMenuBean> buildMenuItems(String type) {
        List<StoreMenuBean> menuList = new ArrayList<>();
        menuList.clear();
        switch (type) {
            case "基础设置":
                menuList.add(new StoreMenuBean(R.drawable.ic_member_integral, "积分设置"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_recharge, "充值设置"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_card, "创建卡种"));
                break;
            case "会员卡管理":
                menuList.add(new StoreMenuBean(R.drawable.ic_member_sendcard, "发卡"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_manage, "会员管理"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_exchange, "积分兑换"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_money, "会员储值"));
                menuList.add(new StoreMenuBean(R.drawable.ic_member_retreat, "会员退卡"));
                break;

        }
        return menuList;
    }

    @Override
    public void onMenuClick(int categoryPosition, int menuPosition) {

    }

    private void showSearchDialog() {
        // Any earlier dialog is dismissed before the field is replaced, so the activity keeps a
        // reference to only one dialog.
        if (searchDialog != null) {
            searchDialog.dismissAllowingStateLoss();
        }
        searchDialog = SearchMemberInfoDialog.newInstance();
        searchDialog.setSearchListener(this);
        // The new instance is shown under the tag mMemberInfoDialog only if it is not already
        // added; otherwise it is dismissed.
        if (!searchDialog.isAdded()) {
            searchDialog.show(getSupportFragmentManager(), "mMemberInfoDialog");
        } else {
            searchDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSearch(String phone) {
        // Only shows the phone string received from the dialog.
        toastHelper.showToast(phone);
    }
}
