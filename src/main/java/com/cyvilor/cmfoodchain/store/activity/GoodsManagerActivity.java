/*
 * Edits the goods of one menu. Categories from the server fill the left list, and the goods of the
 * selected category are copied into a single shared list shown on the right. Each onResume fetches
 * the whole menu again, and showGoodsList rebuilds the goods adapter, keeping the previous
 * category index when it is still in range. In sort mode goods can be dragged; moves reorder only
 * goodsList, and saveGoodsOrder sends that order for the selected category and then reloads.
 * Per-good actions (list on/off, sell-out, delete) go to the server and patch the local item only
 * after a success code, while delivery mode adds a popup to import goods from another delivery
 * menu or delete this one.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.GoodsAdapter;
import com.cyvilor.cmfoodchain.store.adapter.GoodsCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.store.bean.MenuWaimaiBean;
import com.cyvilor.cmfoodchain.store.dialog.CopyGood2MenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.ImportTakeOutMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.TakeOutManageDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.NoOpActionListener;
import com.cyvilor.cmfoodchain.view.drag.touch.GoodsTouchHelper;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 商品管理页（左侧分类，右侧商品列表）
 */
public class GoodsManagerActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        CommonDialog.OnDialogClickListener, GoodsAdapter.OnGoodsActionListener,
        GoodsCategoryAdapter.CategoryClickListener, ImportTakeOutMenuDialog.OnMenuChosenListener, TakeOutManageDialog.ManageListener {

    @BindView(R.id.category_rv)
    RecyclerView categoryRv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.create_good_ll)
    LinearLayout createGoodLl;
    @BindView(R.id.create_good_tv)
    TextView createGoodTv;
    /**
     * Shown instead of llGoodList when the menu has no categories; showGoodsList always switches
     * the two together.
     */
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_good_list)
    LinearLayout llGoodList;

    private GoodsCategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;
    private GoodsTouchHelper dragHelper;
    //记录当前选中的分类
    private int selectedIndex;
    /**
     * Id of the selected category, sent as cid when saving the order; reset to null when the
     * server returns no categories.
     */
    private String selectedCid;
    /**
     * Taken from the intent, then replaced by the menuid the server returns with each goods list,
     * or by a result with request code 10.
     */
    private String menuId;
    private CopyGood2MenuDialog copyGoodDialog;
    private TakeOutManageDialog takeOutManageDialog;
    private ImportTakeOutMenuDialog importTakeOutDialog;
    @BindView(R.id.goods_more_cb)
    CheckBox goodsMoreCb;
    public final int maxCount = 10;

    /**
     * Replaced wholesale by the server list in showGoodsList, so it can become null; each category
     * carries its own goods_list and a selector flag for the highlight.
     */
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> categoryList = new ArrayList<>();
    /**
     * One instance for the activity's lifetime, shared with every GoodsAdapter built here; it is
     * cleared and refilled in place, never reassigned, and drag moves reorder it without touching
     * the category's goods_list.
     */
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData.GoodData> goodsList = new ArrayList<>();

    /**
     * Delivery variant flag: sent as is_waimai with the list and save requests, and it decides
     * whether the more checkbox opens a popup or toggles sort mode directly.
     */
    private boolean isTakeOut = false;

    /**
     * Delivery menus that have goods, appended by loadWaimaiMenus and handed to the import dialog;
     * it stays empty until that request succeeds.
     */
    private ArrayList<MenuWaimaiBean.MenuData> waimaiMenus = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_manager;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras leave menuId null and isTakeOut false.
        if (intent != null) {
            menuId = intent.getStringExtra("menu_id");
            isTakeOut = intent.getBooleanExtra("is_take_out", false);
            setTitle(intent.getStringExtra("menuName"));
        }
        // The save action starts hidden and appears only while sort mode is on.
        showActionButtons(new int[]{R.string.text_save}, false);
        saveTv.setVisibility(View.GONE);

        if (isTakeOut) {
            goodsMoreCb.setText(R.string.text_more);
        } else {
            goodsMoreCb.setText(R.string.text_goods_sort);
        }
        createGoodLl.setOnClickListener(this);
        goodsMoreCb.setOnCheckedChangeListener(this);

        initRecyclerViews();

        //请求外卖menuList
        waimaiMenus.clear();
        // Fetched only here and not on each resume, so the import dialog lists the menus as they
        // were when the page opened.
        loadWaimaiMenus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading("加载中...", false);
        // Reloads the whole menu on every resume, including the first one right after initData.
        loadGoodsList();
    }

    /**
     * Posts menuid and is_waimai; on a successful result it adopts the server's menuid and renders
     * the categories, otherwise it shows the server message, and replies arriving after destroy
     * are ignored.
     */
    private void loadGoodsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getgoodslist", params,
                this, new JsonCallback<GoodsManagementBean>(GoodsManagementBean.class) {
                    @Override
                    public void onSuccess(Response<GoodsManagementBean> response) {
                        if (!destroyed && response.body() != null) {
                            hideLoading();
                            GoodsManagementBean bean = response.body();
                            if (bean.result) {
                                menuId = bean.data.menuid;
                                //显示数据
                                showGoodsList(bean.data.goods);
                            } else {
                                toastHelper.show(bean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<GoodsManagementBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showGoodsList(ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> list) {
        // Keeps the server's list object itself, so later selector and goods_list changes act on
        // it directly.
        categoryList = list;
        //空视图的显示
        if (categoryList != null && categoryList.size() > 0) {
            llEmptyView.setVisibility(View.GONE);
            llGoodList.setVisibility(View.VISIBLE);
            // Keeps the previous selection across reloads; for example index 4 with only 3
            // categories falls back to 0.
            selectedIndex = selectedIndex < categoryList.size() ? selectedIndex : 0;
            categoryList.get(selectedIndex).selector = true;
            selectedCid = categoryList.get(selectedIndex).cid;
            goodsList.clear();
            loadCategoryGoods(selectedIndex);
        } else {
            goodsList.clear();
            selectedCid = null;
            llEmptyView.setVisibility(View.VISIBLE);
            llGoodList.setVisibility(View.GONE);
        }

        // A new adapter over the same goodsList is built on every reload, so its listener is
        // attached again here.
        goodsAdapter = new GoodsAdapter(this, goodsList);
        goodsAdapter.setListener(this);
        goodsRv.setAdapter(goodsAdapter);

        // Repeats the status choice from loadCategoryGoods so the no-category branch above also
        // ends in the empty state.
        if (goodsList != null && goodsList.size() > 0) {
            statusLayout.showContent();
        } else {
            statusLayout.showEmpty();
        }
        //UI显示
        goodsAdapter.notifyDataSetChanged();
        // The category adapter gets the same list, with the selected entry's selector flag already
        // set.
        categoryAdapter.setGoodsList(categoryList);
    }

    /**
     * Called once from initData before any data arrives, so categoryAdapter exists when
     * showGoodsList later hands it the server list.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoryAdapter = new GoodsCategoryAdapter(this, categoryList);
        categoryAdapter.setCategoryListener(this);
        categoryRv.setLayoutManager(layoutManager);
        categoryRv.setAdapter(categoryAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        goodsRv.setLayoutManager(layoutManager1);
        // Drag moves reorder goodsList through moveGood; returning false refuses the move when the
        // server gave a null category list.
        dragHelper = new GoodsTouchHelper(new NoOpActionListener() {

            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                if (categoryList == null) {
                    return false;
                }
                moveGood(fromPosition, toPosition);
                return true;
            }
        });
        dragHelper.attachToRecyclerView(goodsRv);
        // Starts with setSwipeEnabled(false); both sort toggles later pass their checked state to
        // it.
        dragHelper.setSwipeEnabled(false);
        initStatusLayout(goodsRv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.category_ll:
                // Opens category management for the current menu, passing the id under the key
                // Menu_Id.
                Intent intent = new Intent(this, ManagementCategoryActivity.class);
                intent.putExtra("Menu_Id", menuId);
                startActivity(intent);
                break;
            case R.id.create_good_ll://新增商品
                showAddGoodsPopup(createGoodLl);
                break;
            case R.id.save_tv://保存商品排序
                saveGoodsOrder();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Delivery mode uses this checkbox only to open the popup, so the uncheck done by the
        // popup's dismiss handler does nothing; the regular mode toggles sort mode directly.
        if (isTakeOut) {
            //显示更多
            if (isChecked) {
                showSortPopup(goodsMoreCb);
            }
        } else {
            //显示保存
            if (isChecked) {
                toastHelper.show("长按并拖动，改变商品排序");
                saveTv.setVisibility(View.VISIBLE);
            } else {
                saveTv.setVisibility(View.GONE);
            }
            if (goodsAdapter != null) {
                goodsAdapter.setSortMode(isChecked);
            }
            if (dragHelper != null) {
                dragHelper.setSwipeEnabled(isChecked);
            }
        }
    }

    /**
     * Builds a fresh popup on each open, so its sort checkbox always starts unchecked; the import
     * and delete entries and their divider lines appear only in delivery mode.
     */
    private PopupWindow showSortPopup(View anchor) {
        PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_all_nore, null);
        CheckBox goodSortCb = view.findViewById(R.id.good_sort_cb);
        TextView importTv = view.findViewById(R.id.tv_import_menu);
        TextView deleteTv = view.findViewById(R.id.tv_delete_menu_take_out);
        View importView = view.findViewById(R.id.view_line_import);
        View deleteView = view.findViewById(R.id.view_line_delete);

        if (isTakeOut) {
            importTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);

            importView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            importTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);

            importView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

        // measure(0, 0) is an unspecified measure that yields the content's natural height before
        // showing, which the placement below needs to put the popup above the anchor.
        view.measure(0, 0);
        int popupHeight = view.getMeasuredHeight();
        // Checking sort turns on sort mode exactly as the regular-mode checkbox does, then closes
        // the popup.
        goodSortCb.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                toastHelper.show("长按并拖动，改变商品排序");
                saveTv.setVisibility(View.VISIBLE);
            } else {
                saveTv.setVisibility(View.GONE);
            }
            popupWindow.dismiss();

            if (goodsAdapter != null) {
                goodsAdapter.setSortMode(isChecked);
            }
            if (dragHelper != null) {
                dragHelper.setSwipeEnabled(isChecked);
            }

        }));

        importTv.setOnClickListener(v -> {
            // Manage types 0 and 1 are what onConfirm maps back to import and delete.
            showTakeOutManageDialog(0);
            popupWindow.dismiss();
        });
        deleteTv.setOnClickListener(v -> {
            showTakeOutManageDialog(1);
            popupWindow.dismiss();
        });

        // The listener is removed first so resetting the inner checkbox does not switch sort mode
        // off again; unchecking goodsMoreCb lets the next tap reopen the popup.
        popupWindow.setOnDismissListener(() -> {
            goodSortCb.setOnCheckedChangeListener(null);
            goodSortCb.setChecked(false);
            goodsMoreCb.setChecked(false);
            goodSortCb.setTextColor(getResources().getColor(R.color.color_555555));
        });

        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, the transparent background lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: anchor at x=100, y=1800, width 200, popup height 300 gives x=150, y=1500, so
        // the popup's bottom edge meets the anchor's top.
        int popupX = location[0] + anchor.getWidth() / 4;
        int popupY = location[1] - popupHeight;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);
        return popupWindow;
    }


    /**
     * Placed the same way as showSortPopup; both entries need at least one category, otherwise
     * they only show a prompt and close.
     */
    private PopupWindow showAddGoodsPopup(View anchor) {
        PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_add_goods, null);
        view.measure(0, 0);
        int popupHeight = view.getMeasuredHeight();
        TextView singleAddTv = view.findViewById(R.id.menu_singer_add);
        TextView batchAddTv = view.findViewById(R.id.menu_batch_add);

        singleAddTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddGoodActivity.class);
            //分类列表如果为空，请创建分类
            if (categoryList != null && categoryList.size() > 0) {
                // title is passed as a string resource id, not text, and the page also receives
                // the full category list to choose from.
                intent.putExtra("title", R.string.text_add_good);
                intent.putParcelableArrayListExtra("cate_array", categoryList);
                if (isTakeOut) {
                    // The delivery flag is added only in delivery mode and uses a different key
                    // from the batch page's is_take_out.
                    intent.putExtra("is_take_out_add", true);
                }
                startActivity(intent);
                popupWindow.dismiss();
            } else {
                toastHelper.show("请添加分类");
                popupWindow.dismiss();
            }
        });
        batchAddTv.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, BatchAddGoodsActivity.class);
            // The batch page always receives is_take_out, true or false.
            intent.putExtra("is_take_out", isTakeOut);
            intent.putParcelableArrayListExtra("cate_array", categoryList);
            if (categoryList != null && categoryList.size() > 0) {

                startActivity(intent);
                popupWindow.dismiss();
            } else {
                toastHelper.show("请添加分类");
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int popupX = location[0] + anchor.getWidth() / 4;
        int popupY = location[1] - popupHeight;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);
        return popupWindow;


    }


    @Override
    public void onCategoryClick(GoodsManagementBean.GoodsManagementData.GoodListData goodsBean, int position, String id) {
        // The list is non-empty only after showGoodsList, which also builds goodsAdapter, so the
        // adapter calls below run only once it exists.
        if (categoryList == null || categoryList.size() <= 0) {
            return;
        }
        //取消之前的选中
        categoryList.get(selectedIndex).selector = false;
        // selectedIndex still holds the old position here and is updated only after the goods are
        // reloaded.
        categoryList.get(position).selector = true;
        //Adapter的显示
        categoryAdapter.setGoodsList(categoryList);
        // Refills goodsList from the category's stored goods_list, which drops any unsaved drag
        // order of the previous category.
        loadCategoryGoods(position);
        goodsAdapter.setGoodsList(goodsList);
        selectedIndex = position;
        selectedCid = id;
    }

    @Override
    public void onGoodAction(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good, String action) {
        //编辑
        if (TextUtils.isEmpty(action)) {
            Intent intent = new Intent(this, AddGoodActivity.class);
            intent.putExtra("title", R.string.text_edit_good);
            intent.putExtra("data", good);
            if (isTakeOut) {
                intent.putExtra("is_take_out_add", true);
            }
            intent.putParcelableArrayListExtra("cate_array", categoryList);
            startActivity(intent);
        } else {
            //复制
            showCopyGoodDialog(good);
        }
    }

    @Override
    public void onGoodActionAtPosition(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good, String action, int position) {
        // Each action toggles from the current value: status 1 sends false and status 0 sends
        // true; sellout_status 1 sends true and 0 sends false; unknown actions do nothing.
        switch (action) {
            case "up_down": //上下架
                dealGood(good, good.gid, "status", good.status != 1, position);
                break;
            case "sellout": //估清
                dealGood(good, good.gid, "sellout_status", good.sellout_status == 1, position);
                break;
            case "delete": //删除
                // Delete sends false, which dealGood puts under sellout_status like every action
                // other than status.
                dealGood(good, good.gid, "delete", false, position);
                break;
        }
    }


    /**
     * Posts goods_id and action with one flag: status for the status action, sellout_status for
     * the others. The reply message is always shown, and the local item is patched only when the
     * reply code is 0.
     */
    private void dealGood(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good, String gid, final String action,
                          boolean value, final int adapterPosition) {
        showLoading("处理中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", gid);
        params.put("action", action);
        if ("status".equals(action)) {
            params.put("status", value);
        } else {
            params.put("sellout_status", value);
        }
        ApiClient.getInstance().post("/cater/dealgoods", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            hideLoading();
                            if (response != null && response.body() != null) {
                                BaseBean bean = response.body();
                                toastHelper.show(bean.msg);
                                // Success here is code == 0, while the list and save calls test
                                // result.
                                if (bean.code == 0) {
                                    //更新设置
                                    switch (action) {
                                        case "status":
                                            // status mirrors the flag sent: true becomes 1, false
                                            // becomes 0.
                                            if (value) {
                                                good.status = 1;
                                            } else {
                                                good.status = 0;
                                            }
                                            goodsAdapter.notifyItemChanged(adapterPosition);
                                            break;
                                        case "delete":
                                            //删除成功，刷新UI
                                            if (adapterPosition < goodsList.size()) {
                                                goodsList.remove(adapterPosition);
                                                categoryList.get(selectedIndex).goods_list.remove(good);
                                            }
                                            goodsAdapter.notifyDataSetChanged();
                                            break;
                                        case "sellout_status":
                                            // sellout_status is written inverted: sending true
                                            // (current value 1) sets 0 and sending false sets 1,
                                            // so each success flips it.
                                            if (value) {
                                                good.sellout_status = 0;
                                            } else {
                                                good.sellout_status = 1;
                                            }
                                            goodsAdapter.notifyItemChanged(adapterPosition);
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                        }
                    }
                });
    }


    private void showCopyGoodDialog(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good) {
        // A new dialog carrying the good and the current menuId is made on each request.
        copyGoodDialog = CopyGood2MenuDialog.newInstance(good, menuId);
        if (!copyGoodDialog.isAdded()) {
            copyGoodDialog.show(getSupportFragmentManager(), "");
        } else {
            copyGoodDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNegativeClick(DialogFragment fragment, int postion) {
        // Discards an unsaved drag order by refilling goodsList from the selected category's
        // stored goods.
        loadCategoryGoods(selectedIndex);
        goodsAdapter.setGoodsList(goodsList);
    }

    @Override
    public void onPositiveClick(DialogFragment fragment, int postion) {
        // Confirming saves the current order.
        saveGoodsOrder();
    }

    /**
     * Sends the selected category id and the whole goodsList in its current order as URL-encoded
     * JSON. On success it hides the save button and reloads, leaving the loading indicator for
     * loadGoodsList to hide; every other outcome hides it here.
     */
    private void saveGoodsOrder() {
        showLoading("保存中...", false);
        Map<String, Object> params = new HashMap<>();
        // cid is null when there are no categories.
        params.put("cid", selectedCid);
        params.put("is_waimai", isTakeOut);
        params.put("goods_list", URLEncoder.encode(new Gson().toJson(goodsList)));

        ApiClient.getInstance().post("/cater/editgoodslist", params,
                this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed && response.body() != null) {
                            toastHelper.show(response.body().msg);
                            if (response.body().result) {
                                saveTv.setVisibility(View.GONE);
                                loadGoodsList();
                            } else {
                                hideLoading();
                            }
                        } else if (!destroyed) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                        }
                    }
                });
    }


    /**
     * Copies the category's goods_list into goodsList rather than sharing it, so drag moves leave
     * the stored data alone until a save and reload. Callers pass a valid index into a non-null
     * categoryList and notify the goods adapter themselves.
     */
    private void loadCategoryGoods(int position) {
        //更新Goods列表的显示
        ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData.GoodData> list = categoryList.get(position).goods_list;
        goodsList.clear();
        if (list != null && list.size() > 0) {
            //如果有商品，移除点位图
            goodsList.addAll(list);
            statusLayout.showContent();
        } else {
            statusLayout.showEmpty();
        }
    }

    /**
     * Moves one item by adjacent swaps; for example, from 1 to 3 swaps (1,2) then (2,3), so the
     * item lands at 3 and the items at 2 and 3 shift up to 1 and 2, which matches a single
     * notifyItemMoved.
     */
    private void moveGood(int fromPosition, int toPosition) {

        if (goodsList != null && goodsList.size() > 0) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(goodsList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(goodsList, i, i - 1);
                }
            }
            goodsAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }
        switch (requestCode) {
            // Code 10 carries a replacement menu id under Menu_Id; other codes are ignored.
            case 10:
                menuId = data.getStringExtra("Menu_Id");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity before teardown; callbacks that still arrive
        // check destroyed.
        ApiClient.getInstance().cancel(this);
        super.onDestroy();
    }


    private void showTakeOutManageDialog(int manageType) {
        // An earlier manage dialog is dismissed first, so only one is open at a time.
        if (takeOutManageDialog != null) {
            takeOutManageDialog.dismissAllowingStateLoss();
        }
        takeOutManageDialog = TakeOutManageDialog.newInstance(manageType);
        takeOutManageDialog.setListener(this);
        if (!takeOutManageDialog.isAdded()) {
            takeOutManageDialog.show(getSupportFragmentManager(), "mTakeOutManageDialog");
        } else {
            takeOutManageDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(int type) {
        // The type is the manageType the dialog was created with: 0 imports and 1 deletes.
        switch (type) {
            //导入
            case 0:
                showImportMenuDialog();
                break;
            //删除
            case 1:
                deleteTakeOutMenu();
                break;
        }
    }

    /**
     * 删除外卖菜单
     */
    public void deleteTakeOutMenu() {
        // On success the page finishes, because the menu it shows no longer exists; on failure
        // only the message is shown.
        showLoading("删除中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);

        ApiClient.getInstance().post("/cater/deletewaimaimenu", params,
                this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            hideLoading();
                            if (response != null && response.body() != null) {
                                BaseBean bean = response.body();
                                if (bean.result) {
                                    toastHelper.show(bean.msg);
                                    finish();
                                } else {
                                    toastHelper.show(bean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                        }
                    }
                });

    }


    /**
     * 加载外卖菜单
     */
    private void loadWaimaiMenus() {
        // Posts with no parameters and keeps only menus flagged is_goods; there is no onError
        // handling here, so a failure adds nothing.
        ApiClient.getInstance().post("/cater/getmenulistbywaimai",
                null, this, new JsonCallback<MenuWaimaiBean>(MenuWaimaiBean.class) {
                    @Override
                    public void onSuccess(Response<MenuWaimaiBean> response) {
                        if (!destroyed && response != null && response.body() != null) {
                            MenuWaimaiBean bean = response.body();
                            if (bean.result) {
                                ArrayList<MenuWaimaiBean.MenuData> list = bean.data;
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        MenuWaimaiBean.MenuData menu = list.get(i);
                                        if (menu.is_goods) {
                                            // Appends without clearing; initData clears the list
                                            // before the only request.
                                            waimaiMenus.add(menu);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }


    private void showImportMenuDialog() {
        if (importTakeOutDialog != null) {
            importTakeOutDialog.dismissAllowingStateLoss();
        }
        // Passes the menus loaded so far, so the dialog gets an empty list if loadWaimaiMenus has
        // not yet succeeded.
        importTakeOutDialog = ImportTakeOutMenuDialog.newInstance(waimaiMenus);
        importTakeOutDialog.setListener(this);
        if (!importTakeOutDialog.isAdded()) {
            importTakeOutDialog.show(getSupportFragmentManager(), "mImportTakeOutMenuDialog");
        } else {
            importTakeOutDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onMenuChosen(String id, String name) {
        //跳转至选择商品列表（选中的商品至外卖列表）
        Intent intent = new Intent(this, TakeOutImportGoodsActivity.class);
        // The chosen menu's id and name go to the import page under the same keys this page reads,
        // menu_id and menuName.
        intent.putExtra("menu_id", id);
        intent.putExtra("menuName", name);
        startActivity(intent);
    }
}
