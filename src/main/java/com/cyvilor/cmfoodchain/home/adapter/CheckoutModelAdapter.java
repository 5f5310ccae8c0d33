/*
 * Lists checkout orders as cards: onBindViewHolder fills each card from a CheckModelData entry,
 * with buyer avatar and name, amounts, serial and order numbers, table, people count, order time,
 * remarks and pickup details. A nested CheckoutGoodAdapter shows each order's goods. Each entry's
 * selector flag is the state that decides whether that goods list is expanded: tapping the
 * checkbox flips the flag and rebinds just that card. Taps on the print view go to the
 * OnPrintClickListener from setPrintListener along with the card position.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.CheckModelBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CheckoutModelAdapter extends RecyclerView.Adapter<CheckoutModelAdapter.CheckoutModelViewHolder> {

    private Context context;
    /**
     * The caller's list, kept by reference and read live by getItemCount, so a change the caller
     * makes shows up only after a notify call on this adapter.
     */
    private ArrayList<CheckModelBean.CheckModelData> models;
    /**
     * Null until setPrintListener is called; print taps are ignored while it is null.
     */
    private OnPrintClickListener printListener;

    public CheckoutModelAdapter(Context context, ArrayList<CheckModelBean.CheckModelData> models) {
        this.context = context;
        this.models = models;
    }


    @Override
    public CheckoutModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckoutModelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_checkout_model, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckoutModelViewHolder holder, int position) {
        if (models != null && models.size() > 0) {
            CheckModelBean.CheckModelData data = models.get(position);
            //头像
            ImageLoader.loadRoundImage(context, data.getAvatar(), R.drawable.icon_default_round_head_image, holder.userIconIv);
            holder.userNameTv.setText(data.getNick_name());
            holder.moneyNumTv.setText(data.getPay_amount());
            // The serial number is hidden when it is empty or "0"; a value of "12" shows as "流水号
            // #12".
            if (TextUtils.isEmpty(data.getSerial_num()) || "0".equals(data.getSerial_num())) {
                holder.subOrderIdTv.setVisibility(View.GONE);
            } else {
                holder.subOrderIdTv.setVisibility(View.VISIBLE);
                holder.subOrderIdTv.setText(String.format("流水号 #%s", data.getSerial_num()));
            }
            holder.tvPayableMoney.setText(data.getTotal_amount());
            // The discount row appears only when the discount parses to a nonzero number: "0.00"
            // hides it and "5" shows "5". isEmpty short-circuits, so null never reaches
            // parseDouble, but non-numeric text makes it throw.
            if (TextUtils.isEmpty(data.getDiscount()) || Double.parseDouble(data.getDiscount()) == 0) {
                holder.rlDiscount.setVisibility(View.GONE);
            } else {
                holder.rlDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscounts.setText(data.getDiscount());
            }

            String order_status = data.getOrder_status();
            // Status "2" or "6" labels the amount as 实付 (paid), and any other status, null
            // included, as 待付 (to be paid). The amount shown below is the payment value in both
            // cases.
            if ("2".equals(order_status) || "6".equals(order_status)) {
                holder.tvPaidMoneyHint.setText("实付");
            } else {
                holder.tvPaidMoneyHint.setText("待付");
            }
            holder.tvPaidMoney.setText(data.getPayment());
            // Html.fromHtml renders the label followed by the value in #36383a, with &nbsp;
            // keeping the spacing inside the label.
            holder.orderNumTv.setText(Html.fromHtml("订单编号:&nbsp;"
                    + "<font color=#36383a>" + data.getOrder_id() + "<font/>"));
            holder.tableNumTv.setText(Html.fromHtml("桌&nbsp;&nbsp;位&nbsp;&nbsp;号&nbsp;:&nbsp;"
                    + "<font color=#36383a>" + data.getBoard_num() + "<font/>"));
            // When a people count is present, cover_charge_type 0 labels it 就餐人数 (diners) and any
            // other value labels it 就餐桌数 (tables); an empty count hides the line.
            if (!TextUtils.isEmpty(data.getPeople_num())) {
                holder.peopleNumTv.setVisibility(View.VISIBLE);
                if (data.getCover_charge_type() == 0) {
                    holder.peopleNumTv.setText(Html.fromHtml("就餐人数:&nbsp;"
                            + "<font color=#36383a>" + data.getPeople_num() + "<font/>"));
                } else {
                    holder.peopleNumTv.setText(Html.fromHtml("就餐桌数:&nbsp;"
                            + "<font color=#36383a>" + data.getPeople_num() + "<font/>"));
                }
            } else {
                holder.peopleNumTv.setVisibility(View.GONE);
            }

            // createtime is in seconds and is scaled to milliseconds for formatTimestamp, so
            // "1700000000" becomes 1700000000000. parseLong throws for null or non-numeric text.
            long createTime = Long.parseLong(data.getCreatetime());
            holder.timeTv.setText(Html.fromHtml("下单时间:&nbsp;"
                    + "<font color=#36383a>"
                    + AppUtils.formatTimestamp(createTime * 1000, "yyyy-MM-dd HH:mm:ss") + "<font/>"));

            holder.remarksTv.setText(Html.fromHtml("备注:&nbsp;"
                    + "<font color=#36383a>" + data.getNote_general() + "<font/>&nbsp;"
                    + "<font color=#36383a>" + data.getNote_special() + "<font/>"));

            // The pickup number line is shown only when a meal number is present.
            if (TextUtils.isEmpty(data.getMeal_number())){
                holder.tvMealNumber.setVisibility(View.GONE);
            } else {
                holder.tvMealNumber.setVisibility(View.VISIBLE);
                holder.tvMealNumber.setText(Html.fromHtml("取餐号:&nbsp;" + data.getMeal_number()));
            }

            // The pickup stall line is likewise shown only when a stall is present.
            if (TextUtils.isEmpty(data.getMeal_stalls())){
                holder.tvMealStalls.setVisibility(View.GONE);
            } else {
                holder.tvMealStalls.setVisibility(View.VISIBLE);
                holder.tvMealStalls.setText(Html.fromHtml("取餐档口:&nbsp;" + data.getMeal_stalls()));
            }

            List<CheckModelBean.CheckModelData.GoodsData> goods_list = data.getGoods_list();
            // The summary shows only the first good's name, in #FFAA30, followed by the order's
            // total count: first good "Rice" with total_number 3 reads "Rice等共3件商品". The expand
            // checkbox is shown only when there are goods.
            if (goods_list != null && goods_list.size() > 0) {
                CheckModelBean.CheckModelData.GoodsData goodsData = goods_list.get(0);
                holder.openCloseCb.setVisibility(View.VISIBLE);
                if (goodsData != null) {
                    holder.orderDescribeTv.setText(Html.fromHtml("<font color='#FFAA30'>" + goodsData.getGoods_name()
                            + "</font>"
                            + "等共"
                            + data.getTotal_number()
                            + "件商品"));
                }
            } else {
                holder.orderDescribeTv.setText("");
                holder.openCloseCb.setVisibility(View.GONE);
            }
            // Reuses the nested adapter that a recycled holder already carries. A new one is made
            // only on the holder's first bind; setGoods then swaps in this order's list, and a
            // null list gives zero rows.
            CheckoutGoodAdapter itemMenuAdapter = (CheckoutGoodAdapter) holder.goodsDetailRv.getAdapter();
            if (itemMenuAdapter == null) {
                itemMenuAdapter = new CheckoutGoodAdapter(context, goods_list);
            }
            itemMenuAdapter.setGoods(goods_list);
            holder.goodsDetailRv.setAdapter(itemMenuAdapter);
            // Both the checkbox state and the goods list visibility are read from selector on
            // every bind, so a recycled holder never keeps another order's expanded state.
            holder.openCloseCb.setChecked(data.isSelector());
            if (data.isSelector()) {
                holder.goodsDetailRv.setVisibility(View.VISIBLE);
            } else {
                holder.goodsDetailRv.setVisibility(View.GONE);
            }
            // Replaced on every bind, so the lambda acts on this bind's data and position.
            // Flipping selector and calling notifyItemChanged makes this card rebind, which
            // re-reads the flag above.
            holder.openCloseCb.setOnClickListener(v -> {
                data.setSelector(!data.isSelector());
                notifyItemChanged(position);
            });

            // Forwards the position captured at bind time; nothing happens unless a listener is
            // set.
            holder.tvPrintOrder.setOnClickListener(view -> {
                if (printListener != null) {
                    printListener.onPrintClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return models == null ? 0 : models.size();
    }


    /**
     * Read at click time, so a listener set after the cards are bound still receives taps.
     */
    public void setPrintListener(OnPrintClickListener printListener) {
        this.printListener = printListener;
    }

    /**
     * Receives the adapter position of the card whose print view was tapped.
     */
    public interface OnPrintClickListener {
        void onPrintClick(int position);
    }

    public static class CheckoutModelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon_iv)
        ImageView userIconIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.order_describe_tv)
        TextView orderDescribeTv;
        @BindView(R.id.open_close_cb)
        CheckBox openCloseCb;
        @BindView(R.id.goods_detail_rv)
        RecyclerView goodsDetailRv;
        @BindView(R.id.money_num_tv)
        TextView moneyNumTv;
        @BindView(R.id.order_num_tv)
        TextView orderNumTv;
        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.tv_print_order)
        TextView tvPrintOrder;
        @BindView(R.id.tv_meal_number)
        TextView tvMealNumber;
        @BindView(R.id.tv_meal_stalls)
        TextView tvMealStalls;
        @BindView(R.id.people_num_tv)
        TextView peopleNumTv;
        @BindView(R.id.sub_order_id_tv)
        TextView subOrderIdTv;
        @BindView(R.id.tv_payable_money)
        TextView tvPayableMoney;
        @BindView(R.id.tv_discounts)
        TextView tvDiscounts;
        @BindView(R.id.tv_paid_money)
        TextView tvPaidMoney;
        @BindView(R.id.tv_paid_money_hint)
        TextView tvPaidMoneyHint;
        @BindView(R.id.rl_discount)
        RelativeLayout rlDiscount;

        public CheckoutModelViewHolder(View itemView) {
            super(itemView);

            // Binding must come first, because goodsDetailRv below is null until ButterKnife fills
            // it.
            ButterKnife.bind(this, itemView);

            // 商品列表不需要滚动
            LinearLayoutManager goodsManager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            goodsManager.setSmoothScrollbarEnabled(true);
            goodsDetailRv.setLayoutManager(goodsManager);

        }
    }
}
