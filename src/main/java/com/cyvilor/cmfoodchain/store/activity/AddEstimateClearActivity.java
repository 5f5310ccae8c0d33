/*
 * Lets the user pick a menu, then a category in it, and add that category's goods to the server's
 * estimate list, either one item per tap or several at once in batch mode. loadEstimateList
 * fetches every menu with its categories and goods at start, filling estimateList and menuList.
 * onMenuChosen copies the matching menu's categories into categoryList, and onCategoryChosen
 * copies that category's goods into goodsList, which the adapter displays. initRecyclerView
 * creates these lists, so it must run before the load. The is_waimai flag from the intent goes
 * with both requests, and a successful add closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.AddEstimateClearAdapter;
import com.cyvilor.cmfoodchain.store.bean.AddEstimateClearBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceCategoryDialog;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceMenuDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for goods taps from the adapter and for picks in both dialogs. onClick
 * also handles the title bar's action button, save_tv, which comes from the base class.
 */
public class AddEstimateClearActivity extends BaseTitleActivity implements AddEstimateClearAdapter.OnGoodsClickListener,
        ChoiceCategoryDialog.OnCategoryChosenListener, ChoiceMenuDialog.OnMenuChosenListener {

    @BindView(R.id.tv_choice_menu)
    TextView tvChoiceMenu;
    @BindView(R.id.tv_choice_category)
    TextView tvChoiceCategory;
    @BindView(R.id.recycler_view_add)
    RecyclerView recyclerView;
    @BindView(R.id.ll_batch_add)
    LinearLayout llBatchAdd;

    /**
     * Holds the current menu and category choices. Each one is passed to its dialog as the
     * preselected item, and its selector flag is cleared when a new choice replaces it.
     */
    private MenuListBean.MenuData selectedMenu;
    private AddEstimateClearBean.AddEstimateClearData.CategoryData selectedCategory;
    /**
     * Holds the server record whose menu_id matches selectedMenu; only onMenuChosen sets it.
     */
    private AddEstimateClearBean.AddEstimateClearData selectedEstimate;
    private ChoiceMenuDialog choiceMenuDialog;
    private ChoiceCategoryDialog choiceCategoryDialog;
    /**
     * Gets one entry per loaded record, in the same order, each built from that record's menu_id
     * and menu_name.
     */
    private ArrayList<MenuListBean.MenuData> menuList;
    private ArrayList<AddEstimateClearBean.AddEstimateClearData> estimateList;
    /**
     * Is the same list instance the adapter was built with, so it is cleared and refilled in place
     * and then followed by notifyDataSetChanged.
     */
    private ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData> goodsList;
    private ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categoryList;
    private AddEstimateClearAdapter adapter;
    /**
     * takeOut is read from the intent and sent as is_waimai. batchMode is true while the action
     * button reads cancel and the batch bar is visible.
     */
    private boolean takeOut = false;
    private boolean batchMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_estimate_clear;
    }

    @Override
    protected void initData() {
        setTitle("添加商品");
        showActionButtons(new int[]{R.string.text_batch_operation}, false);
        // Defaults to false when the intent has no is_waimai extra.
        takeOut = getIntent().getBooleanExtra("is_take_out", false);
        setListeners();
        // Must come before loadEstimateList, because it creates the lists that the response
        // callback fills.
        initRecyclerView();
        loadEstimateList();
    }

    private void setListeners() {
        tvChoiceMenu.setOnClickListener(this);
        tvChoiceCategory.setOnClickListener(this);
        llBatchAdd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choice_menu:
                showMenuDialog();
                break;
            case R.id.tv_choice_category:
                // Refuses category picking while the menu label still equals this prompt string
                // and shows a toast instead. onMenuChosen replaces the label with the menu name.
                if ("请选择菜单".equals(tvChoiceMenu.getText().toString().trim())) {
                    toastHelper.show("请先选择菜单");
                    return;
                }
                // Opens the dialog even when the chosen menu has no categories and the list is
                // empty.
                if (categoryList != null) {
                    showCategoryDialog(categoryList);
                }
                break;
            // Uses the action button's text as its state. The batch-operation label switches check
            // mode on, and the cancel label switches it back off.
            case R.id.save_tv:
                String text = saveTv.getText().toString();
                if (text.equals(getString(R.string.text_batch_operation))) {
                    saveTv.setText(R.string.text_cancel);
                    batchMode = true;
                    llBatchAdd.setVisibility(View.VISIBLE);
                    adapter.setCheckMode(true);
                } else if (text.equals(getString(R.string.text_cancel))) {
                    saveTv.setText(R.string.text_batch_operation);
                    batchMode = false;
                    llBatchAdd.setVisibility(View.GONE);
                    adapter.setCheckMode(false);
                }
                // Clears every check on either switch, so batch mode starts with nothing selected
                // and cancelling discards all selections.
                if (goodsList != null && goodsList.size() > 0) {
                    for (AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData goodsData : goodsList) {
                        goodsData.checked = false;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Does nothing when getCheckedGoodsIds returns null.
            case R.id.ll_batch_add:
                String[] checkedGoodsIds = getCheckedGoodsIds();
                if (checkedGoodsIds != null) {
                    addEstimate(checkedGoodsIds);
                }
                break;
        }
    }

    /**
     * Collects the goods_id of each checked item in list order. For example, A checked, B
     * unchecked and C checked gives {A, C}. Returns null with no message when goodsList is empty,
     * and null after a toast when nothing is checked.
     */
    private String[] getCheckedGoodsIds() {
        String[] goodsIds = null;
        List<String> goodsId = new ArrayList<>();
        if (goodsList != null && goodsList.size() > 0) {
            goodsId.clear();
            for (AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData goodsData : goodsList) {
                if (goodsData.checked) {
                    goodsId.add(goodsData.goods_id);
                }
            }
            if (goodsId.size() <= 0) {
                toastHelper.show("请先选择后操作");
            } else {
                goodsIds = new String[goodsId.size()];
                for (int i = 0; i < goodsId.size(); i++) {
                    goodsIds[i] = goodsId.get(i);
                }
            }
        }
        return goodsIds;
    }

    private void initRecyclerView() {
        initLoadingHelper(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a top offset of dp_10 pixels to the first row only, which leaves a gap above the
        // list; every other row gets no offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    outRect.set(0, dimensionPixelOffset, 0, 0);
                }
            }
        });
        categoryList = new ArrayList<>();
        menuList = new ArrayList<>();
        estimateList = new ArrayList<>();
        goodsList = new ArrayList<>();
        adapter = new AddEstimateClearAdapter(this,goodsList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // goodsList was just created, so it is empty and the first branch always runs here. The
        // action button stays hidden until a category with goods is chosen.
        if (goodsList.size() <= 0) {
            loadingHelper.hide();
            saveTv.setVisibility(View.GONE);
        } else {
            loadingHelper.show();
            saveTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts is_waimai to /cater/getnotestimatelist. On code 0 with non-empty data, it replaces
     * estimateList and appends one MenuData per record to menuList. Any other code shows the
     * server's msg.
     */
    private void loadEstimateList() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", takeOut);
        ApiClient.getInstance()
                .post("/cater/getnotestimatelist", params, this, new JsonCallback<AddEstimateClearBean>(AddEstimateClearBean.class) {

                    @Override
                    public void onSuccess(Response<AddEstimateClearBean> response) {
                        // Ignores the reply once destroyed is set, or when there is no response
                        // body.
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        AddEstimateClearBean body = response.body();
                        if (body.code == 0) {
                            ArrayList<AddEstimateClearBean.AddEstimateClearData> data = body.data;
                            // Leaves both lists as they are when data is null or empty, so the
                            // menu dialog then has nothing to offer.
                            if (data != null && data.size() > 0) {
                                estimateList.clear();
                                estimateList.addAll(data);
                                for (int i = 0; i < estimateList.size(); i++) {
                                    AddEstimateClearBean.AddEstimateClearData estimateData = estimateList.get(i);
                                    MenuListBean.MenuData menuData = new MenuListBean.MenuData(estimateData.menu_id, estimateData.menu_name);
                                    menuList.add(menuData);
                                }
                            }
                        } else {
                            toastHelper.show(body.msg);
                        }
                    }
                });
    }

    /**
     * Dismisses any earlier dialog, then builds a fresh one from the current menuList with
     * selectedMenu preselected.
     */
    private void showMenuDialog() {
        if (choiceMenuDialog != null) {
            choiceMenuDialog.dismissAllowingStateLoss();
        }
        choiceMenuDialog = ChoiceMenuDialog.newInstance(menuList, selectedMenu);
        choiceMenuDialog.setListener(this);
        if (!choiceMenuDialog.isAdded()) {
            choiceMenuDialog.show(getFragmentManager(), "mChoiceMenuDialog");
        } else {
            choiceMenuDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Unmarks the previous menu and labels the view with the new name. It then finds the first
     * record with the same menu_id, clears categoryList and copies that record's categories in. A
     * menu with a null or empty category_list therefore leaves categoryList empty.
     */
    @Override
    public void onMenuChosen(MenuListBean.MenuData menuData) {
        if (selectedMenu != null) {
            selectedMenu.selector = false;
        }
        selectedMenu = menuData;
        tvChoiceMenu.setText(selectedMenu.getName());
        tvChoiceMenu.setTextColor(getResources().getColor(R.color.color_333333));
        for (int i = 0; i < estimateList.size(); i++) {
            AddEstimateClearBean.AddEstimateClearData estimateData = estimateList.get(i);
            if (estimateData.menu_id.equals(selectedMenu.getId())) {
                selectedEstimate = estimateData;
                ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> category_list = selectedEstimate.category_list;
                categoryList.clear();
                if (category_list != null && category_list.size() > 0) {
                    categoryList.addAll(category_list);
                }
                break;
            }
        }
    }

    /**
     * Uses the same pattern as showMenuDialog, with selectedCategory preselected.
     */
    private void showCategoryDialog(ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categoryDataList) {
        if (choiceCategoryDialog != null) {
            choiceCategoryDialog.dismissAllowingStateLoss();
        }
        choiceCategoryDialog = ChoiceCategoryDialog.newInstance(categoryDataList, selectedCategory);
        choiceCategoryDialog.setListener(this);
        if (!choiceCategoryDialog.isAdded()) {
            choiceCategoryDialog.show(getFragmentManager(), "mChoiceCategoryDialog");
        } else {
            choiceCategoryDialog.dismissAllowingStateLoss();
        }
    }
    /**
     * Replaces goodsList with the chosen category's goods. The action button is shown only when
     * there are goods, and the adapter is refreshed.
     */
    @Override
    public void onCategoryChosen(AddEstimateClearBean.AddEstimateClearData.CategoryData categoryData) {
        if (selectedCategory != null) {
            selectedCategory.selector = false;
        }
        selectedCategory = categoryData;
        tvChoiceCategory.setText(selectedCategory.category_name);
        tvChoiceCategory.setTextColor(getResources().getColor(R.color.color_333333));
        ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData> goods_list = selectedCategory.goods_list;
        goodsList.clear();
        if (goods_list != null && goods_list.size() > 0) {
            goodsList.addAll(goods_list);
        }
        if (goodsList.size() <= 0) {
            saveTv.setVisibility(View.GONE);
            loadingHelper.hide();
        } else {
            saveTv.setVisibility(View.VISIBLE);
            loadingHelper.show();
        }
        // Leaving batch mode here keeps the button text, the batch bar and the adapter's check
        // mode in line with batchMode for the new goods.
        if (batchMode) {
            batchMode = false;
            saveTv.setText(R.string.text_batch_operation);
            llBatchAdd.setVisibility(View.GONE);
            adapter.setCheckMode(false);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds the tapped goods item alone, as a one-element id array.
     */
    @Override
    public void onItemClick(AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData goodsData) {
        addEstimate(new String[]{goodsData.goods_id});
    }

    /**
     * Posts action add, the goods_id array and is_waimai to /cater/setestimate. On code 0 the
     * activity finishes; otherwise it stays open and shows the server's msg, so the user can try
     * again.
     */
    private void addEstimate(String[] goodsIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "add");
        params.put("goods_id", goodsIds);
        params.put("is_waimai", takeOut);
        ApiClient.getInstance()
                .post("/cater/setestimate", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        BaseBean baseBean = response.body();
                        if (baseBean.code == 0) {
                            finish();
                        } else {
                            toastHelper.show(baseBean.msg);
                        }
                    }
                });
    }
}
