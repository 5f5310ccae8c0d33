/*
 * Screen where staff order dishes for a guest's table. On every resume, loadGoods fetches the menu
 * and table list. applyGuestData then sorts the dishes by first letter, updateCoverCharge sets the
 * per-diner seat-fee rules, and refreshDeskInfo binds the table passed in the intent. Taps on list
 * rows or in the cart panel, and the spec, real-time-price and diner-count dialogs, all write into
 * the CartManager singleton under the current boardId. After each change, updateTotalMoney,
 * updateCartBadge and refreshGoodsNumbers read the totals back. submitOrder posts the cart with
 * the shown total, clears the cart on success and opens the success page.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.event.FinishActivityEvent;
import com.cyvilor.cmfoodchain.store.adapter.CartGoodAdapter2;
import com.cyvilor.cmfoodchain.store.adapter.ChoiceTablePopAdapter;
import com.cyvilor.cmfoodchain.store.adapter.OrderFoodGuestAdapter;
import com.cyvilor.cmfoodchain.store.bean.CommitOrderBean;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.store.cart.CartManager;
import com.cyvilor.cmfoodchain.store.dialog.OrderFoodChoiceSpaceDialog;
import com.cyvilor.cmfoodchain.store.dialog.RealTimePriceDialog;
import com.cyvilor.cmfoodchain.store.dialog.UseDishNumDialog;
import com.cyvilor.cmfoodchain.utils.DensityUtils;
import com.cyvilor.cmfoodchain.utils.GoodsComparator;
import com.cyvilor.cmfoodchain.utils.LogUtils;
import com.cyvilor.cmfoodchain.utils.MathUtil;
import com.cyvilor.cmfoodchain.utils.NameIndexUtils;
import com.cyvilor.cmfoodchain.utils.WeakHandler;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.SideIndexBar;
import com.cyvilor.cmfoodchain.view.decoration.GridSpacingItemDecoration;
import com.cyvilor.cmfoodchain.view.decoration.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 为客点餐
 * </pre>
 */

