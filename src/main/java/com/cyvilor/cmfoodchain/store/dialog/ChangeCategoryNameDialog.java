/*
 * Lets the user add or rename a menu category and set its checkbox flag. newInstance stores the
 * CategoryData in the arguments, and onCreate reads it back. initViews picks add or edit mode from
 * whether the category already has a name, and decides whether the checkbox is shown. On confirm
 * the trimmed name and the checkbox state are written into that same CategoryData and handed to
 * the CategoryListener, which comes from the host activity in onAttach. Neither button closes the
 * dialog itself.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.cyvilor.cmfoodchain.store.bean.ClassificationBean.ClassificationData.CategoryData;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class ChangeCategoryNameDialog extends DialogFragment implements View.OnClickListener {
    private Unbinder unbinder;
    private CategoryListener listener;
    @BindView(R.id.cancel_tv) TextView cancelTv;
    @BindView(R.id.confirm_tv) TextView confirmTv;
    @BindView(R.id.category_name_et) EditText categoryNameEt;
    @BindView(R.id.tv_category_title) TextView tvCategoryTitle;
    @BindView(R.id.cb_certainly) CheckBox cbCertainly;
    private CategoryData category;
    private ToastHelper toast;
    /**
     * Holds the category's saved flag in edit mode and stays false in add mode; initViews uses it
     * to decide whether the checkbox is visible.
     */
    private boolean certainly = false;
    private boolean existing;

    private boolean editing = false;

    /**
     * categoryData must not be null, because initViews dereferences the unpacked bean without a
     * check.
     */
    public static ChangeCategoryNameDialog newInstance(CategoryData categoryData) {
        ChangeCategoryNameDialog dialog = new ChangeCategoryNameDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", categoryData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toast = new ToastHelper(getActivity());

        Bundle bundle = getArguments();
        if(bundle != null) {
            category = bundle.getParcelable("bean");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements CategoryListener becomes the listener; otherwise
        // confirm does nothing beyond the empty-name toast and the name write.
        if (context instanceof CategoryListener)
            listener = (CategoryListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Taps outside the dialog do not close it, so only the buttons or the back key end it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_change_category_name, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        existing = category.is_existences;
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // A non-empty name means edit mode: the field is prefilled with the cursor after the last
        // character, and the checkbox mirrors the saved flag.
        if(!TextUtils.isEmpty(category.category_name)){
            categoryNameEt.setText(category.category_name);
            categoryNameEt.setSelection(category.category_name.length());
            tvCategoryTitle.setText("修改分类");
            cbCertainly.setChecked(category.is_certainly);
            certainly = category.is_certainly;
            editing = true;
        }else {
            tvCategoryTitle.setText("添加分类");
            cbCertainly.setChecked(false);
            editing = false;
        }
        // With existing and certainly both true the checkbox shows, with existing true and
        // certainly false it is hidden, and with existing false it always shows; a new category
        // (empty name) keeps certainly false, so its checkbox is visible only when is_existences
        // is false.
        if(existing){
            if(certainly) cbCertainly.setVisibility(View.VISIBLE);
            else cbCertainly.setVisibility(View.GONE);
        }else cbCertainly.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width =ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
    }

    @Override
    public void onDetach() {
        if (unbinder != null) unbinder.unbind();
        if(listener != null){
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // Whitespace-only input trims to empty, so it is rejected with a toast and the
                // dialog stays open.
                String name = categoryNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast.showToast("请输入分类名称");
                    return;
                }
                // The name is written into the shared CategoryData before the listener check, so
                // the argument bean changes even without a listener; the checkbox flag is copied
                // only when a listener exists.
                category.category_name = name;
                if (listener != null) {
                    category.is_certainly = cbCertainly.isChecked();
                    listener.onSave(category);
                }
                break;

            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            default:
                break;
        }
    }

    /**************************************** API **********************************************/
    public interface CategoryListener {
        void onSave(CategoryData category);

        void onCancel();
    }
}
