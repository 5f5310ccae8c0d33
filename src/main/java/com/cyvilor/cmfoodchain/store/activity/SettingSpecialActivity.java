/*
 * Lets the user mark goods, or whole categories, as excluded across a static list of menus, where
 * each menu holds categories and each category holds goods. The menu spinner refills the category
 * list and jumps to its first category. The category spinner refills the shared goodsList that the
 * product adapter shows. The "all" checkbox and the adapter's per-item callback both write the
 * current category's is_all flag, and updateSelectedText rebuilds the summary from every menu. The
 * static exceptionDates must be set before the activity starts, or it finishes at once.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.EmptyItemSelectedListener;
import com.cyvilor.cmfoodchain.store.adapter.CategorySpinnerAdapter;
import com.cyvilor.cmfoodchain.store.adapter.ExceptionDateAdapter;
import com.cyvilor.cmfoodchain.store.adapter.SpecialProductAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalDiscountBean;

import java.util.ArrayList;

public class SettingSpecialActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, SpecialProductAdapter.OnAllSelectedListener {

    @BindView(R.id.spinner_menu)
    Spinner spinnerMenu;
    @BindView(R.id.spinner_category)
    Spinner spinnerCategory;
    @BindView(R.id.tv_choose_category)
    TextView tvChooseCategory;
    @BindView(R.id.cb_all_choose)
    CheckBox cbAllChoose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 所有的商品分类菜单信息
     */
    public static ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate> exceptionDates;
    /**
     * 当前主菜单所包含的商品分类信息
     */
    private ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData> categories;
    /**
     * 当前商品分类所包含的商品列表
     */
    private ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData> goodsList;

    /**
     * 当前主菜单的索引
     */
    private int menuPosition = 0;
    /**
     * 当前分类菜单的索引
     */
    private int categoryPosition = 0;

    private ExceptionDateAdapter menuAdapter;
    private CategorySpinnerAdapter categoryAdapter;
    private SpecialProductAdapter productAdapter;

    /**
     * 用来保存选中的商品分类名称
     */
    private StringBuffer selectedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_special;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_set_special_title);

        // The spinners and updateSelectedText index into this list, so a null or empty list closes
        // the screen before any view work.
        if (exceptionDates == null || exceptionDates.size() <= 0) {
            finish();
            return;
        }

        selectedText = new StringBuffer();

        // The listener is attached before the spinners are wired, so the setChecked calls made on
        // category changes reach onCheckedChanged and keep the label and is_all in step.
        cbAllChoose.setOnCheckedChangeListener(this);
        updateSelectedText();

        // Must run before initSpinners: both spinner listeners clear goodsList and notify
        // productAdapter, and both are created here.
        initRecyclerView();

        initSpinners();
    }

    private void initSpinners() {
        menuAdapter = new ExceptionDateAdapter(this, exceptionDates);
        spinnerMenu.setAdapter(menuAdapter);
        spinnerMenu.setSelection(0);

        categories = new ArrayList<>();
        categoryAdapter = new CategorySpinnerAdapter(this, categories);
        spinnerCategory.setAdapter(categoryAdapter);

        spinnerMenu.setOnItemSelectedListener(new EmptyItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                menuPosition = position;
                categories.clear();
                // Copied into the existing list rather than replacing it, because categoryAdapter
                // holds this same list instance.
                categories.addAll(exceptionDates.get(menuPosition).category_list);
                categoryAdapter.notifyDataSetChanged();

                // Resets to the first category and loads its goods here directly, so the product
                // list matches the new menu without waiting for the category spinner's own
                // callback.
                categoryPosition = 0;
                spinnerCategory.setSelection(0);
                goodsList.clear();
                GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData
                        category = categories.get(categoryPosition);
                // This programmatic change is not a press, so onCheckedChanged updates only the
                // label and is_all and leaves the goods' flags untouched.
                cbAllChoose.setChecked(category.is_all);
                ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData>
                        goods = category.goods_list;
                // A category without goods hides the "all" checkbox and shows the empty state
                // instead of the list.
                if (goods != null && goods.size() > 0) {
                    cbAllChoose.setVisibility(View.VISIBLE);
                    goodsList.addAll(goods);
                    productAdapter.notifyDataSetChanged();
                    stateView.showContent();
                } else {
                    cbAllChoose.setVisibility(View.GONE);
                    stateView.showEmpty();
                }
            }
        });

        spinnerCategory.setOnItemSelectedListener(new EmptyItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same loading steps as the menu listener, but the menu stays as it is and only
                // the category index changes.
                categoryPosition = position;
                goodsList.clear();
                GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData
                        category = categories.get(categoryPosition);
                cbAllChoose.setChecked(category.is_all);
                ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData>
                        goods = category.goods_list;
                if (goods != null && goods.size() > 0) {
                    cbAllChoose.setVisibility(View.VISIBLE);
                    goodsList.addAll(goods);
                    productAdapter.notifyDataSetChanged();
                    stateView.showContent();
                } else {
                    cbAllChoose.setVisibility(View.GONE);
                    stateView.showEmpty();
                }
            }
        });
    }

    private void initRecyclerView() {
        initStateView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsList = new ArrayList<>();
        productAdapter = new SpecialProductAdapter(this, goodsList);
        productAdapter.setListener(this);
        recyclerView.setAdapter(productAdapter);
    }

    /**
     * 子项全选事件(单个子项选择后导致全部子项全选状态改变)
     */
    @Override
    public void onAllSelectedChanged(boolean isChecked) {
        // Called by the adapter when toggling one item makes all items excluded, or stops them all
        // being excluded; setChecked here is not a press, so the goods are not rewritten.
        categories.get(categoryPosition).is_all = isChecked;
        cbAllChoose.setChecked(isChecked);

        updateSelectedText();
    }

    /**
     * 全选事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cbAllChoose.setText("一键反选");
        } else {
            cbAllChoose.setText("一键全选");
        }
        categories.get(categoryPosition).is_all = isChecked;
        // isPressed separates a real tap from programmatic setChecked calls; without it, every
        // category switch would overwrite all of that category's goods with its is_all value.
        if (buttonView.isPressed()) {
            setAllGoodsException(isChecked);
        }
    }

    /**
     * 设置当前分类下所有商品的排除项
     */
    private void setAllGoodsException(boolean isException) {
        for (GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData data : goodsList) {
            // Only items whose flag differs are written; the adapter is then refreshed once for
            // the whole list.
            if (data.is_exception != isException) {
                data.is_exception = isException;
            }
        }
        updateSelectedText();
        productAdapter.notifyDataSetChanged();
    }

    /**
     * 把所有排除的菜品和分类的名字拼成字符串显示出来
     */
    private void updateSelectedText() {
        String text = selectedText.toString();
        if (!TextUtils.isEmpty(text)) {
            // Empties the buffer so each rebuild starts from nothing rather than appending to the
            // previous summary.
            selectedText.delete(0, text.length());
        }

        for (int i = 0; i < exceptionDates.size(); i++) {
            ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData>
                    categories = exceptionDates.get(i).category_list;
            for (int j = 0, catSize = categories.size(); j < catSize; j++) {
                GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData
                        category = categories.get(j);
                // A fully selected category adds only its name and its goods are skipped;
                // otherwise each excluded good adds its own name. Example: category "Drinks" with
                // is_all set, and category "Mains" with only "Rice" excluded, gives
                // "Drinks、Rice、", keeping the trailing separator.
                if (category.is_all) {
                    selectedText.append(category.category_name + "、");
                } else {
                    ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData>
                            data = category.goods_list;
                    for (int k = 0, goodsSize = data == null ? 0 : data.size(); k < goodsSize; k++) {
                        GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData
                                goods = data.get(k);
                        if (goods.is_exception) {
                            selectedText.append(goods.goods_name + "、");
                        }
                    }
                }
            }
        }

        // The prefix is coloured grey through an HTML font tag, which Html.fromHtml turns into
        // styled text.
        String content = "<font color='#818181'>已选：</font>" + selectedText.toString();
        tvChooseCategory.setText(Html.fromHtml(content));
    }
}