public class OrderFoodForGuestActivity extends BaseActivity implements CartGoodAdapter2.CartQuantityListener2, OrderFoodGuestAdapter.OnCountChangeListener, OrderFoodChoiceSpaceDialog.OnSpecSelectListener, RealTimePriceDialog.OnPriceConfirmListener, UseDishNumDialog.OnUseDishNumListener {
    @BindView(R.id.all_num_tv)
    TextView allNumTv;
    @BindView(R.id.cart_rl)
    RelativeLayout cartRl;
    @BindView(R.id.cart_rv)
    RecyclerView cartRv;
    @BindView(R.id.commit_order_tv)
    TextView commitOrderTv;
    @BindView(R.id.food_rv)
    RecyclerView foodRv;
    @BindView(R.id.point_choose_tv)
    TextView pointChooseTv;
    @BindView(R.id.preview_tv)
    TextView previewTv;
    /**
     * The visibility of this row is also state: while it is VISIBLE a diner count must be entered
     * before commit, and the dialog prompts for one.
     */
    @BindView(R.id.rl_use_dish)
    RelativeLayout rlUseDish;
    /**
     * Slide-up cart list, toggled by the cart icon and hidden by tapping the dimmed top view or
     * when the cart empties.
     */
    @BindView(R.id.shop_cart_list_ll)
    LinearLayout shopCartListLl;
    @BindView(R.id.shopping_cart_ll)
    RelativeLayout shoppingCartLl;
    /**
     * Letter index; dragging it shows the letter in previewTv and scrolls the dish list to that
     * letter.
     */
    @BindView(R.id.side_index_bar)
    SideIndexBar sideIndexBar;
    @BindView(R.id.table_name_tv)
    TextView tableNameTv;
    @BindView(R.id.tip_title_rl)
    RelativeLayout tipTitleRl;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_v)
    View topV;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.tv_use_dish_num)
    TextView tvUseDishNum;

    /**
     * Menu rows shown by foodAdapter; applyGuestData replaces this reference with the server list,
     * and every position passed back by adapters and dialogs indexes into it.
     */
    private ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goodsList = new ArrayList<>();
    /**
     * Last successful menu response; null until loadGoods succeeds, so every reader checks it
     * first.
     */
    private OrderForGuestBean.OrderForGuestData guestData;
    private OrderFoodGuestAdapter foodAdapter;
    private CartGoodAdapter2 cartAdapter;
    private OrderFoodChoiceSpaceDialog choiceSpaceDialog;
    private PopupWindow cartPopup;
    /**
     * Non-null only while the table picker is showing; a second tap on the picker button dismisses
     * it through this reference.
     */
    private PopupWindow tablePopup;
    /**
     * Only delays hiding the index preview letter.
     */
    private WeakHandler handler = new WeakHandler(this);
    private boolean hasCertainly;
    private UseDishNumDialog useDishNumDialog;
    // 餐位费单价
    private double coverChargePrice = 0;
    /**
     * Current table id and key for every CartManager lookup; 0 means no table chosen yet, which
     * blocks opening the cart and committing.
     */
    private int boardId;
    /**
     * Table id as a string, first from the intent and later rewritten by the picker, so
     * refreshDeskInfo on the next resume reselects the same table.
     */
    private String deskId;
    private String deskName;
    private int addDish = 0; //加餐模式标记，非0时总金额不计餐位费

    // 就餐人数
    private int coverChargeNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_food_for_guest_activity;
    }

    /**
     * onStart runs again each time the screen returns, so the isRegistered check keeps EventBus
     * from a duplicate register; unregistering happens only in onDestroy.
     */
    @Override
    protected void onStart() {// 注册订阅者
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // This loading indicator can't be cancelled, and the loadGoods call from onResume shows
        // its own indicator next.
        showLoading("加载中", false);
        Intent intent = getIntent();
        if (intent != null) {
            deskName  = intent.getStringExtra("desk_info_name");
            deskId    = intent.getStringExtra("desk_info_id");
            // add_dish defaults to 0 when absent, which is the normal mode where the seat fee is
            // counted.
            addDish   = intent.getIntExtra("add_dish",0);
        }
        titleTv.setText("为客人点餐");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        foodRv.setLayoutManager(linearLayoutManager);
        // The adapter starts with the empty list; applyGuestData swaps in the real list through
        // setGoodsList.
        foodAdapter = new OrderFoodGuestAdapter(this, goodsList);
        foodAdapter.setCountChangeListener(this);
        foodRv.setAdapter(foodAdapter);
        bindClickListeners();

        // Each index change both flashes the letter and jumps the list to the first dish with that
        // letter.
        sideIndexBar.setOnIndexChangeListener((index, indexStr) -> {
            showPreview(indexStr);
            scrollToGoods(indexStr);
        });
        // 默认金额
        totalMoneyTv.setText(String.format("%s", 0.0));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        titleBackIv.setOnClickListener(this);
        cartRl.setOnClickListener(this);
        pointChooseTv.setOnClickListener(this);
        commitOrderTv.setOnClickListener(this);
        tvUseDishNum.setOnClickListener(this);
        topV.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载商品数据
        loadGoods();
    }

    /**
     * 刷新当前桌位信息
     */
    private void refreshDeskInfo() {
        // Nothing is bound only when both extras are missing; otherwise deskId is parsed as an
        // integer table id.
        if (TextUtils.isEmpty(deskName) && TextUtils.isEmpty(deskId)) return;

        boardId = Integer.parseInt(deskId);
        foodAdapter.setTableId(boardId);
        tableNameTv.setText(deskName);

        // 当前桌位状态为2时隐藏就餐人数布局
        if (guestData != null) {
            // Linear search for the chosen table; a status of 2 hides the diner-count row, which
            // in turn skips the diner-count prompt below and the commit check on diner count.
            ArrayList<OrderForGuestBean.OrderForGuestData.BoardData> board_list = guestData.board_list;
            if (board_list != null && board_list.size() > 0) {
                for (int i = 0; i < board_list.size(); i++) {
                    OrderForGuestBean.OrderForGuestData.BoardData boardData = board_list.get(i);
                    int boardIdBean = boardData.board_id;
                    if (boardId == boardIdBean) {
                        if (boardData.status == 2) {
                            rlUseDish.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
            // 初始化设置可以输入就餐人数
            tvUseDishNum.setEnabled(true);

            // 餐位费类型为0时弹出就餐人数输入框
            if (rlUseDish.getVisibility() == View.VISIBLE) {
                if ("0".equals(guestData.cover_charge_type) && coverChargeNum == 0) {
                    showUseDishDialog(0);
                }
            }
        }
        // 加载已选数量
        refreshGoodsNumbers();
        // 更新购物车徽标
        updateCartBadge();
        // 更新金额
        updateTotalMoney();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_rl://打开购物车
                // Carts are kept per table, so there is nothing to show before a table is chosen.
                if (boardId == 0) {
                    toastHelper.show("请选择桌位号");
                    return;
                }
                // Reads this table's selected dishes from the cart; an empty result stops here
                // with a toast instead of opening an empty panel.
                ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> allChoiceGoods = CartManager.getInstance()
                        .getChoiceGoods(boardId, false);
                if (allChoiceGoods == null || allChoiceGoods.size() <= 0) {
                    toastHelper.show("购物车饿扁了...");
                    return;
                }
                if (cartPopup != null) {
                    cartPopup.dismiss();
                    cartPopup = null;
                    return;
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                cartRv.setLayoutManager(linearLayoutManager);

                // A missing seat-fee status is passed to the cart adapter as "0".
                String cover_charge_status = guestData.cover_charge_status==null?"0":guestData.cover_charge_status;
                cartAdapter = new CartGoodAdapter2(this, allChoiceGoods, coverChargeNum,cover_charge_status,addDish);
                cartAdapter.setOnCartChangeListener(this);
                // The spacing decoration is added only on the first open, while no adapter is set
                // yet, so repeated opens don't stack extra gaps.
                if (cartRv.getAdapter() == null) {
                    cartRv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(1.0F)));
                }
                cartRv.setAdapter(cartAdapter);

                // The same tap shows or hides the panel, and a fresh adapter is built each time so
                // the panel reflects the current cart.
                if (shopCartListLl.getVisibility() == View.VISIBLE) {
                    shopCartListLl.setVisibility(View.GONE);
                } else {
                    shopCartListLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.point_choose_tv://选择桌位号
                // Acts as a toggle: if the picker is already open, this tap just closes it.
                if (tablePopup != null) {
                    tablePopup.dismiss();
                    tablePopup = null;
                    return;
                }
                // The picker opens only when the menu response included at least one table.
                if (guestData != null && guestData.board_list != null && guestData.board_list.size() > 0) {
                    tablePopup = showTableChoicePopup(tipTitleRl);
                }
                break;
            case R.id.title_back_iv://返回
                finish();
                break;
            case R.id.commit_order_tv:// 提交订单
                // Disabled first so a double tap can't post two orders; each early return below
                // and each server reply turns it back on.
                commitOrderTv.setEnabled(false);
                if (boardId == 0) {
                    toastHelper.show("请选择桌位号");
                    commitOrderTv.setEnabled(true);
                    return;
                }
                // A diner count is required only while the diner-count row is visible, that is
                // when the seat fee is charged per diner for this table.
                if (coverChargeNum == 0 && rlUseDish.getVisibility() == View.VISIBLE) {
                    toastHelper.show("请输入就餐人数");
                    commitOrderTv.setEnabled(true);
                    return;
                }

                ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> allChoiceGoods2 = CartManager.getInstance()
                        .getChoiceGoods(boardId, true);
                if (allChoiceGoods2 == null || allChoiceGoods2.size() <= 0) {
                    toastHelper.show("请选择商品");
                    commitOrderTv.setEnabled(true);
                    return;
                }
                // 购物车中为快捷备注商品类型进行处理，没有则清空
                OrderForGuestBean.OrderForGuestData.GoodsData goodsData;
                // "not" is the in-app marker for a dish with no quick note; it is sent to the
                // server as an empty string.
                for (int i = 0; i < allChoiceGoods2.size(); i++) {
                    goodsData = allChoiceGoods2.get(i);
                    if ("not".equals(goodsData.quick_note)) {
                        goodsData.quick_note = "";
                    }
                }
                // Closes the table picker so it isn't left open over the loading state.
                if (tablePopup != null) {
                    tablePopup.dismiss();
                    tablePopup = null;
                }
                submitOrder(allChoiceGoods2);
                break;

            case R.id.tv_use_dish_num:
                showUseDishDialog(coverChargeNum);
                break;

            case R.id.top_v:
                shopCartListLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> allChoiceGoods) {
        // Unlike the menu load, this indicator is shown as cancellable.
        showLoading("正在提交订单...", true);
        Map<String, Object> map = new HashMap<>();
        //订单获取所需信息
        map.put("board_id", boardId);// 桌位id
        // Table name and total are read from the views, so what the server gets is exactly what
        // the screen shows.
        map.put("board_num", tableNameTv.getText().toString().trim());// 桌位号名称
        String totalMoney = totalMoneyTv.getText().toString().trim();
        // Example: the text "65.0" passes isNumeric and is sent as that string; any text with
        // other characters is replaced by 0.
        map.put("total_amount", isNumeric(totalMoney) ? totalMoney : 0);// 订单总金额
        map.put("cover_charge_num", coverChargeNum);// 餐位就餐人数
        // The dish list goes as one JSON string field, with each dish's spec, note and count
        // fields as set by the dialogs.
        map.put("goods_list", new Gson().toJson(allChoiceGoods));// 商品列表

        ApiClient.getInstance().post("/cater/addorder", map, this, new JsonCallback<CommitOrderBean>(CommitOrderBean.class) {
            @SuppressWarnings({"ConstantConditions"})
            @Override
            public void onSuccess(Response<CommitOrderBean> response) {
                // Replies can arrive after the screen is gone; returning early avoids touching
                // views of a destroyed activity.
                if (destroyed) {
                    return;
                }
                if (response.body() == null) {
                    dismissLoading();
                    commitOrderTv.setEnabled(true);
                    return;
                }
                dismissLoading();
                CommitOrderBean datas = response.body();
                // On success the cart is cleared and the counters redrawn before the success page
                // opens and this screen finishes; on failure the server message is shown and the
                // button is enabled again.
                if (datas.result) {
                    // 提交成功，清空购物车并刷新商品数据
                    CartManager.getInstance().clearAll();
                    refreshGoodsNumbers();
                    updateCartBadge();
                    updateTotalMoney();
                    commitOrderTv.setEnabled(true);

                    // 跳转提交成功页面
                    Intent intent = new Intent(OrderFoodForGuestActivity.this, CommitOrderSuccessActivity.class);
                    // The order data from the reply is handed to the success page under the key
                    // order_result.
                    intent.putExtra("order_result", datas.data);
                    startActivity(intent);
                    finish();
                } else {
                    toastHelper.show(datas.msg);
                    commitOrderTv.setEnabled(true);
                }
            }

            @Override
            public void onError(Response<CommitOrderBean> response) {
                // The base callback's error handling runs first, then the loading state and button
                // are reset if the screen is still alive.
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
                commitOrderTv.setEnabled(true);
            }
        });
    }

    /**
     * 判断是不是数字类型
     *
     * @param str 字符串
     * @return true则为数字类型：false则为非数字类型
     */
    public boolean isNumeric(String str) {
        // matches() must cover the whole string, so "36.50" is true but "¥36" is false. Only
        // digits and dots are checked, not the number format.
        Pattern pattern = Pattern.compile("[0-9.]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 侧边索引条选中后滚动到对应商品
     *
     * @param indexStr 所选首字母
     */
    private void scrollToGoods(String indexStr) {
        // Takes the first row whose name starts with the chosen letter. Because applyGuestData
        // sorts by first letter, that row is the top of the group; if no name matches, the list
        // does not move.
        if (goodsList == null) {
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            if (indexStr.equals(NameIndexUtils.getFirstLetter(goodsList.get(i).goods_name))) {
                foodRv.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * 预览当前首字母
     *
     * @param indexStr 所选首字母
     */
    private void showPreview(String indexStr) {
        previewTv.setVisibility(View.VISIBLE);
        previewTv.setText(indexStr);
        // Cancelling the pending hide keeps the letter visible while the user drags, and hides it
        // 500 ms after the last change.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> previewTv.setVisibility(View.GONE), 500);
    }

    /**
     * 加载商品数据
     */
    private void loadGoods() {
        showLoading("加载数据中...", true);
        // Runs on every resume, so coming back from another screen refetches the menu and
        // reapplies the cart counts.
        ApiClient.getInstance().post("/cater/getallgoods", null, this, new JsonCallback<OrderForGuestBean>(OrderForGuestBean.class) {
            @Override
            public void onSuccess(Response<OrderForGuestBean> response) {
                if (destroyed) {
                    return;
                }
                if (response.body() == null) {
                    dismissLoading();
                    return;
                }
                dismissLoading();
                OrderForGuestBean datas = response.body();
                // A false result only shows the server message; the list and table state from the
                // previous load stay as they were.
                if (datas.result) {
                    applyGuestData(datas);
                } else {
                    toastHelper.show(datas.msg);
                }
            }

            @Override
            public void onError(Response<OrderForGuestBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * 获取数据后，加载数据到商品列表，根据首字母排序
     */
    private void applyGuestData(OrderForGuestBean datas) {
        guestData = datas.data;
        if (guestData == null) {
            return;
        }
        hasCertainly = guestData.has_certainly;
        // The adapter and the index search both use this new list from here on.
        goodsList = guestData.goods_list;

        // Seat-fee rules must be applied before refreshDeskInfo, which reads the row visibility
        // this call sets.
        updateCoverCharge();

        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                OrderForGuestBean.

                        OrderForGuestData.GoodsData pinYin = goodsList.get(i);
                // Each dish's first letter is stored on it before the sort; scrollToGoods
                // recomputes the letter from the name.
                pinYin.first_chart = NameIndexUtils.getFirstLetter(pinYin.goods_name);
            }
            // 按首字母排序
            Collections.sort(goodsList, new GoodsComparator());
        }

        // Needed because goodsList now points at a different list from the one the adapter was
        // built with.
        foodAdapter.setGoodsList(goodsList);

        // 刷新当前桌位信息
        refreshDeskInfo();
    }

    private void updateCoverCharge() {
        // 更新餐位费
        String cover_charge_status = guestData.cover_charge_status;
        // With no status in the response, the previous price, count and row visibility are left
        // unchanged.
        if (TextUtils.isEmpty(cover_charge_status)) {
            return;
        }

        // Status "1" turns the seat fee on. Type "0" means the fee is charged per entered diner;
        // any other type fixes the count at 1 diner. Any other status turns the fee off.
        if ("1".equals(cover_charge_status)) {
            coverChargePrice = Double.parseDouble(guestData.cover_charge_price);
            // 餐位费类型为0时显示就餐人数布局，其余类型按1人计算
            String cover_charge_type = guestData.cover_charge_type;
            // A charged fee with no type hides the row and keeps the current diner count.
            if (TextUtils.isEmpty(cover_charge_type)) {
                rlUseDish.setVisibility(View.GONE);
                return;
            }
            if ("0".equals(cover_charge_type)) {
                rlUseDish.setVisibility(View.VISIBLE);
            } else {
                coverChargeNum = 1;
                rlUseDish.setVisibility(View.GONE);
            }
        } else {
            coverChargePrice = 0;
            rlUseDish.setVisibility(View.GONE);
        }
    }

    /**
     * 显示选择桌位号
     */
    private PopupWindow showTableChoicePopup(View view) {
        PopupWindow window = new PopupWindow(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup builds its own view tree, so a null parent is passed to inflate.
        @SuppressLint("InflateParams") View tableChoice = inflater.inflate(R.layout.layout_pop_chice_table, null);
        RecyclerView tableRv = tableChoice.findViewById(R.id.table_pop_rv);

        // 桌位选择
        ChoiceTablePopAdapter tableAdapter = new ChoiceTablePopAdapter(this, guestData.board_list);
        // Only tables whose selector flag is set react; tapping any other table leaves the picker
        // open.
        tableAdapter.setOnTableSelectListener((boardInfo, position) -> {
            if (boardInfo != null && boardInfo.selector) {
                window.dismiss();
                tablePopup = null;
                // boardId, deskId and deskName are all rewritten, so the cart, the counters and
                // the next refreshDeskInfo follow the newly chosen table.
                boardId = boardInfo.board_id;
                deskId = String.valueOf(boardId);
                LogUtils.debug("boardId", "" + boardId);
                foodAdapter.setTableId(boardInfo.board_id);
                tableNameTv.setText(boardInfo.board_num);
                deskName = tableNameTv.getText().toString();

                // 桌位状态为1时按餐位费设置显示就餐人数，否则隐藏
                if (boardInfo.status == 1) {
                    // 更新是否展示餐位费
                    updateCoverCharge();
                    // Read after updateCoverCharge, which may have just shown or hidden the row.
                    int visibility = rlUseDish.getVisibility();
                    // 初始化设置可以输入就餐人数
                    tvUseDishNum.setEnabled(true);
                    // 餐位费类型为0且未输入人数时弹出就餐人数输入框
                    if (visibility == View.VISIBLE && "0".equals(guestData.cover_charge_type) && coverChargeNum == 0) {
                        // Same prompt as in refreshDeskInfo: a per-diner fee with no count yet
                        // opens the diner-count dialog.
                        showUseDishDialog(0);
                    }

                } else {
                    // Tables with any other status get no diner row, and the count is reset to 0
                    // so no seat fee is added to the total.
                    rlUseDish.setVisibility(View.GONE);
                    coverChargeNum = 0;
                }
                // 加载已选数量
                refreshGoodsNumbers();
                // 更新购物车徽标
                updateCartBadge();
                // 更新金额
                updateTotalMoney();
            }

        });
        // The table list is shown as a grid of 4 columns with 12 dp spacing.
        tableRv.setLayoutManager(new GridLayoutManager(this, 4));
        tableRv.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(12.0F), true));
        tableRv.setAdapter(tableAdapter);
        // The popup spans the full width and is as tall as its content, on a solid white
        // background.
        window.setContentView(tableChoice);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));


        // Coordinates come from MathUtil from the anchor and content views, and are applied
        // relative to the top-start corner.
        final int[] location = MathUtil.calculatePopLocation(view, tableChoice);
        window.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
        return window;
    }

    /**
     * 显示规格选择对话框
     */
    private void showChoiceSpaceDialog(int commodityNum) {
        // The dialog gets the dish and its list position; the position comes back in
        // onSpecSelected to find the same dish.
        choiceSpaceDialog = OrderFoodChoiceSpaceDialog.newInstance(goodsList.get(commodityNum), commodityNum);
        if (choiceSpaceDialog.isAdded()) {
            choiceSpaceDialog.dismissAllowingStateLoss();
        } else {
            choiceSpaceDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onSpecSelected(OrderForGuestBean.OrderForGuestData.GoodsData.SpecData specData,int position) {
        OrderForGuestBean.OrderForGuestData.GoodsData goodsData = goodsList.get(position);
        // A goods_unit_id of "0" marks a normally priced dish that goes straight to the cart. Any
        // other id opens the real-time price dialog, which finishes in onConfirm.
        if("0".equals(goodsData.goods_unit_id)){//非时价
            // 商品规格id:0表示无规格；商品规格名称：无规格为空字符串；价格：无规格为商品价格，否则为规格价格
            goodsData.spec_id = specData == null ? 0 : specData.id;
            // A null spec means "no spec": id 0, an empty name, and the dish keeps its base price.
            goodsData.spec_name = specData == null ? "" : specData.specification_name;
            goodsData.price = specData == null ? goodsData.price : specData.change_price;

            // Builds the quick note from the chosen remarks. Example: Spice chose [Mild] and Extra
            // chose [Egg, Ham], which builds "Spice:Mild ,Extra:Egg Ham ," before the trailing
            // comma is cut.
            StringBuffer stringBuffer = new StringBuffer();
            // 拼接所选备注并清空选择
            for(int i = 0; i<goodsData.note.size(); i++){
                OrderForGuestBean.OrderForGuestData.GoodsData.NoteData ingradientData = goodsData.note.get(i);
                List<String> list = ingradientData.choseRemarkList;
                if(list != null && list.size() > 0){
                    stringBuffer.append(ingradientData.note_name+":");
                    for(int j=0; j<list.size();j++){
                        stringBuffer.append(list.get(j) + " ");
                        if(j == list.size() - 1){
                            stringBuffer.append(",");
                        }
                    }
                    // Choices are cleared once copied, so the next time the dialog opens for this
                    // dish it starts empty.
                    ingradientData.choseRemarkList.clear();
                }
            }
            String note = stringBuffer.toString();
            if(!TextUtils.isEmpty(note) && note.length() > 0){
                // Drops only the final comma; when no remark was chosen, the note falls back to
                // the "not" marker, which commit turns into an empty string.
                note = note.substring(0, stringBuffer.length()-1);
                goodsData.quick_note = note;
            }else{
                goodsData.quick_note = "not";
            }

            LogUtils.info("JSON----", goodsData.quick_note + "-------------------------------->");
            stringBuffer.delete(0, stringBuffer.length());

            // The dish object itself, with spec, price and note now set, is what goes into the
            // cart.
            CartManager.getInstance().addGoods(goodsData);

            // 加载已选数量
            goodsData.number = CartManager.getInstance().getGoodsCount(boardId, goodsData.gid);
            // 更新列表
            foodAdapter.notifyItemChanged(position);
            // 更新金额
            updateTotalMoney();
            // 更新购物车徽标
            updateCartBadge();
        }else{
            // 显示时价商品价格输入对话框
            RealTimePriceDialog realtimePriceDialog = RealTimePriceDialog.newInstance(goodsData, specData, position);
            // The spec just picked is passed along, so the price dialog can finish the dish in
            // onConfirm.
            realtimePriceDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Starts from this table's dish total in CartManager, then adds the seat fee only when menu
     * data is loaded and addDish is 0.
     */
    private void updateTotalMoney() {
        // 加载商品总金额
        double allChoiceMoney = CartManager.getInstance().getTotalMoney(boardId);
        if (guestData != null) {
            if(addDish == 0){
                String cover_charge_price = guestData.cover_charge_price;
                if (!TextUtils.isEmpty(cover_charge_price)) {
                    // The fee is parsed from the response text each time and multiplied by
                    // coverChargeNum. Example: dishes 50, fee "5", 3 diners gives 65.
                    double coverChargePriceDouble = Double.valueOf(cover_charge_price);
                    double all = coverChargePriceDouble * coverChargeNum;
                    // An empty cart shows 0 even with diners set, so no order can total only the
                    // seat fee.
                    if (allChoiceMoney == 0) {
                        totalMoneyTv.setText(String.format("%s", MathUtil.roundMoney(allChoiceMoney)));
                    } else {
                        totalMoneyTv.setText(String.format("%s", MathUtil.roundMoney(allChoiceMoney + all)));
                    }
                } else {
                    totalMoneyTv.setText(String.format("%s", MathUtil.roundMoney(allChoiceMoney)));
                }
            }else{
                // 无餐位费
                totalMoneyTv.setText(String.format("%s", MathUtil.roundMoney(allChoiceMoney)));
            }

        } else {
            // 无餐位费
            totalMoneyTv.setText(String.format("%s", MathUtil.roundMoney(allChoiceMoney)));
        }
    }

    /**
     * 更新购物车徽标
     * 注：所选商品数量大于99时显示99+
     */
    private void updateCartBadge() {
        // 加载购物车商品数量
        int choiceNum = CartManager.getInstance().getTotalCount(boardId);
        // Example: 0 hides the badge, 42 shows "42", 120 shows "99+".
        if (choiceNum == 0) {
            allNumTv.setVisibility(View.GONE);
        } else if (choiceNum > 99) {
            allNumTv.setVisibility(View.VISIBLE);
            allNumTv.setText(String.format("%d+", 99));
        } else {
            allNumTv.setVisibility(View.VISIBLE);
            allNumTv.setText(choiceNum + "");
        }
    }

    /**
     * 加载已选数量每次更新都需要调用
     */
    private void refreshGoodsNumbers() {
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        // Counts are read per table, so switching tables shows that table's selections on the same
        // menu rows.
        for (int i = 0; i < goodsList.size(); i++) {
            OrderForGuestBean.OrderForGuestData.GoodsData goodsData = goodsList.get(i);
            goodsData.number = CartManager.getInstance().getGoodsCount(boardId, goodsData.gid);
        }
        // Rebinds the whole list because any row's count may have changed.
        foodAdapter.setGoodsList(goodsList);
    }

    /**
     * 从购物车中删除商品
     */
    private void removeGoods(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        //更新购物车数据
        CartManager.getInstance().removeGoods(goods);
        // 更新总金额
        updateTotalMoney();
        // 更新购物车徽标
        updateCartBadge();
        // 刷新列表已选数量
        refreshGoodsNumbers();
    }

    /**
     * 商品列表数量改变监听
     */
    @Override
    public void onCountChanged(int position, String operate) {
        // Positions beyond the current list are ignored; this can happen after a reload replaced
        // the list.
        if (position < goodsList.size()) {
            OrderForGuestBean.OrderForGuestData.GoodsData goodsData = goodsList.get(position);

            // Stamps the current table on the dish, and resets its note to the marker, before any
            // path adds it to the cart.
            goodsData.board_id = boardId;
            goodsData.quick_note = "not";

            if ("add".equals(operate)) {
                //规格
                List<OrderForGuestBean.OrderForGuestData.GoodsData.SpecData> specListData = goodsData.spec;
                //快捷
                List<OrderForGuestBean.OrderForGuestData.GoodsData.NoteData> listData = goodsData.note;
                // Dishes with specs or quick-note options always go through the spec dialog first,
                // which then adds them in onSpecSelected.
                if ((specListData != null && specListData.size() > 0) || (listData != null && listData.size() > 0)) {
                    showChoiceSpaceDialog(position);
                } else {
                    if("0".equals(goodsData.goods_unit_id)){
                        // A plain dish with no specs, no notes and unit id "0" goes straight into
                        // the cart, then all three counters are refreshed.
                        CartManager.getInstance().addGoods(goodsData);

                        // 更新购物车数据
                        updateTotalMoney();
                        updateCartBadge();

                        // 刷新列表已选数量，避免有规格点击数量不变化
                        refreshGoodsNumbers();
                    }else{
                        // A real-time-price dish with no specs goes to the price dialog with a
                        // null spec.
                        RealTimePriceDialog realtimePriceDialog = RealTimePriceDialog.newInstance(goodsData, null, position);
                        realtimePriceDialog.show(getSupportFragmentManager(), "");
                    }
                }
            } else {
                //规格
                List<OrderForGuestBean.OrderForGuestData.GoodsData.SpecData> specData = goodsData.spec;
                //快捷
                List<OrderForGuestBean.OrderForGuestData.GoodsData.NoteData> listData = goodsData.note;

                // Only dishes with no specs, no notes and unit id "0" can be reduced from the
                // list; the toasts send real-time, multi-spec and quick-note dishes to the cart
                // for removal.
                if(!"0".equals(goodsData.goods_unit_id)) {
                    toastHelper.show("时价商品请在购物车中删除");
                }else if (specData != null && specData.size() > 0) {
                    toastHelper.show("多规格商品请在购物车中删除");
                } else if (listData != null && listData.size() > 0) {
                    toastHelper.show("多快捷备注商品请在购物车中删除");
                } else {
                    removeGoods(goodsData);
                }
            }
        }
    }

    /**
     * 购物车改变
     */
    @Override
    public void onQuantityChanged(OrderForGuestBean.OrderForGuestData.GoodsData data, String operate) {
        // Called by the cart panel's own plus and minus buttons with the cart entry itself.
        if ("add".equals(operate)) {
            //更新购物车数据
            CartManager.getInstance().addGoods(data);
        } else {
            //更新购物车数据
            CartManager.getInstance().removeGoods(data);

            // 购物车中判断本桌选择了哪些商品，如果没有选择商品就隐藏购物车显示
            ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> allChoiceGoods = CartManager.getInstance()
                    .getChoiceGoods(boardId, false);
            // After a removal, an empty cart for this table hides both the panel and the badge.
            if (allChoiceGoods == null) {
                shopCartListLl.setVisibility(View.GONE);
                allNumTv.setVisibility(View.GONE);
            }
            if (allChoiceGoods.size() <= 0) {
                shopCartListLl.setVisibility(View.GONE);
                allNumTv.setVisibility(View.GONE);
            }

            // The adapter gets the fresh list so removed entries disappear from the panel.
            if (null != cartAdapter) {
                cartAdapter.setGoodsList(allChoiceGoods);
            }
        }
        cartAdapter.notifyDataSetChanged();

        // 更新购物车数据
        updateTotalMoney();
        // The menu list counts are refreshed as well, so they match the cart after changes made in
        // the panel.
        updateCartBadge();

        // 刷新列表已选数量，避免有规格点击数量不变化
        refreshGoodsNumbers();
    }

    /**
     * 关闭页面事件
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishiActivityEvent(FinishActivityEvent event) {
        // 关闭界面
        finish();
    }

    @Override
    protected void onDestroy() {// 反注册
        // Pairs with the register in onStart; this is the only unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 就餐人数输入对话框
     */
    private void showUseDishDialog(int num) {
        // 先关闭已有的对话框
        if (useDishNumDialog != null) {
            // Any earlier dialog is closed first, so only one diner-count dialog is shown.
            useDishNumDialog.dismissAllowingStateLoss();
        }
        // The new dialog opens with the current count and is shown under the tag "mealfee".
        useDishNumDialog = UseDishNumDialog.newInstance(num, true);
        useDishNumDialog.setOnUseDishNumListener(this);
        if (useDishNumDialog.isAdded()) {
            useDishNumDialog.dismissAllowingStateLoss();
        } else {
            useDishNumDialog.show(getSupportFragmentManager(), "mealfee");
        }
    }

    /**
     * 取消就餐人数输入对话框
     */
    private void dismissUseDishDialog() {
        // 对话框存在时关闭
        if (useDishNumDialog != null) {
            useDishNumDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 就餐人数更改
     */
    @Override
    public void onUseDishNumConfirm(int useDishNum) {
        // Stores the confirmed count, shows it in the row and closes the dialog.
        coverChargeNum = useDishNum;
        tvUseDishNum.setText(coverChargeNum + "");
        dismissUseDishDialog();
    }

    /**
     * 时价商品对话框输入完成回调处理函数
     */
    @Override
    public void onConfirm(OrderForGuestBean.OrderForGuestData.GoodsData data, OrderForGuestBean.OrderForGuestData.GoodsData.SpecData specData, int position, double goodsUnitNum) {
        // 商品规格id:0表示无规格；商品规格名称：无规格为空字符串；价格：无规格为商品价格，否则为规格价格
        data.spec_id = specData == null ? 0 : specData.id;
        // Same spec handling as onSpecSelected; in addition it stores the unit quantity entered
        // for the real-time-price dish.
        data.spec_name = specData == null ? "" : specData.specification_name;
        data.price = specData == null ? data.price : specData.change_price;
        // 时价单位数量
        data.goods_unit_num = goodsUnitNum;

        // 拼接所选备注并清空选择
        StringBuffer stringBuffer = new StringBuffer();
        // Same note building as in onSpecSelected: "name:choice choice ," for each note with
        // choices, the last comma cut, "not" when empty, and the choices cleared.
        for (int i = 0; i < data.note.size(); i++) {
            OrderForGuestBean.OrderForGuestData.GoodsData.NoteData ingradientData = data.note.get(i);
            List<String> list = ingradientData.choseRemarkList;
            if (list != null && list.size() > 0) {
                stringBuffer.append(ingradientData.note_name + ":");
                for (int j = 0; j < list.size(); j++) {
                    stringBuffer.append(list.get(j) + " ");
                    if (j == list.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                ingradientData.choseRemarkList.clear();
            }
        }
        String note = stringBuffer.toString();
        if (!TextUtils.isEmpty(note) && note.length() > 0) {
            note = note.substring(0, stringBuffer.length() - 1);
            data.quick_note = note;
        } else {
            data.quick_note = "not";
        }

        LogUtils.info("JSON----", data.quick_note + "-------------------------------->");
        stringBuffer.delete(0, stringBuffer.length());

        // Adds the finished dish under its board_id, then refreshes only its row, the total and
        // the badge.
        CartManager.getInstance().addGoods(data);

        // 加载已选数量
        data.number = CartManager.getInstance().getGoodsCount(boardId, data.gid);
        // 更新列表
        foodAdapter.notifyItemChanged(position);
        // 更新金额
        updateTotalMoney();
        // 更新购物车徽标
        updateCartBadge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; every handler above reads them.
        ButterKnife.bind(this);
    }

}
