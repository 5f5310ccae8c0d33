/*
 * Runs the shop home tab. It shows today's order count, amount and average, rotates notices, and
 * lays out a menu grid whose taps open management screens. It also lets a merchant switch the
 * active shop. A merchant login builds the screen in initData; for other logins setUserVisibleHint
 * first fetches permissions, and the same setupShopList, setupViewFlipper, requestDayData sequence
 * then runs from that request's callback. The switch checkbox and ChoiceStoreDialog stay in step
 * through onCheckedChanged and onDismissed, while EventBus events, registered in onStart and
 * removed in onDestroy, reload day data or reset the last shop choice.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.event.ChoiceShopEvent;
import com.cyvilor.cmfoodchain.event.SockUpdateEvent;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.home.adapter.ShopAdapter;
import com.cyvilor.cmfoodchain.home.bean.AuthBean;
import com.cyvilor.cmfoodchain.home.bean.ShopBean;
import com.cyvilor.cmfoodchain.home.bean.UPinBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.mine.activity.WebViewActivity;
import com.cyvilor.cmfoodchain.store.cart.CartManager;
import com.cyvilor.cmfoodchain.store.activity.AccountRecordActivity;
import com.cyvilor.cmfoodchain.store.activity.AddTokeOutMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.AuditingActivity;
import com.cyvilor.cmfoodchain.store.activity.FavourActiveActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.MemberManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.RoleManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.ShopSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.StaffManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.TableManageActivity;
import com.cyvilor.cmfoodchain.store.bean.TakeOutMenuIdBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceStoreDialog;
import com.cyvilor.cmfoodchain.store.dialog.JumpShopAppDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.MathUtil;
import com.cyvilor.cmfoodchain.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺
 */

public class ShopFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ShopAdapter.OnShopClickListener, ChoiceStoreDialog.OnStoreChosenListener, View.OnClickListener {


