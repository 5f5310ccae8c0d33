/*
 * Hosts the order tab and decides which child page fills R.id.order_frame: CheckoutModeFragment,
 * PostCheckoutModelFragment, TakeOutOrderFragment or NoAuthFragment. onResume, the floating menu
 * callback tryLazyLoad and ReportEvent from EventBus all lead into switchByModel, checkAuth or
 * switchToTakeOut, and each of these ends in showFragment. Merchants go straight to switchByModel,
 * while other users first need an auth entry whose id is 25. The take-out choice is kept in the
 * chose_take_out preference, and the server must accept it before the take-out page is shown.
 * takeOutMode, orderShowPage and isTakeOutAuthorized record the current state, and the floating
 * menu receives all three each time it opens.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.home.activity.SearchAllOrderActivity;
import com.cyvilor.cmfoodchain.home.activity.UnPaidOrderActivity;
import com.cyvilor.cmfoodchain.home.dialog.FloatingMenuDialog;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.dialog.GPSLocationDialog;
import com.cyvilor.cmfoodchain.shortorder.fragment.TakeOutOrderFragment;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderFragment extends BaseFragment implements View.OnClickListener, FloatingMenuDialog.MenuListener {
    @BindView(R.id.iv_floating)
    ImageView ivFloating;

    /**
     * Each page is created once in initView and then reused; showFragment adds a page under its
     * class name as tag the first time, and afterwards only hides or shows it.
     */
    private CheckoutModeFragment checkoutFragment;
    private PostCheckoutModelFragment postCheckoutFragment;
    private NoAuthFragment noAuthFragment;
    private TakeOutOrderFragment takeOutFragment;

    /**
     * The page now visible; it starts as a bare Fragment, and showFragment hides whatever this
     * holds before showing the next page.
     */
    private Fragment currentFragment = new Fragment();
    private boolean takeOutMode = true;//true:外卖订单;false:堂食订单
    /**
     * Name of the visible page: "check", "post", "takeout" or "lack_auth"; showFragment writes it
     * to the order_show_page preference, and the floating menu receives it.
     */
    private String orderShowPage = "";

    private LoginBean.LoginData loginData;
    /**
     * Last answer from /cater/waimaiauth; it is set asynchronously, so it can still hold the
     * previous result when the menu opens.
     */
    private boolean isTakeOutAuthorized;

    /**
     * Both dialogs are kept so that the next call can dismiss the previous instance before
     * building a new one.
     */
    private FloatingMenuDialog floatingMenuDialog;
    private GPSLocationDialog gpsLocationDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the view exists, and EventBus throws on a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onStart, so no event reaches this fragment once its view
        // and child pages are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshOrderEvent(ReportEvent reportEvent) {
        if (reportEvent != null) {
            // Re-reads the login data and shows the page for its model; the merchant flag, the
            // id-25 check and the saved take-out choice are not consulted here, and a model other
            // than empty, "1" or "2" leaves the current page as it is.
            loginData = BaseApplication.getInstance().getLoginData();
            final String model = loginData == null ? null : loginData.model;
            if (TextUtils.isEmpty(model)) {
                takeOutMode = false;
                orderShowPage = "check";
                showFragment(checkoutFragment).commitAllowingStateLoss();
            } else if ("1".equals(model)) {
                takeOutMode = false;
                orderShowPage = "check";
                showFragment(checkoutFragment).commitAllowingStateLoss();
            } else if ("2".equals(model)) {
                takeOutMode = false;
                orderShowPage = "post";
                showFragment(postCheckoutFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void initView() {
        checkoutFragment = new CheckoutModeFragment();//餐桌点餐
        postCheckoutFragment = new PostCheckoutModelFragment();//看板订单
        noAuthFragment = new NoAuthFragment();//无权限页面
        takeOutFragment = new TakeOutOrderFragment();//外卖订单

        // The floating button starts visible; the no-permission branches of checkAuth hide it.
        ivFloating.setVisibility(View.VISIBLE);
        ivFloating.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The page is chosen again on every resume, so a changed login, merchant flag or
        // permission list takes effect; for example merchant=true with model "2" and no saved
        // take-out choice shows the board page.
        loginData = BaseApplication.getInstance().getLoginData();
        final String model = loginData == null ? null : loginData.model;
        if (loginData != null && loginData.merchant) {
            switchByModel(model);//通过后台model自动切换
        } else {
            checkAuth();//检查授权
        }
        super.onResume();
    }

    /**
     * 检查授权，根据是否授权切换显示页面
     */
    private void checkAuth() {
        loginData = BaseApplication.getInstance().getLoginData();
        final String model = loginData == null ? null : loginData.model;
        // A null list and an empty list both lead to the no-permission page; only a list that
        // holds an entry with id 25 reaches switchByModel.
        final List<LoginBean.LoginData.AuthData> authList = loginData == null ? null : loginData.auth;
        if (authList == null) {//用户无任何权限
            orderShowPage = "lack_auth";
            if (ivFloating != null) ivFloating.setVisibility(View.GONE);
            showFragment(noAuthFragment).commitAllowingStateLoss();
        } else {
            if (authList.size() > 0) {//有授权权限
                boolean noDeskAuth = true;
                // Stops at the first match; for auth ids [3, 25, 7] the loop ends at the second
                // entry with noDeskAuth false, so switchByModel runs.
                for (LoginBean.LoginData.AuthData authData : authList) {
                    if (authData.id == 25) {//查找id为25的权限
                        noDeskAuth = false;
                        break;
                    }
                }
                if (!noDeskAuth) {
                    switchByModel(model);//通过后台配置切换
                } else {
                    if (ivFloating != null) ivFloating.setVisibility(View.GONE);
                    orderShowPage = "lack_auth";
                    showFragment(noAuthFragment).commitAllowingStateLoss();
                }
            } else {//授权列表为空，显示无权限页面
                if (ivFloating != null) ivFloating.setVisibility(View.GONE);
                orderShowPage = "lack_auth";
                showFragment(noAuthFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 根据model切换对应订单模块
     *
     * @param model 后台配置的模式：空或"1"为餐桌点餐，"2"为看板订单
     */
    private void switchByModel(final String model) {
        // The saved take-out choice wins over the model, but switchToTakeOut can still fall back
        // to a model page if the server refuses the switch.
        if (PreferenceHelper.getInstance().getBoolean("chose_take_out", false)) {
            orderShowPage = "takeout";
            PreferenceHelper.getInstance().putBoolean("chose_take_out", true);
            //外卖订单
            takeOutMode = true;
            switchToTakeOut();
        } else {
            // Writes false explicitly, so a preference that was missing reads as false from now
            // on.
            PreferenceHelper.getInstance().putBoolean("chose_take_out", false);
            //普通显示带桌点餐界面
            if (TextUtils.isEmpty(model)) {
                //默认餐桌点餐
                showFragment(checkoutFragment).commitAllowingStateLoss();
                takeOutMode = false;
                orderShowPage = "check";
            } else if ("1".equals(model)) {
                //餐桌点餐
                takeOutMode = false;
                orderShowPage = "check";
                showFragment(checkoutFragment).commitAllowingStateLoss();
            } else if ("2".equals(model)) {
                //看板订单界面
                takeOutMode = false;
                orderShowPage = "post";
                showFragment(postCheckoutFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Builds the transaction but does not commit it; each caller commits with
     * commitAllowingStateLoss, which does not throw when a switch comes from a network callback
     * after the state has been saved.
     */
    private FragmentTransaction showFragment(Fragment to) {
        // Stores orderShowPage as it stands at call time, so callers must set it before calling;
        // the take-out permission is also asked again on every page switch.
        PreferenceHelper.getInstance().putString("order_show_page", orderShowPage);
        checkWaimaiAuth();
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Runs earlier commits now, so isAdded and the tag lookup see pages that previous calls
        // added; without this, two quick switches could add the same page twice.
        getChildFragmentManager().executePendingTransactions();
        // The class name is the tag, so each page class exists at most once in the child manager.
        if (!to.isAdded() && getChildFragmentManager().findFragmentByTag(to.getClass().getName()) == null) {
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.add(R.id.order_frame, to, to.getClass().getName());
        } else {
            // A page restored with the saved state is the one under the class name; it is shown.
            if (!to.isAdded()) to = getChildFragmentManager().findFragmentByTag(to.getClass().getName());
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.show(to);
        }
        // Remembered so that the next call hides this page.
        currentFragment = to;
        return transaction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_floating://快捷菜单
                // The menu is given the current mode, permission and page each time it opens.
                showFloatingMenu(takeOutMode, isTakeOutAuthorized, orderShowPage);
                break;
        }
    }

    /**
     * Asks the server whether take-out is allowed; a success with a null body keeps the previous
     * value, an error sets false, and onFinish stores the result in the is_open_take_out_show
     * preference.
     */
    private void checkWaimaiAuth() {
        ApiClient.getInstance()
                .post("/cater/waimaiauth", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Every callback checks destroyed, so no state or preference is written
                        // after the fragment has been destroyed.
                        if (!destroyed && null != response && null != response.body()) {
                            if (response.body().result) {
                                isTakeOutAuthorized = true;
                            } else {
                                isTakeOutAuthorized = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            isTakeOutAuthorized = false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!destroyed) {
                            PreferenceHelper.getInstance().putBoolean("is_open_take_out_show", isTakeOutAuthorized);
                        }
                    }
                });
    }

    /**
     * 悬浮菜单
     */
    private void showFloatingMenu(boolean takeOutMode, boolean isTakeOutAuthorized, String orderShowPage) {
        // A new dialog is built on each click from the current arguments, after any earlier one
        // has been dismissed.
        if (floatingMenuDialog != null) floatingMenuDialog.dismissAllowingStateLoss();
        floatingMenuDialog = FloatingMenuDialog.newInstance(takeOutMode, isTakeOutAuthorized, orderShowPage);
        floatingMenuDialog.setListener(this);
        if (floatingMenuDialog.isAdded()) {
            floatingMenuDialog.dismissAllowingStateLoss();
        } else {
            floatingMenuDialog.show(getChildFragmentManager(), "mFloatingMenuDialog");
        }
    }

    @Override
    public void tryLazyLoad(boolean isCheck) {
        PreferenceHelper.getInstance().putBoolean("chose_take_out", isCheck);
        if (isCheck) {
            //外卖订单
            switchToTakeOut();
        } else {
            //返回堂食订单/授权状态
            loginData = BaseApplication.getInstance().getLoginData();
            final String model = loginData == null ? null : loginData.model;
            if (loginData != null && loginData.merchant) {
                switchByModel(model);//通过后台model自动切换
            } else {
                checkAuth();//检查授权
            }
        }
    }

    @Override
    public void onDishClick() {
        startActivity(new Intent(getActivity(), GuestsOrderActivity.class));
    }

    @Override
    public void onUnPaidClick() {
        startActivity(new Intent(getActivity(), UnPaidOrderActivity.class));
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(getActivity(), SearchAllOrderActivity.class));
    }

    /**
     * 切换到外卖订单
     */
    private void switchToTakeOut() {
        // The take-out page appears only after the server accepts the switch; a refusal or an
        // error leads back to a dine-in or no-permission page.
        ApiClient.getInstance()
                .post("/cater/switchtowaimai", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed && null != response && null != response.body()) {
                            final BaseBean bodyData = response.body();
                            if (bodyData.result) {
                                takeOutMode = true;
                                orderShowPage = "takeout";
                                showFragment(takeOutFragment).commitAllowingStateLoss();//切换到外卖订单模式
                                // Only the GPS provider is checked, and the dialog is shown
                                // whenever it is off.
                                if (!isGpsEnabled()) showGpsDialog();//提示开启GPS定位
                            } else {
                                // Clears the saved choice, so the fallback below and later resumes
                                // do not try take-out again.
                                PreferenceHelper.getInstance().putBoolean("chose_take_out", false);
                                toastHelper.showToast(bodyData.msg);
                                //切换回堂食订单/授权状态
                                loginData = BaseApplication.getInstance().getLoginData();
                                final String model = loginData == null ? null : loginData.model;
                                if (loginData != null && loginData.merchant) {
                                    switchByModel(model);//通过后台model自动切换
                                } else {
                                    checkAuth();//检查授权
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        // tryLazyLoad(false) clears the saved choice and falls back the same way
                        // as a refused switch.
                        if (!destroyed) tryLazyLoad(false);
                    }
                });
    }

    /**
     * 显示GPS未开启框
     */
    private void showGpsDialog() {
        // Only one GPS dialog is tracked; the previous one is dismissed before a new one is shown.
        if (gpsLocationDialog != null) gpsLocationDialog.dismissAllowingStateLoss();
        gpsLocationDialog = GPSLocationDialog.newInstance();
        if (gpsLocationDialog.isAdded()) {
            gpsLocationDialog.dismissAllowingStateLoss();
        } else {
            gpsLocationDialog.show(getChildFragmentManager(), "mGpsLocationDialog");
        }
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean isGpsEnabled() {
        // Reports only the GPS provider, so a device with network location on but GPS off counts
        // as disabled.
        final LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
