/*
 * Edits one global spec-and-remark record: a name plus a list of specifications and a list of
 * notes, which come in through the intent when an existing record is edited. Each list is drawn as
 * a row of toggle chips in its own FlowLayout, ending in an add button whose id is View.NO_ID or
 * View.NO_ID - 1 so onClick can tell the two apart. Tapping a chip or an add button opens a dialog
 * for that item; the dialog's save and delete callbacks update specList or noteList and rebuild
 * that row. Saving checks the name and list sizes, then posts both lists as URL-encoded JSON to
 * /cater/editgoodsproperty and closes on code 0.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;
import com.cyvilor.cmfoodchain.store.dialog.GlobalRemarksDialog;
import com.cyvilor.cmfoodchain.store.dialog.GlobalSpecificationDialog;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.FlowLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 创建全局规格备注
 */
public class GlobalSpecAddActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, GlobalRemarksDialog.OnRemarksActionListener, GlobalSpecificationDialog.OnSpecificationActionListener {

    @BindView(R.id.flow_spec)
    FlowLayout flowSpec;

    //备注
    @BindView(R.id.flow_remark)
    FlowLayout flowRemark;

    @BindView(R.id.edit_spec_name)
    EditText editSpecName;

    /**
     * Spec chip whose dialog was opened last; null means no spec chip is selected. It is kept so
     * that checking another chip can uncheck this one first.
     */
    private CheckBox selectedSpecBox;
    /**
     * Same role for the note row, maintained by noteCheckListener.
     */
    private CheckBox selectedNoteBox;

    /**
     * Replaced by a new instance on every showSpecDialog call and set to null once dismissed.
     */
    private GlobalSpecificationDialog specDialog;

    private GlobalRemarksDialog remarksDialog;

