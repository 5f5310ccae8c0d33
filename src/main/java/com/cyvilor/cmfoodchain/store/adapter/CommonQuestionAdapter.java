/*
 * Lists common questions as numbered rows whose answers show only when the item's isChecked flag
 * is set. Each bind rebuilds a row from its CommonQuestionData: the label is Q plus the 1-based
 * position, the question goes on the checkbox with the answer below it, and reader mode picks the
 * label background. Taps on a row are only reported to OnQuestionCheckListener. The adapter
 * changes no data itself, so a row opens or closes only after the listener updates isChecked and
 * the item is rebound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CommonQuestionBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;

/**
 * 常见问题适配器
 */

public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.CommonQuestionViewHolder> {
    private ArrayList<CommonQuestionBean.CommonQuestionData> questions;
    private Context context;
    private OnQuestionCheckListener listener;
    /**
     * When false, every label uses the _pre background. When true, each label follows its item's
     * isReader flag. setReaderMode does not notify, so rows already bound keep their old
     * background until they are rebound.
     */
    private boolean readerMode = false;

    public CommonQuestionAdapter(Context context, ArrayList<CommonQuestionBean.CommonQuestionData> questions) {
        this.context = context;
        this.questions = questions;
    }

    public void setReaderMode(boolean isReader) {
        readerMode = isReader;
    }

    @Override
    public CommonQuestionAdapter.CommonQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonQuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_question, parent, false));
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(CommonQuestionAdapter.CommonQuestionViewHolder holder, int position) {
        CommonQuestionBean.CommonQuestionData data = questions.get(position);
        // Position 0 shows Q1, and position 4 shows Q5.
        holder.tvSequenceNumber.setText(String.format("Q%d", position + 1));
        holder.cbQuestion.setText(data.question);
        holder.tvAnswer.setText(AppUtils.toHalfWidth(data.answer));
        boolean isChecked = data.isChecked;
        // Both branches set visibility because a recycled holder keeps the previous row's state.
        if (isChecked) holder.tvAnswer.setVisibility(View.VISIBLE);
        else holder.tvAnswer.setVisibility(View.GONE);
        holder.cbQuestion.setChecked(isChecked);
        if (readerMode) {
            holder.tvSequenceNumber.setBackgroundResource(data.isReader ? R.drawable.question_icon_label_pre : R.drawable.question_icon_label_normal);
        } else {
            holder.tvSequenceNumber.setBackgroundResource(R.drawable.question_icon_label_pre);
        }
        holder.llQuestion.setOnClickListener(v->{
            if (listener != null) {
                // Reports the checkbox state as last set at bind, which is the item's isChecked,
                // together with the position captured at bind time.
                listener.onQuestionChecked(position, holder.cbQuestion.isChecked());
            }
        });
    }

    public static class CommonQuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_sequence_number)
        TextView tvSequenceNumber;
        @BindView(R.id.cb_question)
        CheckBox cbQuestion;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.ll_question)
        LinearLayout llQuestion;

        public CommonQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnQuestionCheckListener {
        void onQuestionChecked(int position, boolean isChecked);
    }

    public void setListener(OnQuestionCheckListener listener) {
        this.listener = listener;
    }
}