    /**
     * Like the other view fields below, this is assigned by ShopFragment_ViewBinding from the
     * inflated layout, and each one is null again after unbind.
     */
    @BindView(R.id.show_hide_cb)
    CheckBox showHideCb;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_money_tv)
    TextView orderMoneyTv;
    @BindView(R.id.average_num_tv)
    TextView averageNumTv;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.switch_shop_cb)
    CheckBox switchShopCb;
    @BindView(R.id.switch_shop_ll)
    LinearLayout switchShopLl;
    @BindView(R.id.in_shop_notice_tv)
    TextView inShopNoticeTv;

    /**
     * Created in initView and used to show the server's msg when the day-data request reports
     * failure.
     */
    private ToastUtils messageToast;
    /**
     * The latest shop picker, recreated on every show; dismissStoreDialog closes whichever
     * instance is current.
     */
    private ChoiceStoreDialog storeDialog;
    /**
     * Last shop confirmed in this fragment, compared by suid so confirming the same shop twice
     * does nothing; null until the first confirm and reset by ChoiceShopEvent.
     */
    private LoginBean.LoginData.StoreData choosedStore;
    /**
     * Last day data received; null until the first successful request, and reread by the show/hide
     * toggle to restore the figures.
     */
    private ShopBean.ShopData dayData;
    /**
     * Refreshed from BaseApplication in initData and setUserVisibleHint, and replaced after a
     * permission fetch; setupShopList reads merchant, auth and shop data from it.
     */
    private LoginBean.LoginData loginData;
    /**
     * Overwritten with loginData.auth in setupShopList, so it may become null; hasAuthOne treats
     * null as no permission.
     */
    private List<LoginBean.LoginData.AuthData> authList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the check lets onStart repeat;
     * since unregistering happens only in onDestroy, events keep arriving while the fragment is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Non-merchant logins do nothing here; their setup waits for the permission fetch in
     * setUserVisibleHint.
     */
    @Override
    protected void initData() {
        loginData = BaseApplication.getInstance().getLoginData();
        if (loginData.merchant) {
            setupShopList();
            setupViewFlipper();
            requestDayData();//获取当天首页数据
        }
    }

    /**
     * Each time the tab becomes visible to a non-merchant, permissions are fetched again and the
     * whole screen is rebuilt from the result.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loginData = BaseApplication.getInstance().getLoginData();
        if (!loginData.merchant && isVisibleToUser) {
            requestAuth();
        }
    }

    /**
     * 非老板登录的加载用户权限
     */
    private void requestAuth() {
        // No parameters are sent. When isDestroyed is set, each callback returns before touching
        // views.
        ApiClient.getInstance().post("/cater/getauth", null, this, new JsonCallback<AuthBean>(AuthBean.class) {
            @Override
            public void onSuccess(Response<AuthBean> response) {
                if (isDestroyed) {
                    return;
                }
                if (response != null && response.body() != null) {
                    AuthBean bean = response.body();
                    // A false result still builds the screen, using the auth list already stored
                    // in the login data.
                    if (bean.result) {
                        ArrayList<LoginBean.LoginData.AuthData> authData = bean.data;
                        // When result is true but the list is null, nothing is set up and
                        // nothing is saved.
                        if (authData != null) {
                            // The login data is updated and saved before setupShopList runs,
                            // because setupShopList reads auth from the loginData field, not from
                            // the response.
                            LoginBean.LoginData updatedLogin = BaseApplication.getInstance().getLoginData();
                            updatedLogin.auth = authData;
                            BaseApplication.getInstance().saveLoginData(updatedLogin, true);//更新用户登录数据
                            loginData = updatedLogin;
                            setupShopList();
                            setupViewFlipper();
                            requestDayData();//获取当天首页数据
                        }
                    } else {
                        setupShopList();
                        setupViewFlipper();
                        requestDayData();//获取当天首页数据
                    }
                }
            }

            // A failed request falls back to the stored permissions so the screen is still built.
            @Override
            public void onError(Response<AuthBean> response) {
                super.onError(response);
                if (isDestroyed) {
                    return;
                }
                setupShopList();
                setupViewFlipper();
                requestDayData();//获取当天首页数据

            }
        });
    }

    @Override
    protected void initView() {
        messageToast = new ToastUtils(getActivity());
    }

    /**
     * Can run more than once: each call sets fresh listeners and a new adapter, and resets the
     * show/hide state.
     */
    private void setupShopList() {


        boolean merchant = loginData.merchant;//是否是老板登录的
        authList = loginData.auth;//权限管理列表


        // Hidden first so a non-merchant never sees the shop switcher; a merchant gets it labelled
        // with the current shop name.
        switchShopLl.setVisibility(View.GONE);
        if (merchant) {
            switchShopCb.setOnCheckedChangeListener(this);
            switchShopLl.setVisibility(View.VISIBLE);
            switchShopCb.setText(loginData.shop_name);
            List<LoginBean.LoginData.StoreData> shop_list = loginData.shop_list;
            if (shop_list != null && shop_list.size() > 0) {
                // Marks the entry whose suid matches the current one and clears every other
                // entry's selector value. A null suid in the list throws here.
                for (int i = 0; i < shop_list.size(); i++) {
                    LoginBean.LoginData.StoreData data = shop_list.get(i);
                    data.selector = false;
                    if (data.suid.equals(loginData.suid)) {
                        data.selector = true;
                    }
                }
            }
        }

        // Four columns, so nine menu entries lay out as rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);

        // Listeners are attached before the setChecked calls below, so any change of state runs
        // onCheckedChanged and applies or clears the masking.
        showHideCb.setOnCheckedChangeListener(this);
        switchShopCb.setOnCheckedChangeListener(this);
        // Each entry comes from MathUtil.buildMenuList for this login, and a tap reaches
        // onShopClick.
        ShopAdapter adapter = new ShopAdapter(getContext(), MathUtil.buildMenuList(loginData));
        adapter.setMenuClickListener(this);
        shopRv.setNestedScrollingEnabled(false);
        shopRv.setLayoutManager(manager);
        shopRv.setAdapter(adapter);

        //眼睛默认打开，可以点击
        showHideCb.setChecked(true);
        showHideCb.setClickable(true);


        //非老板且没有查看数据的权限
        if (!merchant && !hasAuthOne(authList)) {
            showHideCb.setChecked(false);
            showHideCb.setClickable(false);
            orderNumTv.setText("0");
            orderMoneyTv.setText("00");
            averageNumTv.setText("00");
        }


    }


    /**
     * 是否有ID=1权限--查看数据的权限
     */
    private boolean hasAuthOne(List<LoginBean.LoginData.AuthData> list) {
        // Null or empty gives false. Otherwise it stops at the first entry with id 1, so ids [3,
        // 1] return true on the second entry.
        if (list != null && list.size() > 0) {
            for (LoginBean.LoginData.AuthData data : list) {
                if (data.id == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当天首页数据
     */
    private void requestDayData() {
        // Has no error handler, so a failed request leaves the previous figures on screen.
        ApiClient.getInstance().post("/cater/getdaydatas", null, this, new JsonCallback<ShopBean>(ShopBean.class) {
            @Override
            public void onSuccess(Response<ShopBean> response) {
                if (isDestroyed) {
                    return;
                }
                if (response.body() != null) {
                    ShopBean bean = response.body();
                    if (bean.result) {
                        showDayData(bean);
                    } else {
                        messageToast.show(bean.msg);
                    }
                }
            }
        });
    }

    /**
     * 显示当天首页数据
     */
    private void showDayData(ShopBean bean) {
        // Stored before display so toggling the eye later can redraw the same values. While the
        // figures are hidden, the 2-character filters also apply here, so "128.50" becomes "12"
        // under the masking.
        dayData = bean.data;
        if (dayData != null) {
            orderNumTv.setText(dayData.count == null ? "0" : dayData.count);
            orderMoneyTv.setText(dayData.total_amount == null ? "0.00" : dayData.total_amount);
            averageNumTv.setText(dayData.average == null ? "0.00" : dayData.average);
            showNotices(dayData.notice);
            //App店铺公告
            inShopNoticeTv.setText(dayData.message);
        } else {
            // Notices and the shop message are left as they were when the response carries no
            // data.
            orderNumTv.setText("0");
            orderMoneyTv.setText("0.00");
            averageNumTv.setText("0.00");
        }
    }

    /**
     * Only sets the animations and the 5000 ms interval; flipping is started in showNotices.
     */
    private void setupViewFlipper() {
        viewFlipper.setInAnimation(getContext(), R.anim.anim_in_flipper);
        viewFlipper.setOutAnimation(getContext(), R.anim.anim_out_flipper);
        viewFlipper.setFlipInterval(5000);
    }

    /**
     * 动态展示公告
     */
    private void showNotices(List<ShopBean.ShopData.NoticeData> list) {
        // The flipper is stopped and emptied first so repeated day-data loads don't pile up old
        // notices.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(list.get(i).content);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(getResources().getColor(R.color.color_555555));
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                viewFlipper.addView(textView);
            }
            // A single notice stays still, because flipping starts only with two or more children;
            // an empty list leaves the flipper blank.
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }

    /**
     * Handles both the show/hide checkbox and the shop-switch checkbox, told apart by view id.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.show_hide_cb://是否隐藏订单数据和订单销售额
                // These filters act on later setText calls. Shown, values are not limited.
                // Hidden, text is limited to 2 chars, which
                // the "00" placeholders fit.
                orderNumTv.setFilters(isChecked ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(2)});
                orderMoneyTv.setFilters(isChecked ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(2)});
                averageNumTv.setFilters(isChecked ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(2)});
                // When hiding, the text isn't reloaded here; the password input type below masks
                // what is already shown.
                if (isChecked) {
                    if (dayData != null) {
                        orderNumTv.setText(dayData.count == null ? "0" : dayData.count);
                        orderMoneyTv.setText(dayData.total_amount == null ? "0.00" : dayData.total_amount);
                        averageNumTv.setText(dayData.average == null ? "0.00" : dayData.average);
                    } else {
                        orderNumTv.setText("0");
                        orderMoneyTv.setText("0.00");
                        averageNumTv.setText("0.00");
                    }
                }
                // When checked, the visible-password variation shows plain characters; when
                // unchecked, the text-password type makes the TextView mask them.
                orderNumTv.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                orderMoneyTv.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                averageNumTv.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.switch_shop_cb://切换店铺
                // The checkbox state mirrors the dialog. onDismissed unchecks it, which
                // dismisses the dialog through this branch.
                if (isChecked) {
                    showStoreDialog();
                } else {
                    dismissStoreDialog();
                }
                break;
        }
    }

    /**
     * Reads the shop list fresh from BaseApplication rather than from the loginData field, and
     * shows a picker only when that list has at least one shop.
     */
    private void showStoreDialog() {
        ArrayList<LoginBean.LoginData.StoreData> shop_list = BaseApplication.getInstance().getLoginData().shop_list;
        if (shop_list != null && shop_list.size() > 0) {
            storeDialog = ChoiceStoreDialog.newInstance(shop_list);
            storeDialog.setListener(this);
            if (!storeDialog.isAdded()) {
                storeDialog.show(getChildFragmentManager(), "");
            } else {
                storeDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Delivered on the main thread, so requestDayData and its view updates can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(SockUpdateEvent event) {
        if (event != null) {
            requestDayData();//获取当天首页数据
        }
    }

    /**
     * Runs on the main thread; a true isRefesh leaves choosedStore as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceEvent(ChoiceShopEvent event) {
        if (event != null) {
            // A false isRefesh forgets the last choice, so picking the same shop again in
            // onStoreConfirmed is no longer skipped.
            if (!event.isRefesh) {
                choosedStore = null;
            }
        }
    }

    /**
     * storeDialog is null before the first show. dismissAllowingStateLoss avoids the exception a
     * normal dismiss throws after the state has been saved.
     */
    private void dismissStoreDialog() {
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Set when the take-out tile is tapped and cleared in the request callbacks, so repeated taps
     * don't start overlapping requests.
     */
    private boolean takeOutRequesting;

    /**
     * Maps the value ShopAdapter reports to a screen; values without a case, such as 0 to 3, 12 or
     * 13, do nothing.
     */
    @Override
    public void onShopClick(int position) {
        switch (position) {
            case 14:// 外卖菜单
                if (takeOutRequesting) {
                    return;
                }
                takeOutRequesting = true;
                requestTakeOutMenuId();
                break;
            case 10:// 餐桌
                getActivity().startActivity(new Intent(getActivity(), TableManageActivity.class));
                break;

            case 4:// 菜单
                getActivity().startActivity(new Intent(getActivity(), GoodsManagerActivity.class));
                break;
            case 5:// 优惠
                getActivity().startActivity(new Intent(getActivity(), FavourActiveActivity.class));
                break;
            case 8:// 员工
                getActivity().startActivity(new Intent(getActivity(), StaffManagementActivity.class));
                break;
            case 9:// 账务
                getActivity().startActivity(new Intent(getActivity(), AccountRecordActivity.class));
                break;
            case 11:// 会员
                getActivity().startActivity(new Intent(getActivity(), MemberManagementActivity.class));
                break;
            case 6:// 店铺
                getActivity().startActivity(new Intent(getActivity(), ShopSettingActivity.class));
                break;
            case 7:// 权限
                getActivity().startActivity(new Intent(getActivity(), RoleManagementActivity.class));
                break;
        }
    }

    /**
     * 获取外卖菜单Id
     */
    private void requestTakeOutMenuId() {
        // An empty map is sent as the request parameters.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getInstance().post("/cater/getwaimaimenuid", params, this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
            @Override
            public void onSuccess(Response<TakeOutMenuIdBean> response) {
                // Cleared first so a later tap can retry, whatever the response holds.
                takeOutRequesting = false;
                if (isDestroyed) {
                    return;
                }
                if (response != null && response.body() != null) {
                    TakeOutMenuIdBean idBean = response.body();
                    // A true result with data opens GoodsManagerActivity in take-out mode with the
                    // menu id and name; a true result without data opens nothing.
                    if (idBean.result) {
                        TakeOutMenuIdBean.TakeOutMenuData menuData = idBean.data;
                        if (menuData != null) {
                            String menuId = menuData.menuid;
                            takeOutRequesting = false;
                            Intent intent = new Intent(getActivity(), GoodsManagerActivity.class);
                            intent.putExtra("menu_id", menuId);
                            intent.putExtra("is_take_out", true);
                            intent.putExtra("menuName", menuData.menu_name);
                            startActivity(intent);
                            return;
                        }
                    } else {
                        takeOutRequesting = false;
                        // Code 440 opens AddTokeOutMenuActivity, and any other failure code is
                        // ignored.
                        if (idBean.code == 440) {
                            startActivity(new Intent(getActivity(), AddTokeOutMenuActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutMenuIdBean> response) {
                super.onError(response);
                if (isDestroyed) {
                    return;
                }
                takeOutRequesting = false;
            }
        });
    }


    /**
     * Unchecking the switch fires onCheckedChanged, which calls dismissStoreDialog; msg is not
     * used.
     */
    @Override
    public void onDismissed(String msg) {
        switchShopCb.setChecked(false);
    }

    /**
     * Trace: first confirm of shop A stores it and clears the cart; confirming A again returns
     * early; confirming B clears the cart again and continues. choosedStore is set before the
     * password check, so reselecting that shop is skipped until a ChoiceShopEvent with isRefesh
     * false clears it.
     */
    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData shopData) {
        dismissStoreDialog();
        if (shopData != null) {
            if (choosedStore == null) {
                choosedStore = shopData;
                CartManager.getInstance().clearAll();
            } else {
                if (!choosedStore.suid.equals(shopData.suid)) {
                    choosedStore = shopData;
                    CartManager.getInstance().clearAll();
                } else {
                    return;
                }
            }
            // With a level-2 password the shop is handed to VerificationLevel2PasswordActivity
            // with action "choice_shop", and the switch label and figures are not changed here.
            if (shopData.level2_pass == 1) {//需要验证二级密码
                Intent intent = new Intent(getActivity(), VerificationLevel2PasswordActivity.class);
                intent.putExtra("shop_data", shopData);
                intent.putExtra("action", "choice_shop");
                startActivity(intent);
            } else {
                //选择店铺
                BaseApplication.getInstance().selectShop(shopData);
                switchShopCb.setText(shopData.shop_name);
                requestDayData();//获取当天首页数据
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the latest jump dialog is kept; showJumpAppDialog dismisses the previous one before
     * creating a new one.
     */
    private JumpShopAppDialog jumpAppDialog;

    /**
     * Only ll_youping is handled. A stored is_youpin true decides locally between the jump dialog
     * and the download tip, while false asks the server first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_youping:
                boolean isInstalled = MathUtil.isAppInstalled(getContext(), "com.cyvilor.merchant");//是否安装了商家App
                boolean isYouPin = BaseApplication.getInstance().getLoginData().is_youpin;
                if (isYouPin) {//是否已经注册过有品状态
                    if (isInstalled) {
                        showJumpAppDialog(true);
                    } else {
                        showYoupinDownloadTip();
                    }
                } else {
                    requestYoupinStatus(isInstalled);
                }
                break;
        }
    }

    /**
     * Shows a long toast, then opens WebViewActivity with a load_url and the download_jump flag.
     */
    private void showYoupinDownloadTip() {
        Toast.makeText(getContext(), "哟，赶紧下载安装这个APP吧", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("load_url", "https://apps.example/app_all.php?pjname=pay_merchant");
        intent.putExtra("download_jump", true);
        startActivity(intent);
    }

    /**
     * 获取有品状态
     */
    private void requestYoupinStatus(boolean isInstalled) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getInstance().post("/cater/getyoupinstatus", params, this, new JsonCallback<UPinBean>(UPinBean.class) {
            @Override
            public void onSuccess(Response<UPinBean> response) {
                if (isDestroyed) {
                    return;
                }
                if (response != null && response.body() != null) {
                    UPinBean pinBean = response.body();
                    if (pinBean.result) {
                        UPinBean.UPinData data = pinBean.data;
                        if (data != null) {
                            Intent intent = new Intent(getActivity(), AuditingActivity.class);
                            intent.putExtra("youpin_status", data);
                            startActivity(intent);
                        }
                    } else {
                        if (isInstalled) {
                            showJumpAppDialog(false);
                        } else {
                            showYoupinDownloadTip();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示跳转App弹出框
     */
    private void showJumpAppDialog(boolean isYoupin) {
        // Uses getFragmentManager, the host's manager, whereas the store picker uses the child
        // manager.
        if (jumpAppDialog != null) {
            jumpAppDialog.dismissAllowingStateLoss();
        }
        jumpAppDialog = JumpShopAppDialog.newInstance(isYoupin);
        if (!jumpAppDialog.isAdded()) {
            jumpAppDialog.show(getFragmentManager(), "JumpShopAppDialog");
        } else {
            jumpAppDialog.dismissAllowingStateLoss();
        }
    }
}