    private String specId;
    private String specName;
    /**
     * Working lists that the dialogs edit and that are sent whole on save; the chips' tags point
     * at these same item objects.
     */
    private ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> specList = new ArrayList<>();
    private ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> noteList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_spec_add;
    }

    @Override
    protected void initViews() {
        specList.clear();
        noteList.clear();

        Intent intent = getIntent();
        if (intent != null) {
            specName = intent.getStringExtra("special_NAME");
            specId = intent.getStringExtra("spec_id");
            // The items come through getParcelableArrayListExtra, so they must be Parcelable; an
            // absent or empty extra leaves the matching list empty.
            ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> spec = intent.getParcelableArrayListExtra("specification");
            if (spec != null && spec.size() > 0) {
                specList.addAll(spec);
            }

            ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> note = intent.getParcelableArrayListExtra("note");
            if (note != null && note.size() > 0) {
                noteList.addAll(note);
            }
        }

        setTitleRes(R.string.text_global_remarks);
        showActionButtons(new int[]{R.string.text_save}, false);

        // Without a spec_id each row starts with only its add button and the name field stays
        // blank; with one, the passed name and items are shown for editing.
        if (TextUtils.isEmpty(specId)) {
            refreshSpecViews(null);
            refreshNoteViews(null);
        } else {
            editSpecName.setText(specName);

            refreshSpecViews(specList);
            refreshNoteViews(noteList);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // "add note" button
            case View.NO_ID - 1:
                // A fresh, empty NoteData; onSave appends it unless an equal entry is already in
                // noteList.
                showNoteDialog(new GlobalSpecBean.GlobalSpecData.NoteData());
                break;
            // "add specification" button
            case View.NO_ID:
                showSpecDialog(new GlobalSpecBean.GlobalSpecData.SpecificationData());
                break;
            case R.id.save_tv:
                // Checked on the trimmed text, the same value that is sent, so a name of only
                // spaces is refused here.
                if (TextUtils.isEmpty(editSpecName.getText().toString().trim())) {
                    toast.show("请输入全局规格备注名称");
                    return;
                }

                // needNote is true when specList is empty and needSpec when noteList is empty;
                // saving is refused only when both are empty.
                boolean needNote = specList == null || specList.size() <= 0;
                boolean needSpec = noteList == null || noteList.size() <= 0;
                if (needNote & needSpec) {
                    toast.show("全局规格备注必须输入");
                    return;
                }

                // With no notes, exactly one spec is refused. Example: 1 spec and 0 notes is
                // blocked; 1 spec and 1 note passes; 0 specs and 2 notes passes.
                if ((noteList == null || noteList.size() <= 0) && specList.size() > 0 && specList.size() < 2) {
                    toast.show("请至少添加两个规格");
                    return;
                }
                // The loading dialog opened here is closed in submitSpec's callbacks.
                showLoading("保存中,请稍后...", false);
                submitSpec();
                break;
            default:
                break;
        }
    }

    private void submitSpec() {
        Map<String, Object> params = new HashMap<>();
        // property_id is sent only when an existing record is being edited; otherwise only name,
        // spec and note are posted.
        if (!TextUtils.isEmpty(specId))
            params.put("property_id", specId);
        // Trimmed, the same value onClick checked, then URL-encoded.
        params.put("property_name", URLEncoder.encode(editSpecName.getText().toString().trim()));
        // Each list is turned by Gson into a JSON array and URL-encoded as one string parameter;
        // an empty list becomes [] before encoding.
        params.put("spec", URLEncoder.encode(new Gson().toJson(specList)));
        params.put("note", URLEncoder.encode(new Gson().toJson(noteList)));

        ApiClient.getInstance().post("/cater/editgoodsproperty", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(final Response<BaseBean> response) {
                // When a body arrives its message is shown, and only code 0 closes the editor; any
                // other code keeps the edits on screen.
                if (!destroyed && response != null && response.body() != null) {
                    dismissLoading();

                    BaseBean bean = response.body();
                    toast.show(bean.msg);
                    if (bean.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed)
                    dismissLoading();
            }
        });
    }

    /**
     * Rebuilds the row from scratch each time, so the chips follow the list order and all start
     * unchecked. The add button ends up last: for 2 specs the loop adds chip, chip, then the
     * button at index 2 and stops. Null or empty data gives the button alone.
     */
    private void refreshSpecViews(ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> data) {
        flowSpec.removeAllViews();

        if (data == null || data.size() <= 0) {
            addSpecAddButton();
            return;
        }

        for (int index = 0; index < data.size() + 1; index++) {
            if (index == data.size()) {
                addSpecAddButton();
                break;
            }
            addSpecView(data.get(index));
        }
    }

    /**
     * Its id View.NO_ID (-1) is what onClick matches to open an empty spec dialog.
     */
    private void addSpecAddButton() {
        TextView imageView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(10.0F), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setPadding(ScreenUtils.dp2px(32.0F), ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(32.0F), ScreenUtils.dp2px(13.0F));
        imageView.setText(R.string.goods_add_spec);
        imageView.setBackgroundResource(R.drawable.selector_add_good_category);
        imageView.setOnClickListener(this);
        imageView.setId(View.NO_ID);
        flowSpec.addView(imageView);
    }

    /**
     * The item is stored as the tag so the check listener can pass that same object to the dialog.
     * The transparent button drawable leaves only the background selector to show the checked
     * state.
     */
    private void addSpecView(GlobalSpecBean.GlobalSpecData.SpecificationData item) {
        CheckBox textView = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(10.0F), 0, 0);
        textView.setLayoutParams(params);
        textView.setPadding(ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F));
        textView.setTag(item);
        textView.setText(item.specification_name);
        textView.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        textView.setBackgroundResource(R.drawable.selector_bg_good_category);
        // Set before the listener is attached, so building the row never opens a dialog.
        textView.setChecked(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        textView.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        textView.setOnCheckedChangeListener(this);
        flowSpec.addView(textView);
    }

    /**
     * Same layout rule as refreshSpecViews, applied to the note row.
     */
    private void refreshNoteViews(ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> data) {
        flowRemark.removeAllViews();
        if (data == null || data.size() <= 0) {
            addNoteAddButton();
            return;
        }

        for (int index = 0; index < data.size() + 1; index++) {
            if (index == data.size()) {
                addNoteAddButton();
                break;
            }
            addNoteView(data.get(index));
        }
    }

    private void addNoteAddButton() {
        TextView imageView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(10.0F), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setPadding(ScreenUtils.dp2px(32.0F), ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(32.0F), ScreenUtils.dp2px(13.0F));
        imageView.setText(R.string.label_tv_add_remarks);
        imageView.setBackgroundResource(R.drawable.selector_add_good_category);
        imageView.setOnClickListener(this);
        // -2, one below View.NO_ID, so onClick sends it to the note dialog and not the spec
        // dialog.
        imageView.setId(View.NO_ID - 1);
        flowRemark.addView(imageView);
    }

    private void addNoteView(GlobalSpecBean.GlobalSpecData.NoteData item) {
        CheckBox textView = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(10.0F), 0, 0);
        textView.setLayoutParams(params);
        textView.setPadding(ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(10.0F));
        textView.setTag(item);
        textView.setText(item.note_name);
        textView.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        textView.setChecked(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        textView.setBackgroundResource(R.drawable.selector_bg_good_category);
        textView.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        // Note chips have their own listener so that spec and note selections are tracked apart.
        textView.setOnCheckedChangeListener(noteCheckListener);
        flowRemark.addView(textView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        // With nothing selected, any change records this chip and opens its dialog. When another
        // chip is then checked, unchecking the old one re-enters this method with false and clears
        // selectedSpecBox before the new chip is stored. Example: A is open and B is tapped, so
        // A.setChecked(false) sets selectedSpecBox to null, then selectedSpecBox becomes B and B's
        // dialog opens.
        if (selectedSpecBox == null) {
            selectedSpecBox = (CheckBox) buttonView;
            // The tag is the SpecificationData the chip was built from; a chip without a tag gets
            // a new empty item.
            showSpecDialog(buttonView.getTag() != null ? (GlobalSpecBean.GlobalSpecData.SpecificationData) buttonView.getTag() : new GlobalSpecBean.GlobalSpecData.SpecificationData());
            return;
        }
        if (isChecked) {
            selectedSpecBox.setChecked(false);
            selectedSpecBox = (CheckBox) buttonView;
            showSpecDialog(buttonView.getTag() != null ? (GlobalSpecBean.GlobalSpecData.SpecificationData) buttonView.getTag() : new GlobalSpecBean.GlobalSpecData.SpecificationData());
        } else {
            // Unchecking the selected chip, including from onDismissed, only clears the selection
            // and opens no dialog.
            selectedSpecBox = null;
        }
    }

    /**
     * Works like onCheckedChanged, but for note chips, tracked in selectedNoteBox.
     */
    private CompoundButton.OnCheckedChangeListener noteCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if (selectedNoteBox == null) {
                selectedNoteBox = (CheckBox) buttonView;
                showNoteDialog(buttonView.getTag() != null ? (GlobalSpecBean.GlobalSpecData.NoteData) buttonView.getTag() : new GlobalSpecBean.GlobalSpecData.NoteData());
                return;
            }
            if (isChecked) {
                selectedNoteBox.setChecked(false);
                selectedNoteBox = (CheckBox) buttonView;
                showNoteDialog(buttonView.getTag() != null ? (GlobalSpecBean.GlobalSpecData.NoteData) buttonView.getTag() : new GlobalSpecBean.GlobalSpecData.NoteData());
            } else {
                selectedNoteBox = null;
            }
        }
    };

    /**
     * Builds a new dialog on each call; its listener sends save and delete back to this activity's
     * spec overloads of onSave and onDelete.
     */
    private void showSpecDialog(GlobalSpecBean.GlobalSpecData.SpecificationData item) {
        specDialog = GlobalSpecificationDialog.newInstance(item);
        specDialog.setListener(this);
        if (!specDialog.isAdded()) {
            specDialog.show(getSupportFragmentManager(), "");
        } else {
            specDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * dismissAllowingStateLoss closes the dialog even when the activity's state has already been
     * saved; the reference is then dropped.
     */
    private void dismissSpecDialog() {
        if (specDialog != null) {
            specDialog.dismissAllowingStateLoss();
            specDialog = null;
        }
    }

    /**
     * Same pattern as showSpecDialog, for notes.
     */
    private void showNoteDialog(GlobalSpecBean.GlobalSpecData.NoteData noteData) {
        remarksDialog = GlobalRemarksDialog.newInstance(noteData);
        if (!remarksDialog.isAdded()) {
            remarksDialog.show(getSupportFragmentManager(), "");
            remarksDialog.setListener(this);
        } else {
            remarksDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissNoteDialog() {
        if (remarksDialog != null) {
            remarksDialog.dismissAllowingStateLoss();
            remarksDialog = null;
        }
    }

    @Override
    public void onDelete(GlobalSpecBean.GlobalSpecData.NoteData data) {
        Logger.debug("remark", "delete");
        // The dialog closes first; then List.remove drops the first entry equal to data and the
        // row is rebuilt. A null item only closes the dialog.
        dismissNoteDialog();
        if (data != null) {
            noteList.remove(data);
            refreshNoteViews(noteList);
        }
    }

    @Override
    public void onSave(GlobalSpecBean.GlobalSpecData.NoteData data) {
        dismissNoteDialog();
        if (data != null) {
            // dedupeOptions edits data.option in place, so a newly appended note also carries the
            // deduplicated options.
            ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> option = dedupeOptions(data.option);

            boolean isNew = true;
            // Entries are matched with NoteData.equals; a match keeps its position and has its id,
            // name and options overwritten, otherwise data is appended at the end.
            for (GlobalSpecBean.GlobalSpecData.NoteData item : noteList) {
                if (item.equals(data)) {
                    item.id = data.id;
                    item.note_name = data.note_name;
                    item.option = option;
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                noteList.add(data);
            }
            refreshNoteViews(noteList);
        }
    }

    /**
     * Drops duplicate options as judged by OptionData's equals and hashCode, keeping the first of
     * each in its original order, and returns the same list object it was given. Example: [A, B,
     * A, C] becomes [A, B, C].
     */
    public ArrayList dedupeOptions(ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> arrayList) {
        Set set = new LinkedHashSet<>();
        set.addAll(arrayList);
        arrayList.clear();
        arrayList.addAll(set);

        return arrayList;
    }

    @Override
    public void onSave(GlobalSpecBean.GlobalSpecData.SpecificationData data) {
        dismissSpecDialog();
        if (data != null) {
            boolean isNew = true;
            // Matched with SpecificationData.equals; a match keeps its place and takes id,
            // change_price, type and name from data, otherwise data is appended.
            for (GlobalSpecBean.GlobalSpecData.SpecificationData item : specList) {
                if (item.equals(data)) {
                    item.id = data.id;
                    item.change_price = data.change_price;
                    item.type = data.type;
                    item.specification_name = data.specification_name;
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                specList.add(data);
            }
            refreshSpecViews(specList);
        }
    }

    @Override
    public void onDelete(GlobalSpecBean.GlobalSpecData.SpecificationData data) {
        // remove drops the first equal entry; the row is rebuilt even when nothing was removed,
        // and the dialog is closed last.
        if (specList.contains(data)) {
            specList.remove(data);
        }
        refreshSpecViews(specList);
        dismissSpecDialog();
    }

    /**
     * Unchecking the chip runs onCheckedChanged with false, which nulls selectedSpecBox, so the
     * next tap opens the dialog again. Note chips are reset the same way through noteCheckListener.
     */
    @Override
    public void onDismissed() {
        if (selectedSpecBox != null) {
            selectedSpecBox.setChecked(false);
        }
        if (selectedNoteBox != null) {
            selectedNoteBox.setChecked(false);
        }
    }
}
