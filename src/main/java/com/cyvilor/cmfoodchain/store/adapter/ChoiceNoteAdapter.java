/*
 * Renders the note groups of one goods item, each row showing a note's name and a wrapping row of
 * option boxes built in code. Choices are written straight into each NoteData's choseRemarkList,
 * which is the state a caller reads back from goodsData. Within one note at most one option stays
 * checked. Binding rebuilds a row's options from scratch and empties that note's list, so a
 * selection lasts only while its row stays bound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoiceNoteAdapter extends RecyclerView.Adapter<ChoiceNoteAdapter.ChoiceNoteViewHolder>{

    private ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData> noteList;
    private GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData;
    private LayoutInflater inflater;

    public ChoiceNoteAdapter(Context context, GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData) {
        this.goodsData = goodsData;
        // noteList is the goods item's own note list, so the adapter and goodsData share the same
        // NoteData objects and see the same choseRemarkList changes.
        noteList  = this.goodsData.note;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ChoiceNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceNoteViewHolder(inflater.inflate(R.layout.item_choice_note,parent,false));
    }

    @Override
    public void onBindViewHolder(final ChoiceNoteViewHolder holder, int position) {
        final GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData noteData = noteList.get(position);
        String noteName = noteData.note_name;
        holder.noteNameTv.setText(noteName);
        // 清除上次备注选择
        for (int i = 0; i < noteData.choseRemarkList.size(); i++) {
            // Emptying the list here, together with the fresh unchecked boxes built below, keeps a
            // row's data and its view in agreement after every bind, including a rebind after
            // scrolling.
            noteData.choseRemarkList.clear();
        }
        List<GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData.OptionData> optionList = noteData.option;
        // A recycled holder still holds the boxes of its previous note; without this, options of
        // two notes would pile up in one FlowLayout.
        holder.optionFl.removeAllViews();
        if (optionList != null && optionList.size() > 0){
            for (int i = 0; i < optionList.size(); i++) {
                addOptionView(noteData, optionList.get(i), holder);
            }
        }
    }

    /**
     * Builds one option box: a CheckBox whose button drawable is replaced by a transparent
     * ColorDrawable, so only the selector background and text colour show its state. The
     * OptionData is stored as the view's tag and read back in the listener.
     */
    private void addOptionView(final GuestOrderBean.GuestOrderData.CategoryData.GoodsData.NoteData noteData, final NoteData.OptionData optionData, final ChoiceNoteViewHolder holder) {
        final CheckBox checkBox = new CheckBox(inflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dpToPx makes margins and padding scale with screen density, here 16 dp left and 10 dp
        // top, with 20 dp by 10 dp padding below.
        params.setMargins(ScreenUtils.dpToPx(16.0F),ScreenUtils.dpToPx(10.0F),0,0);
        checkBox.setLayoutParams(params);
        checkBox.setPadding(ScreenUtils.dpToPx(20.0F),ScreenUtils.dpToPx(10.0F),ScreenUtils.dpToPx(20.0F),ScreenUtils.dpToPx(10.0F));
        checkBox.setTag(optionData);
        Drawable drawable = new ColorDrawable(0);
        checkBox.setButtonDrawable(drawable);
        checkBox.setText(optionData.remarks);
        checkBox.setTextColor(BaseApplication.getAppContext().getResources().getColorStateList(R.color.selector_good_category_text_color));
        checkBox.setBackgroundResource(R.drawable.selector_bg_good_category);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NoteData.OptionData tag = (NoteData.OptionData) buttonView.getTag();
            if (isChecked) { // 选中了
                // Enforces a single choice. Every box in this row's FlowLayout, the tapped one
                // included, is unchecked. Boxes whose state actually changes run their own
                // listener's unchecked branch and drop their remark. The tapped box is checked
                // again just after.
                int childCount = holder.optionFl.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        CheckBox childAt = (CheckBox) holder.optionFl.getChildAt(i);
                        childAt.setChecked(false);
                    }
                }
                buttonView.setChecked(true);
                // Clearing before adding keeps at most one entry: choosing option A and then
                // option B leaves only B's remark in the list.
                noteData.choseRemarkList.clear();
                noteData.choseRemarkList.add(tag.remarks);
            }else {
                // Unchecking the chosen box removes its remark, so a note can also end up with an
                // empty list.
                if (noteData.choseRemarkList.contains(tag.remarks)){
                    noteData.choseRemarkList.remove(tag.remarks);
                }
            }
        });
        holder.optionFl.addView(checkBox);
    }

    @Override
    public int getItemCount() {
        return noteList == null ? 0 : noteList.size();
    }

    class ChoiceNoteViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.note_name_tv)
        TextView noteNameTv;
        @BindView(R.id.option_fl)
        FlowLayout optionFl;
        public ChoiceNoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
