/*
 * Shows the goods of an order detail as rows with name, quantity, price, serve and return counts,
 * new and must-choose markers, and a status-colored side line. The context and goods list come
 * from the constructor and are used as given, and a null list counts as empty. Each bind maps one
 * goods entry's string fields to view states, parsing several of them as integers. It also wires
 * the edit-price icon to the listener set through setOnEditPriceListener, passing the row
 * position.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {

    private Context context;
    private List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList;

    public OrderDetailsAdapter(Context context, List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_new, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder holder, int position) {
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goodsList.get(position);

        boolean is_certainly = goodsData.is_certainly;
        holder.tvGoodsName.setText(goodsData.goods_name);

        if (is_certainly) {
            holder.ivMustChoose.setVisibility(View.VISIBLE);
        } else {
            holder.ivMustChoose.setVisibility(View.GONE);
        }
        // goodsPrice is used only to take the segment after its first slash; for example,
        // goods_price "12/kg" with goods_unit_num 3 shows "3kg".
        String goodsPrice = String.format("¥%s", goodsData.goods_price);
        if (goodsData.is_changeable) {
            // For changeable goods, the icon, price and number are set only when status is
            // present; status 2 hides the edit icon and any other value shows it.
            if (!TextUtils.isEmpty(goodsData.status)) {
                if (Integer.parseInt(goodsData.status) == 2) {
                    holder.ivEditPrice.setVisibility(View.GONE);
                } else {
                    holder.ivEditPrice.setVisibility(View.VISIBLE);
                }

                holder.tvPrice.setText(String.format("¥%s", goodsData.total_price));
                holder.tvNumber.setText(String.format("%s", goodsData.goods_unit_num + goodsPrice.split("/")[1]));
            }
        } else {
            // Non-changeable goods never show the edit icon and display goods_number unchanged.
            holder.ivEditPrice.setVisibility(View.GONE);
            holder.tvPrice.setText(String.format("¥%s", goodsData.total_price));
            holder.tvNumber.setText(goodsData.goods_number);
        }
        //订单数量：上两,退一
        //将字符串转换成int型
        int goodsNumber = Integer.parseInt(goodsData.goods_number);
        int numServed = Integer.parseInt(goodsData.num_served);
        int numRetire = Integer.parseInt(goodsData.num_retire);
        // If both counts are 0, the label is hidden. Returns alone give (退n) and serves alone give
        // (上n), each capped at goodsNumber. When both are set, it shows (上s退r). For example,
        // ordered 3, served 2, returned 1 gives (上2退1), and ordered 3, served 0, returned 5 gives
        // (退3).
        if (numServed == 0 && numRetire == 0) {
            //都为0，不显示
            holder.tvOperateNumber.setVisibility(View.GONE);
        } else if (numServed == 0 && numRetire != 0) {
            holder.tvOperateNumber.setVisibility(View.VISIBLE);
            //退的数量最多显示为点菜数量
            if (numRetire > goodsNumber) {
                holder.tvOperateNumber.setText("(退" + goodsNumber + ")");
            } else {
                holder.tvOperateNumber.setText("(退" + numRetire + ")");
            }

        } else if (numRetire == 0 && numServed != 0) {
            holder.tvOperateNumber.setVisibility(View.VISIBLE);
            if (numServed > goodsNumber) {
                holder.tvOperateNumber.setText("(上" + goodsNumber + ")");
            } else {
                holder.tvOperateNumber.setText("(上" + numServed + ")");
            }

        } else {
            holder.tvOperateNumber.setVisibility(View.VISIBLE);
            // When returns reach the ordered count, only the return count shows, uncapped: ordered
            // 2, served 1, returned 4 gives (退4).
            if (numRetire >= goodsNumber) {
                holder.tvOperateNumber.setText("(退" + numRetire + ")");
            } else {
                holder.tvOperateNumber.setText("(上" + numServed + "退" + numRetire + ")");
            }
        }
        // Type 0 hides the new marker but keeps its space, and type 1 shows it; other values or an
        // empty type leave the recycled holder's previous state.
        if (!TextUtils.isEmpty(goodsData.type)) {
            int type = Integer.parseInt(goodsData.type);
            if (type == 0) {
                //不是新菜
                holder.ivNew.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                holder.ivNew.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(goodsData.status)) {
            // Status 0 hides the side line, while 1 and 2 show it in two different colors; other
            // values leave it as it was.
            switch (Integer.parseInt(goodsData.status)) {
                case 0:
                    holder.viewLine.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.viewLine.setVisibility(View.VISIBLE);
                    holder.viewLine.setBackgroundColor(context.getResources().getColor(R.color.color_F24A5D));
                    break;
                case 2:
                    holder.viewLine.setVisibility(View.VISIBLE);
                    holder.viewLine.setBackgroundColor(context.getResources().getColor(R.color.color_53BCFF));
                    break;
                default:
                    break;
            }
        }
        // The bottom divider is hidden only on the last row, so dividers fall between rows.
        if (position == goodsList.size() - 1) {
            holder.viewLineBottom.setVisibility(View.GONE);
        } else {
            holder.viewLineBottom.setVisibility(View.VISIBLE);
        }
        // A fresh click handler is set on each bind; it captures this bind's position and reads
        // the listener at click time, so a listener set later still takes effect.
        holder.ivEditPrice.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditPriceClick(position);
            }
        });
    }

    public static class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.iv_new)
        ImageView ivNew;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_operate_number)
        TextView tvOperateNumber;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_edit_price)
        ImageView ivEditPrice;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;
        @BindView(R.id.iv_must_choose)
        ImageView ivMustChoose;

        public OrderDetailsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnEditPriceListener(OrderDetailsAdapter.OnEditPriceListener listener) {
        this.listener = listener;
    }

    private OnEditPriceListener listener;

    /**
     * Receives the adapter position of the row whose edit-price icon was tapped.
     */
    public interface OnEditPriceListener {
        void onEditPriceClick(int position);
    }

}
