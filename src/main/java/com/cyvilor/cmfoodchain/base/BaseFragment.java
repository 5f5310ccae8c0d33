/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds its views, then
 * calls initView, and calls init and initData for each created view. A lazy load runs once the
 * fragment is both visible to the user and past onActivityCreated, and again on each later visible
 * hint. It also offers status layouts for a RecyclerView whose taps reach overridable hooks, one
 * loading dialog kept under a tag in the child fragment manager, and permission requests whose
 * denials are answered by request code. onDestroyView unbinds the views, passes the fragment to
 * ApiClient's cancel and sets the destroyed flag.
 */
package com.cyvilor.cmfoodchain.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.CommonLoadingDialog;
import com.cyvilor.cmfoodchain.common.StatusLayoutHelper;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Last value given to setUserVisibleHint; one of the three inputs to tryLazyLoad.
     */
    protected boolean userVisible = false;
    /**
     * Set after the first lazyLoad; it only blocks a repeat from onActivityCreated, since a
     * visible hint loads again regardless.
     */
    protected boolean lazyLoaded = false;
    /**
     * Set in onActivityCreated and never cleared, so any later visible hint can trigger a lazy
     * load.
     */
    protected boolean viewCreated = false;
    /**
     * Set at the end of onDestroyView, after the views are unbound, and never cleared.
     */
    protected boolean destroyed;

    /**
     * Built in onCreateView before initView, so initView can already use it.
     */
    public ToastHelper toastHelper;
    /**
     * Set by initStatusView; null until that is called, and replaced on each call.
     */
    public StatusLayoutManager statusView;

    /**
     * The destroyed flag under the name some fragments read. It is set as the view is torn
     * down, right before onDestroyView sets destroyed, and like destroyed it is never cleared.
     */
    protected boolean isDestroyed;

    /**
     * The status layout of the fragment's list, bound by setStatusTarget.
     */
    public StatusLayoutHelper statusLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding before initView fills the fields initView uses; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        toastHelper = new ToastHelper(getContext());

        initView();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer follows this view's lifecycle, not the fragment's, so it fires when this
        // particular view is torn down.
        getViewLifecycleOwner().getLifecycle().addObserver(new ViewDestroyObserver());
        // Both run once per created view, after initView.
        init();
        initData();
    }

    /**
     * Runs after initView, once the view is created; the name some fragments override.
     */
    protected void init() {
    }

    /**
     * Runs after init; the name some fragments override for their first data.
     */
    protected void initData() {
    }

    /**
     * The retry tap of the error layout, under the name some fragments override; it follows
     * onErrorViewClick.
     */
    public void onReload(View rootView) {
    }

    /**
     * Marks the fragment destroyed when its view's lifecycle ends.
     */
    private class ViewDestroyObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onViewDestroyed() {
            isDestroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This call covers a hint that came before the activity was ready:
        // setUserVisibleHint(true) first finds viewCreated false and does nothing, then this call
        // finds both flags true and loads.
        viewCreated = true;
        tryLazyLoad(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Passing true lets a repeated visible hint load again even when lazyLoaded is set; a hint
        // of false never loads because userVisible is then false.
        tryLazyLoad(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hook for data that should wait until the fragment is shown; empty by default.
     */
    protected void lazyLoad() {
    }

    /**
     * Loads when the fragment is visible and created, and either nothing has loaded yet or the
     * call came from a visible hint. E.g. with userVisible, viewCreated and lazyLoaded all true,
     * the call from onActivityCreated does nothing, while one from setUserVisibleHint loads again.
     */
    private void tryLazyLoad(boolean triedVisibleHint) {
        if (userVisible && viewCreated && (!lazyLoaded || triedVisibleHint)) {
            lazyLoad();
            lazyLoaded = true;
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void handleMessage2(Message msg) {

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Unbinding nulls the fields bound in onCreateView, so code running after this must
            // not use them.
            unbinder.unbind();
        }
        // Passes this fragment to the shared ApiClient's cancel each time the view is torn down,
        // not only when the fragment itself ends.
        ApiClient.getInstance().cancel(BaseFragment.this);
        super.onDestroyView();
        destroyed = true;
    }

    /**
     * Wraps targetView in a StatusLayoutManager with the shared empty and error layouts, with
     * tv_refresh as the error layout's retry view. Unlike setStatusTarget, an error tap here
     * reaches onErrorViewClick only, not onReload.
     */
    public void initStatusView(RecyclerView targetView){
        statusView = new StatusLayoutManager.Builder(targetView).setEmptyLayout(R.layout.layout_status_empty).setErrorLayout(R.layout.layout_status_error)
                .setErrorClickViewID(R.id.tv_refresh).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {

            @Override
            public void onEmptyChildClick(View view) {
                onEmptyViewClick(view);
            }

            @Override
            public void onErrorChildClick(View view) {
                onErrorViewClick(view);
            }
        }).build();
    }

    /**
     * Puts the status layout on the list; empty taps go to onEmptyViewClick, the error layout's
     * retry to onErrorViewClick and then onReload.
     */
    public void setStatusTarget(RecyclerView targetView) {
        statusLayout = new StatusLayoutHelper(targetView, new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                onEmptyViewClick(view);
            }

            @Override
            public void onErrorChildClick(View view) {
                onErrorViewClick(view);
                onReload(view);
            }

            @Override
            public void onCustomerChildClick(View view) {
            }
        });
    }

    /**
     * Empty hook for a tap on the empty layout of either status helper.
     */
    public void onEmptyViewClick(View view){

    }

    /**
     * Empty hook for a tap on the error layout's retry view; setStatusTarget follows it with
     * onReload.
     */
    public void onErrorViewClick(View view){

    }

    public void showLoading(String msg, boolean cancelable) {
        Fragment existing = getChildFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        // An existing dialog under the tag is reused, so at most one exists, and msg and
        // cancelable apply only to a newly created one. A dialog already added stays shown.
        CommonLoadingDialog commonLoadingDialog = existing == null ? CommonLoadingDialog.newInstance(msg, cancelable) : (CommonLoadingDialog) existing;
        if (!commonLoadingDialog.isAdded()) {
            commonLoadingDialog.show(getChildFragmentManager(), AppConstants.LOADING_DIALOG_TAG);
        }
    }

    /**
     * Dismisses whatever dialog showLoading left under the tag; with none there, nothing happens.
     * Allowing state loss lets this run after the state is saved.
     */
    public void dismissLoading() {
        Fragment existing = getChildFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        if (existing != null && existing instanceof CommonLoadingDialog) {
            CommonLoadingDialog commonLoadingDialog = (CommonLoadingDialog) existing;
            commonLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * requestCode comes back unchanged to onPermissionGranted or onPermissionDenied through
     * permissionListener; when the library asks for a rationale, its rationale dialog is shown
     * over the activity.
     */
    protected void requestPermissions(int requestCode, String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(permissionListener)
                .rationale((code, rationale) -> AndPermission.rationaleDialog(getActivity(), rationale).show())
                .start();
    }

    /**
     * Empty hook; subclasses act on the codes they requested.
     */
    protected void onPermissionGranted(int requestCode, List<String> grantedPermissions) {

    }

    /**
     * Codes 101, 100 and 103 pick storage, camera and location texts: if the library reports a
     * denied permission as always denied, a settings dialog with request code 99 opens, otherwise
     * a short failure toast shows. E.g. code 100 with the camera refused once gives the camera
     * toast. Any other code opens the default settings dialog without that check.
     */
    protected void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        if(requestCode == 101){
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 99)
                        .setTitle(R.string.text_title_storage_permission)
                        .setMessage(R.string.text_message_storage_permission)
                        .show();
            } else {
                Toast.makeText(getContext(), R.string.text_message_storage_permission_fail, Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == 100){
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 99)
                        .setTitle(R.string.text_title_camera_permission)
                        .setMessage(R.string.text_message_camera_permission)
                        .show();
            } else {
                Toast.makeText(getContext(), R.string.text_message_camera_permission_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103){
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 99)
                        .setTitle(R.string.text_title_location_permission)
                        .setMessage(R.string.text_message_location_permission)
                        .show();
            } else {
                Toast.makeText(getContext(), R.string.text_message_location_permission_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            AndPermission.defaultSettingDialog(getActivity(), 99).show();
        }
    }

    /**
     * Created with the fragment and shared by every requestPermissions call; it only forwards
     * results to the two hooks.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            onPermissionGranted(requestCode, grantedPermissions);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            onPermissionDenied(requestCode, deniedPermissions);
        }
    };
}
