/*
 * Shows a ranking of goods, with rows in list order so the item at index 0 is ranked first. Each
 * row gets the goods name, shop name and count_or_amount text, then a rank cell chosen by
 * position. The first three rows show a medal drawable to the right of empty text, and every other
 * row shows its plain 1-based number. The list is taken as given and only read.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.bean.RankingBean;

import java.util.ArrayList;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    private Context context;
    private ArrayList<RankingBean.RankingData.RankData> rankList;

    public RankAdapter(Context context, ArrayList<RankingBean.RankingData.RankData> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        RankingBean.RankingData.RankData rankData = rankList.get(position);
        holder.tvGoodsName.setText(rankData.name);
        holder.tvShopName.setText(rankData.shop_name);
        holder.tvPrice.setText(rankData.count_or_amount);

        // The top three get a medal icon instead of a number
        switch (position) {
            case 0:
                Drawable drawableOne = context.getResources().getDrawable(R.drawable.rank_icon_one);
                // setCompoundDrawables draws nothing useful unless bounds are set first, so each
                // medal is sized to its minimum width and height here.
                drawableOne.setBounds(0, 0, drawableOne.getMinimumWidth(), drawableOne.getMinimumHeight());
                holder.tvRank.setCompoundDrawables(null, null, drawableOne, null);
                // Clearing the text leaves only the icon, and also removes a number left behind by
                // a recycled row from further down.
                holder.tvRank.setText("");
                break;
            case 1:
                Drawable drawableTwo = context.getResources().getDrawable(R.drawable.rank_icon_two);
                drawableTwo.setBounds(0, 0, drawableTwo.getMinimumWidth(), drawableTwo.getMinimumHeight());
                holder.tvRank.setCompoundDrawables(null, null, drawableTwo, null);
                holder.tvRank.setText("");
                break;
            case 2:
                Drawable drawableThree = context.getResources().getDrawable(R.drawable.rank_icon_three);
                drawableThree.setBounds(0, 0, drawableThree.getMinimumWidth(), drawableThree.getMinimumHeight());
                holder.tvRank.setCompoundDrawables(null, null, drawableThree, null);
                holder.tvRank.setText("");
                break;
            default:
                // This reset is needed because a holder that showed a medal at positions 0 to 2
                // may be reused further down, and without it the medal would stay beside the
                // number.
                holder.tvRank.setCompoundDrawables(null, null, null, null);
                // Positions are zero-based, so position 3 shows "4" and position 10 shows "11".
                holder.tvRank.setText(String.valueOf(position + 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public RankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
