/*
 * Edits one global remark group, which is a name plus a list of option texts shown in a two-column
 * grid, and hands the result back through OnRemarksActionListener. newInstance stores the NoteData
 * in the arguments, onCreate reads it back, and onCreateView binds the views and fills the name
 * field and the adapter from it. The adapter reports add, delete and edit events on options
 * through the three callbacks near the end. Before the list is redrawn or saved, text typed into
 * visible rows is copied into the shared options list. Confirm validates and calls onSave, delete
 * calls onDelete and closes the dialog, and each dismissal calls onDismissed when a listener is
 * set.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.adapter.GlobalRemarksAdapter;
import com.cyvilor.cmfoodchain.store.adapter.RemarksAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

/**
 * 全局 - 添加备注
 */

public class GlobalRemarksDialog extends DialogFragment
        implements View.OnClickListener,
        GlobalRemarksAdapter.OnRemarksActionListener, RemarksAdapter.OnRemarksActionListener {

    private Unbinder unbinder;
    private ToastHelper toast;
    private String remarkId = null;
    private OnRemarksActionListener listener;
    private GlobalRemarksAdapter adapter;
    private GlobalSpecBean.GlobalSpecData.NoteData remarkData;
    /**
     * When the incoming NoteData has an option list, this is that same list object, so edits here
     * show up in remarkData.option at once.
     */
    private ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> options;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.edit_remarks_name)
    EditText editRemarksName;
    @BindView(R.id.recycler_view_remarks)
    RecyclerView recyclerViewRemarks;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private GridLayoutManager layoutManager;

    /**
     * The key "remark_data" must match the one read in onCreate, and keeping the data in the
     * arguments lets it come back when the fragment is recreated.
     */
    public static GlobalRemarksDialog newInstance(GlobalSpecBean.GlobalSpecData.NoteData remarkData) {
        GlobalRemarksDialog dialog = new GlobalRemarksDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("remark_data", remarkData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is the screen width less 20dp. For example, when 20dp converts to 40px, a
        // 1080px-wide screen gives 1040px.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null){
            // With no arguments, remarkData stays null, and initViews then starts with an empty
            // name and an empty option list.
            remarkData = arguments.getParcelable("remark_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_shortcut_remarks, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and the back key (consumed below) are both blocked, so the dialog closes
        // only through dismiss(), which this class calls from the delete branch.
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes both the press and the release of the back key, and every other
        // key passes through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                return true;
            }
            return false;
        });
        // Binding has to come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
        toast = new ToastHelper(getActivity());

        ivDelete.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // The grid cannot scroll vertically. With two columns, options 0 and 1 share the first
        // row, options 2 and 3 the second, and so on.
        layoutManager = new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewRemarks.setLayoutManager(layoutManager);

        if(remarkData != null){
            remarkId = remarkData.id;
            editRemarksName.setText(remarkData.note_name);
        }

        // A null remarkData and a null option list both lead to a fresh empty list, so options is
        // never null after this line.
        ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> optionData = remarkData == null ? null : remarkData.option;
        options = optionData == null ? new ArrayList<>() : optionData;

        adapter = new GlobalRemarksAdapter(getContext(), options);
        adapter.setListener(this);
        recyclerViewRemarks.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                if(listener != null)
                    listener.onDelete(remarkData);
                dismiss();
                break;

            case R.id.tv_ok:
                if(layoutManager != null){
                    // Copies the text of each laid-out row into its option. findViewByPosition
                    // returns null for rows without a view, and those rows keep their stored
                    // remarks. Each row root is expected to be a RelativeLayout whose first child
                    // is the EditText.
                    for(int i = 0; i < options.size(); i++){
                        RelativeLayout itemView = (RelativeLayout) layoutManager.findViewByPosition(i);
                        if(itemView != null){
                            EditText editText = (EditText) itemView.getChildAt(0);
                            options.get(i).remarks = editText.getText().toString();
                        }
                    }
                }

                // The checks run in this order and stop at the first failure with a toast: the
                // trimmed name is not empty, there is at least one option, and every option text
                // is non-empty after trimming.
                String noteName = editRemarksName.getText().toString().trim();
                if(TextUtils.isEmpty(noteName)){
                    toast.showToast("备注名称不能为空");
                    return;
                }
                if(options.size() <= 0){
                    toast.showToast("备注选项不能为空");
                    return;
                }

                boolean hasEmpty = false;
                for(int i = 0; i < options.size(); i++){
                    if(TextUtils.isEmpty(options.get(i).remarks.trim())){
                        hasEmpty = true;
                        break;
                    }
                }
                if(hasEmpty){
                    toast.showToast("备注选项名称不能为空");
                    return;
                }

                remarkData.note_name = noteName;
                remarkData.option = options;

                // This branch does not call dismiss(), so the dialog stays open after onSave.
                if(listener != null){
                    listener.onSave(remarkData);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismissed runs before the base class finishes the dismissal.
        if(listener != null)
            listener.onDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        // Releases the bound view fields when the fragment leaves its activity.
        if(unbinder != null)
            unbinder.unbind();
        super.onDetach();
    }

    @Override
    public void onAddRemarks(int position) {
        // Text from visible rows is saved first because notifyDataSetChanged rebinds every row
        // from options, which would drop any text that was typed but not yet stored.
        if(layoutManager != null){
            for(int i = 0; i < options.size(); i++){
                RelativeLayout itemView = (RelativeLayout) layoutManager.findViewByPosition(i);
                if(itemView != null){
                    EditText editText = (EditText) itemView.getChildAt(0);
                    options.get(i).remarks = editText.getText().toString();
                }
            }
        }

        // position may range from 0 to options.size(). The new blank option pushes later options
        // down, so adding at 1 in [a, b] gives [a, new, b].
        options.add(position, new GlobalSpecBean.GlobalSpecData.NoteData.OptionData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteRemarks(int position) {
        // position must be a valid index, and later options move up by one before the grid is
        // redrawn.
        options.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemarksChanged(int position) {
        if(layoutManager != null){
            RelativeLayout itemView = (RelativeLayout) layoutManager.findViewByPosition(position);
            if(itemView != null){
                // Ignores a position past the end of the list, such as 3 when only three options
                // remain.
                if(options.size() <= position)
                    return;

                EditText editText = (EditText) itemView.getChildAt(0);
                options.get(position).remarks = editText.getText().toString();
            }
        }
    }

    /**
     * Both callbacks receive the NoteData read from the arguments. onSave gets it with the name
     * and options updated. onDismissed fires on every dismissal.
     */
    public interface OnRemarksActionListener{
        void onSave(GlobalSpecBean.GlobalSpecData.NoteData remarkData);
        void onDelete(GlobalSpecBean.GlobalSpecData.NoteData remarkData);
        void onDismissed();
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setListener(OnRemarksActionListener listener) {
        this.listener = listener;
    }
}
