/*
 * Displays a read-only list of member entries, each with a name and a labelled member count, and
 * handles no clicks. The list is held by reference, and setData swaps it and redraws all rows.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.MemberBean;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private LayoutInflater inflater;
    private List<MemberBean.MemberData> members;

    public MemberAdapter(Context context, List<MemberBean.MemberData> members) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater.inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        MemberBean.MemberData data = members.get(position);
        String name = data.name;
        // number is inserted as text through %s, so it is never parsed, and a null value shows as
        // the word null after the label.
        String number = data.number;
        holder.memberNameTv.setText(name);
        holder.memberNumTv.setText(String.format("当前会员数：%s", number));
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * A null list is accepted and shows zero rows.
     */
    public void setData(List<MemberBean.MemberData> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.member_name_tv)
        TextView memberNameTv;
        @BindView(R.id.member_num_tv)
        TextView memberNumTv;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
