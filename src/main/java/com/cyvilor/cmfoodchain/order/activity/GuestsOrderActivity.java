/*
 * Runs the dine-in ordering screen. The table and the add-dish flag come from the starting Intent,
 * the menu is fetched from /cater/getnewallgoods, and the chosen category's goods are copied into
 * the right-hand list. Adding a dish can pass through a spec/note dialog and a weighing dialog,
 * and every path ends in addToCart. The reduce button, the cart dialog callbacks and onClearCart
 * undo those adds. All of these paths share cartList, cartCount, totalPrice and each goods item's
 * goods_number, updating them step by step rather than recomputing them from the cart. Commit
 * checks table, diner count, cart and required dish before posting /cater/addorder, then opens a
 * result screen or marks goods that are low on stock.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.order.adapter.GuestCategoryAdapter;
import com.cyvilor.cmfoodchain.order.adapter.GuestGoodsAdapter;
import com.cyvilor.cmfoodchain.order.bean.CartBean;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;
import com.cyvilor.cmfoodchain.order.bean.GuestTableBean;
import com.cyvilor.cmfoodchain.order.dialog.CartDialog;
import com.cyvilor.cmfoodchain.order.dialog.InputPeopleNumberDialog;
import com.cyvilor.cmfoodchain.order.dialog.NonOperatingTimeDialog;
import com.cyvilor.cmfoodchain.store.activity.CommitOrderSuccessActivity;
import com.cyvilor.cmfoodchain.store.bean.CommitOrderBean;
import com.cyvilor.cmfoodchain.store.dialog.ErrorPromptDialog;
import com.cyvilor.cmfoodchain.store.dialog.OrderFoodChoiceSpaceDialog;
import com.cyvilor.cmfoodchain.store.dialog.RealTimePriceDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 堂食点菜
 */
