/*
 * Shows a centered dialog for entering a menu name, reusing a layout whose title and hint are
 * replaced and whose checkbox is hidden. newInstance puts the menu object into the fragment
 * arguments, and onCreate reads it back. The menu's name prefills the text field, and on confirm
 * the typed text is written into the menu before it is passed to the host activity, which receives
 * events only if it implements OnMenuListener. View fields are bound in onCreateView and released
 * in onDetach.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class AddMenuDialog extends DialogFragment implements View.OnClickListener {

    private Unbinder unbinder;
    private OnMenuListener listener;
    private MenuListBean.MenuData menuData;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.category_name_et)
    EditText categoryNameEt;
    @BindView(R.id.tv_category_title)
    TextView tvCategoryTitle;
    @BindView(R.id.cb_certainly)
    CheckBox cbCertainly;

    /**
     * Stores the bean under the key "bean" so it survives fragment re-creation; onCreate reads it
     * back from the same key.
     */
    public static AddMenuDialog newInstance(BaseSelectorBean bean) {
        AddMenuDialog fragment = new AddMenuDialog();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the stored value back as MenuListBean.MenuData; when the fragment has no
            // arguments, menuData stays null.
            menuData = bundle.getParcelable("bean");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements OnMenuListener receives callbacks; otherwise confirm
        // still updates the bean but notifies no one.
        if (context instanceof OnMenuListener) {
            listener = (OnMenuListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置弹出框背景
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        //点击外侧不消失
        getDialog().setCanceledOnTouchOutside(false);
        // setupViews then replaces this layout's title and hint text and hides its checkbox for
        // this use.
        View view = inflater.inflate(R.layout.dialog_change_category_name, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        tvCategoryTitle.setText("添加菜单");
        categoryNameEt.setHint("请输入菜单名称");
        cbCertainly.setVisibility(View.GONE);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // Prefills only a non-empty name and moves the cursor to its end; for example, a
        // 4-character name puts the selection at index 4.
        if (!TextUtils.isEmpty(menuData.getName())) {
            categoryNameEt.setText(menuData.getName());
            categoryNameEt.setSelection(menuData.getName().length());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the window and sets its width to the screen width minus the value
        // ScreenUtils.dp2px returns for 30.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
    }

    @Override
    public void onDetach() {
        // Unbinding nulls the bound view fields so the fragment stops referencing its views.
        // Dropping the listener stops the fragment from holding the activity after it detaches.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (listener != null) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirm_tv:
                // The typed text replaces the name on the same menuData instance that onCreate
                // read, with no emptiness check, so an empty entry reaches the listener as an
                // empty name.
                menuData.setName(categoryNameEt.getText().toString());
                if (listener != null) {
                    listener.onMenuConfirmed(menuData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The host activity implements this interface. Neither button dismisses the dialog itself, so
     * the host must close it in onCancel or onMenuConfirmed.
     */
    public interface OnMenuListener {
        void onCancel();

        void onMenuConfirmed(MenuListBean.MenuData menuData);
    }
}