public class GuestsOrderActivity extends BaseTitleActivity implements GuestCategoryAdapter.OnCategoryClickListener,
        GuestGoodsAdapter.OnGoodsClickListener, CartDialog.CartActionListener, InputPeopleNumberDialog
        .NumberConfirmListener, NonOperatingTimeDialog.OnConfirmListener, OrderFoodChoiceSpaceDialog
        .OnChoiceConfirmListener, RealTimePriceDialog.PriceConfirmListener {

    @BindView(R.id.rl_table)
    RelativeLayout rlTable;//选择台位
    @BindView(R.id.tv_table)
    TextView tvTable;//台位名称
    @BindView(R.id.rl_people_number)
    RelativeLayout rlPeopleNumber;//就餐人数
    @BindView(R.id.tv_people_number)
    TextView tvPeopleNumber;//就餐人数
    @BindView(R.id.recycler_view_category)
    RecyclerView recyclerViewCategory;//左侧分类列表
    @BindView(R.id.recycler_view_goods)
    RecyclerView recyclerViewGoods;//右侧商品列表
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;//购物车
    @BindView(R.id.tv_cart_number)
    TextView tvCartNumber;//购物车角标
    @BindView(R.id.tv_amount_price)
    TextView tvAmountPrice;//总金额
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;//提交订单

    /**
     * Last menu payload; it is assigned only in loadGuestOrder when the response code is 0.
     */
    private GuestOrderBean.GuestOrderData guestOrderData;

    /**
     * Left-hand category list, cleared and refilled in place and never reassigned after
     * initRecyclerViews, because the adapter was built with this object and the spacing decoration
     * reads its size. Cart lines store indexes into it.
     */
    private ArrayList<GuestOrderBean.GuestOrderData.CategoryData> categories;//创建分类数据
    /**
     * Goods of the selected category, refilled in place like categories. addAll copies references,
     * so it holds the same GoodsData objects as that category's goods_list, and a goods_number
     * change made through either list shows in the other.
     */
    private ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> goods;//创建商品数据
    private GuestCategoryAdapter categoryAdapter;
    private GuestGoodsAdapter goodsAdapter;//商品列表的适配器
    /**
     * Index into categories of the category on show. It starts at 0, so the first category is
     * selected after loading, and addToCart stores it in each new cart line.
     */
    private int selectedCategoryPosition = 0;//默认选中的分类
    /**
     * onCategoryClick clears checked on this object before switching, so it has to be set first by
     * a load that returned at least one category.
     */
    private GuestOrderBean.GuestOrderData.CategoryData selectedCategory = null;//存储当前选中的分类信息
    /**
     * First category flagged is_certainly, with its index on the next line. They stay null and -1
     * when no category carries the flag, and the commit check then only shows a toast without
     * jumping.
     */
    private GuestOrderBean.GuestOrderData.CategoryData certainlyCategory = null;//存储必选菜分类
    private int certainlyCategoryPosition = -1;//必选菜分类位置
    private InputPeopleNumberDialog peopleNumberDialog;
    private OrderFoodChoiceSpaceDialog specChoiceDialog;
    private RealTimePriceDialog realTimePriceDialog;
    private CartDialog cartDialog;
    private NonOperatingTimeDialog nonOperatingTimeDialog;//非营业时间段弹窗
    private ErrorPromptDialog errorPromptDialog;//错误提示

    /**
     * Table id from the Intent or from ChoiceTableActivity; while it is empty, adding dishes and
     * committing are both refused.
     */
    private String deskId;//台桌id
    /**
     * Diner count from the number dialog; 0 means not entered and blocks commit while the diner
     * row is visible.
     */
    private int peopleNumber = 0;//就餐人数
    /**
     * One CartBean per distinct line. addToCart merges a new line into an existing one when
     * CartBean.equals says they match, so lines differ by whatever that method compares.
     */
    private ArrayList<CartBean> cartList = new ArrayList<>();//购物车中的商品数据
    /**
     * Counts add actions, not lines or weight. Every addToCart or cart increase adds 1, even for a
     * weighed dish, and every reduce subtracts 1.
     */
    private int cartCount = 0;//统计要购买商品的总数量
    /**
     * Running total changed by each add and reduce. It is reset to 0 when cartCount falls to 0 or
     * the cart is cleared, and it is the figure sent as total_amount.
     */
    private double totalPrice = 0;//总价
    /**
     * When true, the diner dialog does not open by itself, the required-dish check is skipped, and
     * a successful commit always opens CommitOrderSuccessActivity.
     */
    private boolean addDish = false;//是否是加菜:默认为false:false,不是加菜；true，是加菜
    /**
     * Copied from the menu response; together with addDish it decides whether commit demands a
     * line from a required category.
     */
    private boolean hasCertainly;//是否存在必选菜分类默认为没有

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guests_order;
    }

    /**
     * Reads the table name, table id and add_dish extra, then wires the click listeners and builds
     * both lists. initRecyclerViews has to run before loadGuestOrder, because the load callback
     * refills categories and goods and notifies their adapters. With no extras, deskId stays null
     * and a table must be picked first.
     */
    @Override
    protected void initData() {
        setTitleRes(R.string.text_guest_order);
        // Each run of initData starts with an empty cart.
        cartList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            String table_name = intent.getStringExtra("desk_info_name");
            tvTable.setText(table_name);
            tvTable.setTextColor(getResources().getColor(R.color.color_333333));
            deskId = intent.getStringExtra("desk_info_id");

            /*
                add_dish:false,不是加菜；true，是加菜
             */
            addDish = intent.getBooleanExtra("add_dish", false);
        }
        setClickListeners();
        initRecyclerViews();
        loadGuestOrder();
    }

    private void setClickListeners() {
        rlTable.setOnClickListener(this);
        rlPeopleNumber.setOnClickListener(this);
        rlCart.setOnClickListener(this);
        tvCommitOrder.setOnClickListener(this);
    }

    private void initRecyclerViews() {
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(GuestsOrderActivity.this));
        categories = new ArrayList<>();
        categoryAdapter = new GuestCategoryAdapter(this, categories);
        // The last category gets a 65dp bottom offset and every other one gets 8dp. The check
        // reads categories.size() at layout time, so it follows the refilled list; with 6
        // categories, for example, only position 5 gets 65dp.
        recyclerViewCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == categories.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_65);
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_8);
                }
            }
        });
        categoryAdapter.setListener(this);
        recyclerViewCategory.setAdapter(categoryAdapter);

        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(GuestsOrderActivity.this));
        // The goods list has two decorations. This one gives every item a 12dp top offset and
        // zeroes the other sides, and the next adds 65dp below the last item. RecyclerView sums
        // the offsets of all decorations, so the last item gets both.
        recyclerViewGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_12), 0, 0);
            }
        });
        goods = new ArrayList<>();
        recyclerViewGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == goods.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_65);
                }
            }
        });
        goodsAdapter = new GuestGoodsAdapter(this, goods);
        goodsAdapter.setListener(this);
        recyclerViewGoods.setAdapter(goodsAdapter);
    }

    /**
     * 触发View的点击事件
     *
     * @param view View
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_table:
                Intent tableIntent = new Intent(this, ChoiceTableActivity.class);
                // Request code 829 is matched in onActivityResult, which takes the chosen table.
                startActivityForResult(tableIntent, 829);
                break;
            case R.id.rl_people_number:
                // The current count goes into the dialog, and the confirmed value returns in
                // onNumberConfirmed.
                showInputPeopleNumberDialog(peopleNumber);
                break;
            case R.id.rl_cart:
                // An empty cart only shows a toast; the cart dialog opens only when there is at
                // least one line.
                if (cartList == null || cartList.size() <= 0) {
                    toastUtil.show("购物车空空如也");
                } else {
                    showCartDialog();
                }
                break;
            case R.id.tv_commit_order:
                // Commit checks run in this order, and each failure stops with a toast: a table is
                // chosen; the diner count is set when its row is visible; the cart is not empty;
                // and, for a first order on a menu with required dishes, at least one cart line is
                // flagged is_certainly.
                if (TextUtils.isEmpty(deskId)) {
                    toastUtil.show("请先选择桌号");
                    return;
                }
                //判断就餐人数:如果有就餐人数填写一项则判断人数是否为0
                if (rlPeopleNumber.getVisibility() == View.VISIBLE && peopleNumber == 0) {
                    toastUtil.show("请输入就餐人数");
                    return;
                }
                //获取购物车中的必选菜
                if (cartList == null || cartList.size() <= 0) {
                    toastUtil.show("请选择菜品");
                    return;
                } else {
                    // If no required line is in the cart, the left list is switched to the first
                    // required category through the same path as a user tap, so its dishes are
                    // shown. If no such category was recorded, only the toast appears.
                    if (hasCertainly && !addDish) {//如果有必选菜并且不为加菜,则显示必选菜,提示用户必选菜
                        boolean isCertainly = false;
                        if (cartList != null && cartList.size() > 0) {
                            for (CartBean cartBean : cartList) {
                                if (cartBean.is_certainly) {
                                    isCertainly = true;
                                    break;
                                }
                            }
                        }
                        if (!isCertainly) {
                            toastUtil.show("请选择一个必选菜");
                            if (certainlyCategory != null && certainlyCategoryPosition != -1) {
                                onCategoryClick(certainlyCategory, certainlyCategoryPosition);
                            }
                            return;
                        }
                    }

                }
                // The loading indicator stays up until commitOrder's callback dismisses it.
                showLoading("正在提交订单...", true);
                commitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 处理回调结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        封装数据的Intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request 829 with returned data is handled. Picking a new table empties the cart
        // through onClearCart, so dishes chosen for the previous table are dropped.
        if (requestCode == 829 && data != null) {
            GuestTableBean.TableData tableData = data.getParcelableExtra("guest_table");
            if (tableData != null) {
                tvTable.setTextColor(getResources().getColor(R.color.color_333333));
                tvTable.setText(tableData.board_num);
                deskId = tableData.board_id;
                onClearCart();
            }
        }
    }

    private void loadGuestOrder() {
        showLoading("数据加载中", false);
        // The request carries no parameters. The response code picks the branch: 0 fills the
        // screen, 44055 shows the non-operating notice, and any other code shows the server
        // message.
        ApiClient.getInstance().post("/cater/getnewallgoods", null, this, new JsonCallback<GuestOrderBean>(GuestOrderBean.class) {


            @Override
            public void onSuccess(final Response<GuestOrderBean> response) {
                // Views are not touched once the activity is destroyed, since the callback can
                // arrive after the screen is gone.
                if (destroyed) {
                    return;
                }

                if (response == null || response.body() == null) {
                    return;
                }
                dismissLoading();

                GuestOrderBean guestOrderBean = response.body();
                if (guestOrderBean.code == 0) {
                    guestOrderData = guestOrderBean.data;
                    if (guestOrderData != null) {

                        //如果是有收费方式的就餐人数为必填
                        if (guestOrderData.cover_charge_status) {//开启收费方式
                            // The diner row is shown only when charging is on and the type is "0".
                            // In that case, a first order whose diner text is empty or not all
                            // digits opens the number dialog through the row's click handler and
                            // keeps the row visible. An add-dish order, or text that is already
                            // numeric, hides the row instead, and while the row is hidden commit
                            // neither checks nor sends cover_charge_num.
                            String type = guestOrderData.cover_charge_type;//收费方式
                            if (!TextUtils.isEmpty(type)) {
                                if ("0".equals(type)) {
                                    rlPeopleNumber.setVisibility(View.VISIBLE);
                                    String peopleStr = tvPeopleNumber.getText().toString().trim();
                                    if (!addDish && (TextUtils.isEmpty(peopleStr) || !isNumeric(peopleStr))) {
                                        rlPeopleNumber.performClick();//弹出选择人数的Dialog
                                    } else {
                                        rlPeopleNumber.setVisibility(View.GONE);
                                    }
                                } else {
                                    rlPeopleNumber.setVisibility(View.GONE);//其他收费方式则不显示
                                }
                            } else {
                                rlPeopleNumber.setVisibility(View.GONE);//如果没有值则不显示
                            }
                        } else {
                            rlPeopleNumber.setVisibility(View.GONE);//不显示就餐人数
                        }

                        hasCertainly = guestOrderData.has_certainly;

                        ArrayList<GuestOrderBean.GuestOrderData.CategoryData> list = guestOrderData.category_list;
                        categories.clear();
                        if (list != null && list.size() > 0) {
                            categories.addAll(list);
                            //如果存在必选菜则记录第一个必选菜分类
                            if (hasCertainly) {
                                // Only the first required category is kept; for example, flags
                                // [false, true, true] give position 1.
                                for (int i = 0; i < categories.size(); i++) {
                                    GuestOrderBean.GuestOrderData.CategoryData categoryData = categories.get(i);
                                    if (categoryData.is_certainly) {
                                        certainlyCategory = categoryData;
                                        certainlyCategoryPosition = i;
                                        break;
                                    }
                                }
                            }


                            // Selects the category at selectedCategoryPosition (0 on the first
                            // load) and shows its goods. If the list came back empty, nothing is
                            // selected here, and setCategory below receives the previous
                            // selectedCategory, which is null on the first load.
                            GuestOrderBean.GuestOrderData.CategoryData currentCategoryData = categories
                                    .get(selectedCategoryPosition);
                            selectedCategory = currentCategoryData;
                            selectedCategory.checked = true;

                            ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> goodsItems =
                                    currentCategoryData.goods_list;
                            goods.clear();
                            if (goodsItems != null && goodsItems.size() > 0) {
                                goods.addAll(goodsItems);
                            }
                        }
                        categoryAdapter.notifyDataSetChanged();
                        goodsAdapter.setCategory(selectedCategory);
                        goodsAdapter.notifyDataSetChanged();
                    }
                } else if (guestOrderBean.code == 44055) {
                    // The operating hours come from data, and an empty string is passed as null.
                    // Confirming the dialog finishes the screen through onConfirm().
                    String time = guestOrderBean.data.operating_time;
                    if (TextUtils.isEmpty(time)) {
                        showNonOperatingTimeDialog((String) null);
                    } else {
                        showNonOperatingTimeDialog(time);
                    }
                } else {
                    toastUtil.show(guestOrderBean.msg);
                }


            }

            @Override
            public void onError(final Response<GuestOrderBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 非营业时间段弹窗
     */
    private void showNonOperatingTimeDialog(String time) {
        // This is the pattern shared by the dialog helpers: any earlier instance is dismissed
        // without saving state, a new one is created, and it is shown only if it is not already
        // added.
        if (nonOperatingTimeDialog != null) {
            nonOperatingTimeDialog.dismissAllowingStateLoss();
        }
        nonOperatingTimeDialog = NonOperatingTimeDialog.newInstance(time);
        nonOperatingTimeDialog.setListener(this);
        if (!nonOperatingTimeDialog.isAdded()) {
            nonOperatingTimeDialog.show(getSupportFragmentManager(), "NonOperatingTimeDialog");
        } else {
            nonOperatingTimeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // Builds the order form from these parts: table id and the shown table name; the total
        // with two decimals (25.5 becomes "25.50"); the diner count, but only while its row is
        // visible; and the cart lines as Gson JSON, which is then URL-encoded.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("board_id", deskId);//台桌id
        paramsMap.put("board_num", tvTable.getText().toString().trim());//台桌名称
        String totalPriceStr = String.format("%.2f", totalPrice);
        paramsMap.put("total_amount", totalPriceStr);//下单时的总金额

        if (rlPeopleNumber.getVisibility() == View.VISIBLE) {
            paramsMap.put("cover_charge_num", peopleNumber);
        }
        String goodsJsonStr = new Gson().toJson(cartList);
        paramsMap.put("goods_list", URLEncoder.encode(goodsJsonStr));
        ApiClient.getInstance().post("/cater/addorder", paramsMap, this, new JsonCallback<CommitOrderBean>
                (CommitOrderBean
                        .class) {
            @Override
            public void onSuccess(final Response<CommitOrderBean> response) {
                if (destroyed) {
                    return;
                }

                if (response == null || response.body() == null) {
                    return;
                }
                dismissLoading();

                CommitOrderBean commitOrderBean = response.body();
                if (commitOrderBean.code == 0) {
                    // The cart is emptied before navigation, together with cartCount, totalPrice
                    // and the goods counters.
                    onClearCart();

                    // For a first order, model decides the next screen: 2 opens the success page
                    // and 1 opens order details with model=true. Any other value leaves this
                    // screen open with the cart already emptied. Add-dish orders always go to the
                    // success page.
                    CommitOrderBean.CommitOrderData data = commitOrderBean.data;
                    if (data != null) {
                        if (addDish) {
                            Intent intent = new Intent(GuestsOrderActivity.this, CommitOrderSuccessActivity.class);
                            intent.putExtra("order_result", commitOrderBean.data);
                            startActivity(intent);
                            finish();
                        } else {
                            if (data.model == 2) {
                                Intent intent = new Intent(GuestsOrderActivity.this, CommitOrderSuccessActivity.class);
                                intent.putExtra("order_result", commitOrderBean.data);
                                startActivity(intent);
                                finish();
                            } else if (data.model == 1) {
                                Intent intent = new Intent();
                                intent.setClass(GuestsOrderActivity.this, OrderDetailsActivity.class);
                                intent.putExtra("order_id", data.order_id);
                                intent.putExtra("model", true);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } else if (commitOrderBean.code == 40030) {
                    // Code 40030 reports stock problems. For each returned goods id, every cart
                    // line with that gid is traced back through its saved category and goods
                    // indexes to the menu item. That item and the cart line both receive the
                    // server stock, and a stock of 0 also marks the item sold out. Cart quantities
                    // are left as they are.
                    showErrorPrompt("错误提示", commitOrderBean.msg);
                    //处理库存不足的商品
                    CommitOrderBean.CommitOrderData data = commitOrderBean.data;
                    if (data != null) {
                        ArrayList<CommitOrderBean.CommitOrderData.GoodsData> errorList = data.goods_list;
                        if (errorList != null && errorList.size() > 0) {
                            for (CommitOrderBean.CommitOrderData.GoodsData errorGood : errorList) {
                                for (CartBean cartBean : cartList) {
                                    if (errorGood.goods_id.equals(cartBean.gid)) {//商品Id相同
                                        int errorPosistion = cartBean.position;
                                        int errorGoodsPosition = cartBean.goodsPosition;
                                        GuestOrderBean.GuestOrderData.CategoryData categoryData =
                                                categories.get
                                                        (errorPosistion);
                                        ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> goods =
                                                categoryData
                                                        .goods_list;
                                        GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData = goods.get
                                                (errorGoodsPosition);
                                        if (errorGood.repertory == 0) {
                                            goodsData.sellout_status = true;//标记为售罄
                                        }
                                        goodsData.repertory = errorGood.repertory;//服务器库存
                                        cartBean.repertory = errorGood.repertory;//服务器库存
                                    }
                                }
                            }
                            // Only the visible goods list is refreshed here; items in other
                            // categories show their new state when their category is opened, since
                            // onCategoryClick notifies the adapter.
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toastUtil.show(commitOrderBean.msg);
                }
            }

            @Override
            public void onError(final Response<CommitOrderBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }

    @Override
    public void onCategoryClick(final GuestOrderBean.GuestOrderData.CategoryData categoryData, final int position) {
        // Moves the checked flag from the old category to the new one and records the index that
        // addToCart stores in new cart lines. The commit check also calls this to jump to the
        // required category.
        selectedCategory.checked = false;
        selectedCategory = categoryData;
        selectedCategory.checked = true;
        selectedCategoryPosition = position;

        ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> list = categoryData.goods_list;
        goods.clear();
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        categoryAdapter.notifyDataSetChanged();
        goodsAdapter.setCategory(selectedCategory);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick(final GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData, final int position) {
        // 1.判断是否选择桌位
        if (TextUtils.isEmpty(deskId)) {
            // Checks run in order: table, then sold out, then options. A dish with spec or note
            // options goes to the choice dialog first, and onConfirm may then open the weighing
            // dialog. A weighed dish without options opens the weighing dialog directly. Anything
            // else is added at once with a weight of 0, which addToCart ignores for unweighed
            // dishes.
            toastUtil.show("请先选择桌位");
        } else {
            //2.判断是否已售罄
            if (goodsData.sellout_status) {
                toastUtil.show(String.format("%s已售罄", goodsData.goods_name));
            } else {
                //3.判断该商品是否存在规格或快捷备注
                if ((goodsData.spec != null && goodsData.spec.size() > 0) || (goodsData.note != null && goodsData
                        .note.size() > 0)) {
                    //如果规格和备注存在则显示规格弹窗
                    showSpecChoiceDialog(goodsData, position);
                } else {
                    // 1.1 如果商品是带称重单位,则弹窗输入称重信息,刷新页面,并获取信息
                    if (goodsData.goods_unit_id > 0) {//带称重单位
                        // specData is null here, so the cart line later takes the goods price
                        // rather than a spec price.
                        showRealTimePriceDialog(null, goodsData, position);
                    } else {
                        // 无规格和备注则不弹窗
                        addToCart(null, goodsData, position, 0);
                    }
                }//规格和备注 end
            }//售罄判断 end
        }//桌位判断 end
    }

    @Override
    public void onReduceClick(final GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData, final int
            position) {
        // The cart line is looked up by goods id alone here, so dishes with spec or note options
        // are sent to the cart dialog instead.
        if ((goodsData.spec == null || goodsData.spec.size() <= 0) &&
                (goodsData.note == null || goodsData.note.size() <= 0)) {
            // goods_number is floored at 0.
            if (goodsData.goods_number >= 1) {
                goodsData.goods_number--;
            } else {
                goodsData.goods_number = 0;
            }
            cartCount--;
            String gid = goodsData.goods_id;
            CartBean cartBeanInner = null;
            double reducedUnitNum = 1;
            // Finds the first cart line with this goods id. A line with number above 1 is
            // decremented and kept, because cartBeanInner is set back to null; a line with number
            // 1 is zeroed and removed below. For a weighed line, its stored weight becomes the
            // amount to subtract. For example, number 3 becomes 2 and stays, while number 1 is
            // removed.
            for (int i = 0; i < cartList.size(); i++) {
                CartBean cartBean = cartList.get(i);
                if (cartBean.gid.equals(gid)) {
                    cartBeanInner = cartBean;
                    if (cartBean.goods_unit_id > 0) {
                        reducedUnitNum = cartBean.goods_unit_num;
                    }
                    if (cartBeanInner.number > 1) {
                        cartBeanInner.number--;
                        cartBeanInner.current = goodsData.goods_number;
                        cartBeanInner = null;
                    } else {
                        cartBeanInner.number = 0;
                        cartBeanInner.current = goodsData.goods_number;
                    }
                    break;
                }
            }

            if (cartBeanInner != null) {
                cartList.remove(cartBeanInner);
            }

            //更改Title的数量
            if (cartCount <= 0) {
                cartCount = 0;
                tvCartNumber.setVisibility(View.GONE);
                totalPrice = 0;
            } else {
                tvCartNumber.setVisibility(View.VISIBLE);
                tvCartNumber.setText(String.valueOf(cartCount));
                // One unit price, or price times weight for a weighed dish, is subtracted per reduce.
                totalPrice -= reducedUnitNum * Double.parseDouble(goodsData.price);
            }
            //更新Title的总金额
            tvAmountPrice.setText(String.format("%.2f", totalPrice));
            // Only this row is redrawn, at the goods list position the adapter passed in.
            goodsAdapter.notifyItemChanged(position);
        } else {
            //存在规格和快捷备注只能去购物车中减去
            toastUtil.show("当前商品存在规格和快捷备注,请前往购物车删减");
        }
    }

    /**
     * 显示规格选择弹窗:规格或快捷备注
     *
     * @param goodsData GuestOrderBean.GuestOrderData.CategoryData.GoodsData
     * @param position  列表中的位置
     */
    private void showSpecChoiceDialog(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData, int position) {
        // Same dismiss, recreate and show pattern as showNonOperatingTimeDialog, but without a
        // setListener call.
        if (specChoiceDialog != null) {
            specChoiceDialog.dismissAllowingStateLoss();
        }
        specChoiceDialog = OrderFoodChoiceSpaceDialog.newInstance(goodsData, position);
        if (!specChoiceDialog.isAdded()) {
            specChoiceDialog.show(getSupportFragmentManager(), "SpecChoiceDialog");
        } else {
            specChoiceDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * position is the goods list index and goes unchanged to the weighing dialog or to addToCart.
     * The chosen spec travels with it, so the price taken in addToCart is the spec's.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onConfirm(GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                          GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                          int position) {
        //规格和备注确定弹窗之后:判断是否为带称重单位的商品,依次显示，先弹窗称重，后保存数据
        if (goodsData.goods_unit_id > 0) {//带称重单位
            showRealTimePriceDialog(specData, goodsData, position);
        } else {//普通商品
            addToCart(specData, goodsData, position, 0);
        }
    }

    /**
     * 保存数据:回调方法:保存商品选择的规格和快捷备注
     *
     * @param specData      GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData
     * @param goodsData     GuestOrderBean.GuestOrderData.CategoryData.GoodsData
     * @param goodsPosition int
     */
    private void addToCart(GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                           GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                           int goodsPosition,
                           double goods_unit_num) {
        // Builds a fresh CartBean for one unit of the dish, then either merges it into an equal
        // existing line or appends it. goods_unit_num is the weight from the weighing dialog and
        // counts only when goods_unit_id > 0.
        CartBean cartBean = new CartBean();
        //回调方法:保存商品选择的规格和快捷备注
        if (goodsData.goods_unit_id > 0) {//带称重单位
            cartBean.goods_unit_name = goodsData.goods_unit_name;
            cartBean.goods_unit_num = goods_unit_num;
        } else {//普通商品
            cartBean.goods_unit_name = null;
            cartBean.goods_unit_num = 0;
        }
        // Incremented before the cart is searched, so current, the dish's total across all its
        // lines, already includes this unit.
        goodsData.goods_number++;
        cartBean.gid = goodsData.goods_id;
        cartBean.goods_unit_id = goodsData.goods_unit_id;//添加称重单位id
        cartBean.goods_name = goodsData.goods_name;
        cartBean.is_certainly = goodsData.is_certainly;
        // The shown category index and the goods list index are saved so that the cart dialog
        // callbacks and the stock error handling can find this GoodsData again.
        cartBean.position = selectedCategoryPosition;
        cartBean.goodsPosition = goodsPosition;
        // Negative stock is normalised to -1 (for example, -5 becomes -1); 0 and above are copied
        // as they are.
        if (goodsData.repertory >= 0) {
            cartBean.repertory = goodsData.repertory;
        } else {
            cartBean.repertory = -1;
        }
        cartBean.current = goodsData.goods_number;
        //清空备注
        ArrayList<CartBean.Note> noteItem = cartBean.note;
        noteItem.clear();
        // Without a spec the goods price is used; with one, the spec's change_price is used. The
        // price string must parse as a number for the total below.
        if (specData == null) {//不存在规格,直接取商品里面的价格
            cartBean.original_price = goodsData.original_price;
            cartBean.price = goodsData.price;
            cartBean.spec_id = null;
            cartBean.spec_name = null;
        } else {//存在规格,取规格里面的价格
            cartBean.price = specData.change_price;
            cartBean.spec_id = specData.spec_id;
            cartBean.spec_name = specData.specification_name;
            cartBean.original_price = specData.original_price;
        }
        //添加备注
        ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData> list = goodsData.note;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData noteData = list.get(i);
                ArrayList<String> choseDatas = noteData.choseRemarkList;
                if (choseDatas != null && choseDatas.size() > 0) {
                    String choiceStr = choseDatas.get(0);
                    noteItem.add(new CartBean.Note(noteData.note_id, noteData.note_name, choiceStr));
                }
            }
        }
        //在此处保存cartList
        boolean isFind = cartList.contains(cartBean);
        if (isFind) {//存在:数量+1和同一个商品的当前数量更新
            for (CartBean cartbean : cartList) {
                if (cartbean.equals(cartBean)) {//属于同一个item
                    cartbean.number++;
                }
                if (cartbean.gid.equals(cartBean.gid)) {
                    cartbean.current = goodsData.goods_number;
                }
            }
        } else {//不存在:数量为1,同一商品选中的当前数量更新
            cartBean.number = 1;
            for (int i = 0; i < cartList.size(); i++) {
                CartBean cartbean = cartList.get(i);
                if (cartbean.gid.equals(cartBean.gid)) {
                    cartbean.current = goodsData.goods_number;//设置选中总数量
                }
            }
            cartList.add(cartBean);//不存在则添加
        }//购物车添加商品 end
        // Weighed dishes add price times weight (price "30" at 1.5 adds 45.00); other dishes add
        // the price once.
        if (cartBean.goods_unit_id > 0) {
            totalPrice += Double.parseDouble(cartBean.price) * goods_unit_num;
        } else {
            totalPrice += Double.parseDouble(cartBean.price) * 1;
        }
        //更改Title的数量
        cartCount++;
        tvCartNumber.setVisibility(View.VISIBLE);
        if (cartCount > 99) {
            tvCartNumber.setText("99+");
        } else {
            tvCartNumber.setText(String.valueOf(cartCount));
        }
        //更新Title的总金额
        tvAmountPrice.setText(String.format("%.2f", totalPrice));
        goodsAdapter.notifyItemChanged(goodsPosition);

    }//添加购物车 end

    /**
     * 显示输入就餐人数弹窗
     *
     * @param number int
     */
    private void showInputPeopleNumberDialog(final int number) {
        // This activity is set as the listener, so the entered count arrives in onNumberConfirmed.
        if (peopleNumberDialog != null) {
            peopleNumberDialog.dismissAllowingStateLoss();
        }
        peopleNumberDialog = InputPeopleNumberDialog.newInstance(number);
        peopleNumberDialog.setListener(this);
        if (!peopleNumberDialog.isAdded()) {
            peopleNumberDialog.show(getSupportFragmentManager(), "InputPeopleNumberDialog");
        } else {
            peopleNumberDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNumberConfirmed(final int number) {
        // Any count the dialog confirms is stored as given; commit still refuses 0 while the row
        // is visible.
        peopleNumber = number;
        tvPeopleNumber.setText(String.valueOf(peopleNumber));
        tvPeopleNumber.setTextColor(getResources().getColor(R.color.color_FD6E01));
    }

    /**
     * 显示实时计价弹窗
     *
     * @param specData  GuestOrderBean
     * @param goodsData GuestOrderBean
     * @param position  int
     */
    private void showRealTimePriceDialog(GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                                         final GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                                         final int position) {
        // specData is null for a dish without options; the goods item, spec and list position all
        // go into the dialog.
        if (realTimePriceDialog != null) {
            realTimePriceDialog.dismissAllowingStateLoss();
        }
        realTimePriceDialog = RealTimePriceDialog.newInstance(goodsData, specData, position);
        if (!realTimePriceDialog.isAdded()) {
            realTimePriceDialog.show(getSupportFragmentManager(), "RealTimePriceDialog");
        } else {
            realTimePriceDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * num is the entered weight and becomes goods_unit_num, so the amount added is price times
     * num.
     */
    @Override
    public void onPriceConfirmed(final GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                                 final GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                                 final int position,
                                 final double num) {
        //实时计价弹窗:处理回调
        addToCart(specData, goodsData, position, num);
    }

    /**
     * 点击底部购物车显示购物车列表
     */
    private void showCartDialog() {
        // The dialog gets the cart list plus the total and count as they stand when it opens. This
        // activity implements the CartActionListener methods further down.
        if (cartDialog != null) {
            cartDialog.dismissAllowingStateLoss();
        }
        cartDialog = CartDialog.newInstance(cartList, totalPrice, cartCount);
        if (!cartDialog.isAdded()) {
            cartDialog.show(getSupportFragmentManager(), "cartDialog");
        } else {
            cartDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 关闭购物车弹窗
     */
    private void dismissCartDialog() {
        if (cartDialog != null) {
            cartDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClearCart() {
        // Called from the cart dialog, after a table change and after a successful commit. It
        // zeroes goods_number on every goods item in every category, not only the shown ones. It
        // then empties the cart and resets the count, the badge and the total, which shows as
        // "0.00".
        dismissCartDialog();
        //清空各商品的选中数量
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> list = categories.get(i).goods_list;
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData = list.get(j);
                        goodsData.goods_number = 0;
                    }
                }
            }
        }
        goodsAdapter.notifyDataSetChanged();

        //清空购物车列表
        cartList.clear();
        //修改title数据
        tvCartNumber.setVisibility(View.GONE);
        cartCount = 0;
        totalPrice = 0;
        tvAmountPrice.setText(String.format("%.2f", totalPrice));
    }

    @Override
    public void onCommitOrder(final ArrayList<CartBean> data) {
        // The passed list is ignored. The cart dialog is closed and the commit button is clicked,
        // so the checks in onClick run before anything is submitted.
        dismissCartDialog();
        tvCommitOrder.performClick();
    }

    /**
     * The cart dialog adds one more of an existing line. Its saved indexes locate the goods item,
     * and one unit price, or price times weight for a weighed dish, is added to the total.
     */
    @Override
    public void onItemIncreased(final CartBean cartBean) {
        //更新数据
        int position = cartBean.position;
        // The goods counter is found through the saved indexes; the CartBean's own number is not
        // changed in this method.
        int goodsPosition = cartBean.goodsPosition;
        if (categories != null && categories.size() > 0) {
            ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> list = categories.get(position)
                    .goods_list;
            if (list != null && list.size() > 0) {
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData = list.get(goodsPosition);
                goodsData.goods_number += 1;
                goodsAdapter.notifyItemChanged(goodsPosition);
            }
        }
        //更改Title的状态
        totalPrice += Double.parseDouble(cartBean.price) * (cartBean.goods_unit_id > 0 ? cartBean.goods_unit_num : 1);
        // The badge follows the same 99+ rule as addToCart.
        cartCount++;
        tvCartNumber.setVisibility(View.VISIBLE);
        if (cartCount > 99) {
            tvCartNumber.setText("99+");
        } else {
            tvCartNumber.setText(String.valueOf(cartCount));
        }
        tvAmountPrice.setText(String.format("%.2f", totalPrice));
    }

    @Override
    public void onItemDecreased(final int position, final int goodsPosition, final String price,
                                final double unit_num) {
        // position and goodsPosition are the indexes saved in the cart line, and goods_number is
        // floored at 0. The amount subtracted is price times the unit_num given by the caller,
        // with no goods_unit_id check here; "8" with 1 subtracts 8.00. At a count of 0 the total
        // is reset to 0 and the badge is hidden.
        if (categories != null && categories.size() > 0) {
            ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> list = categories.get(position)
                    .goods_list;
            if (list != null && list.size() > 0) {
                GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData = list.get(goodsPosition);
                if (goodsData.goods_number > 0) {
                    goodsData.goods_number -= 1;
                } else {
                    goodsData.goods_number = 0;
                }
                goodsAdapter.notifyItemChanged(goodsPosition);
            }
        }

        //修改底部状态数据
        totalPrice -= Double.parseDouble(price) * unit_num;
        cartCount--;
        if (cartCount > 0) {
            tvCartNumber.setVisibility(View.VISIBLE);
            tvCartNumber.setText(String.valueOf(cartCount));
        } else {
            tvCartNumber.setVisibility(View.GONE);
            cartCount = 0;
            totalPrice = 0;
        }
        tvAmountPrice.setText(String.format("%.2f", totalPrice));
    }

    /**
     * 展示错误提示
     *
     * @param title   String
     * @param message String
     */
    private void showErrorPrompt(final String title, final String message) {
        // Same dismiss, recreate and show pattern as the other dialog helpers.
        if (errorPromptDialog != null) {
            errorPromptDialog.dismissAllowingStateLoss();
        }
        errorPromptDialog = ErrorPromptDialog.newInstance(title, message);
        if (!errorPromptDialog.isAdded()) {
            errorPromptDialog.show(getSupportFragmentManager(), "mErrorPromptDialog");
        } else {
            errorPromptDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 判断一个字符串是否都为数字
     *
     * @param strNum ：String字符串
     * @return 是否都为数字
     */
    private boolean isNumeric(String strNum) {
        // Matches only ASCII digits and also the empty string: "12" is true, "1 2" and "-3" are
        // false, and "" is true, so callers rule out empty text first.
        return Pattern.compile("^[0-9]*$").matcher(strNum).matches();
    }

    /**
     * Confirming the non-operating-time notice, which was given this activity as its listener,
     * closes the screen.
     */
    @Override
    public void onConfirm() {
        finish();
    }
}
