/*
 * Shows cart goods followed by one footer row that can display the party size, and forwards
 * quantity changes to a listener before writing the new count into the good. Goods rows are styled
 * in two ways: history items show their property text, greyed colors and hidden stepper buttons,
 * and other items show their spec and can be edited. The footer always occupies the last position,
 * so goods indices map directly to list positions. The caller owns the goods list and must notify
 * the adapter after replacing it with setGoodsList.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

import java.util.ArrayList;

public class CartGoodAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goods;
  private LayoutInflater inflater;
  private CartQuantityListener2 listener;
  /**
   * Compared against 1 in the footer bind; it is fixed at construction.
   */
  private int peopleMode;
  private int peopleNum;
  /**
   * Compared with "0" by value, so null counts as not "0" and leaves the row visible.
   */
  private String peopleNumCode;

  /**
   * peopleNum is shown in the footer; peopleNumCode (the cover-charge status) "0" or peopleMode 1
   * (adding dishes) hides that row.
   */
  public CartGoodAdapter2(Context context, ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goods,
                          int peopleNum, String peopleNumCode, int peopleMode) {
    this.inflater = LayoutInflater.from(context);
    this.goods = goods;
    this.peopleNum = peopleNum;
    this.peopleNumCode = peopleNumCode;
    this.peopleMode = peopleMode;
  }

  public void setOnCartChangeListener(CartQuantityListener2 listener) {
    this.listener = listener;
  }

  /**
   * Only the reference is swapped; nothing is redrawn until the caller notifies the adapter.
   */
  public void setGoodsList(ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goods) {
    this.goods = goods;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 1 is the footer from getItemViewType, and any other type gets a goods row.
    if (viewType == 1) {
      return new FooterViewHolder(inflater.inflate(R.layout.item_cart_pop_footer, parent, false));
    } else {
      return new CartGoodViewHolder(inflater.inflate(R.layout.item_cart_pop, parent, false));
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
    // Any type other than 2 is handled as the footer, and the method returns before any goods
    // lookup.
    if (getItemViewType(position) != 2) {
      FooterViewHolder holder = (FooterViewHolder) baseHolder;
      if (!("0".equals(peopleNumCode)) && peopleMode != 1) {
        holder.rlPeopleNumRoot.setVisibility(View.VISIBLE);
        holder.tvPeopleNum.setText(String.valueOf(peopleNum));
      } else {
        holder.rlPeopleNumRoot.setVisibility(View.GONE);
      }
      return;
    }
    CartGoodViewHolder holder = (CartGoodViewHolder) baseHolder;
    // Positions before the footer equal goods indices, so position is always less than
    // goods.size() here.
    final OrderForGuestBean.OrderForGuestData.GoodsData good = goods.get(position);
    holder.goodNameTv.setText(good.goods_name);
    holder.addSubView.setValue(good.number);
    // History items show property instead of spec_name and cannot be stepped.
    if (good.is_history) {
      if (!TextUtils.isEmpty(good.property)) {
        holder.categoryGoodTv.setVisibility(View.VISIBLE);
        holder.categoryGoodTv.setText(good.property);
      } else {
        holder.categoryGoodTv.setVisibility(View.GONE);
      }
      // INVISIBLE rather than GONE keeps the buttons' space, so the count stays aligned with
      // editable rows.
      holder.addSubView.subButton.setVisibility(View.INVISIBLE);
      holder.addSubView.addButton.setVisibility(View.INVISIBLE);
      // Colors are set in both branches because a recycled holder may carry the other style.
      holder.categoryGoodTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_cccccc));
      holder.goodNameTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_cccccc));
      holder.addSubView.numberText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_cccccc));
    } else {
      if (!TextUtils.isEmpty(good.spec_name)) {
        holder.categoryGoodTv.setVisibility(View.VISIBLE);
        holder.categoryGoodTv.setText(good.spec_name);
      } else {
        holder.categoryGoodTv.setVisibility(View.GONE);
      }
      holder.addSubView.subButton.setVisibility(View.VISIBLE);
      holder.addSubView.addButton.setVisibility(View.VISIBLE);
      holder.categoryGoodTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_818181));
      holder.goodNameTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_555555));
      holder.addSubView.numberText.setTextColor(inflater.getContext().getResources().getColor(R.color.color_555555));
    }
    // A goods_unit_id of "0" gets a limit of 99; any other value, null included, gets a limit of
    // 1.
    if ("0".equals(good.goods_unit_id)) {
      holder.addSubView.setMaxValue(99);
    } else {
      holder.addSubView.setMaxValue(1);
    }
    holder.addSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
      @Override
      public void onAdd(View v, int num) {
        if (CartGoodAdapter2.this.listener != null) {
          if ("0".equals(good.goods_unit_id)) {
            // With the 99 cap, number 5 and num 6 fires "add" and then stores 6; num 5 or 100 is
            // ignored.
            if (num <= 99 && num > good.number) {
              CartGoodAdapter2.this.listener.onQuantityChanged(good, "add");
              good.number = num;
              // The listener runs before the count is written, and the rebind then refreshes the
              // stepper.
              notifyItemChanged(position);
            }
          } else if (num <= 1 && num > good.number) {
            CartGoodAdapter2.this.listener.onQuantityChanged(good, "add");
            good.number = num;
            notifyItemChanged(position);
          }
        }
      }

      @Override
      public void onSub(View v, int num) {
        if (CartGoodAdapter2.this.listener != null) {
          // Subtract is forwarded whenever a listener exists, and the count is stored after the
          // call.
          CartGoodAdapter2.this.listener.onQuantityChanged(good, "sub");
          good.number = num;
          notifyItemChanged(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // The footer adds one row: 3 goods give 4 items, an empty list gives just the footer, and a
    // null list gives nothing, not even the footer.
    return goods == null ? 0 : goods.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is the footer; with 3 goods the count is 4, so position 3 returns 1 and
    // positions 0 to 2 return 2.
    return position == getItemCount() - 1 ? 1 : 2;
  }

  public interface CartQuantityListener2 {
    void onQuantityChanged(OrderForGuestBean.OrderForGuestData.GoodsData good, String str);
  }

  class CartGoodViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.add_sub_view)
    NumberAddSubView addSubView;
    @BindView(R.id.category_good_tv)
    TextView categoryGoodTv;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;

    public CartGoodViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holds the party-size row, which onBindViewHolder shows or hides.
   */
  class FooterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_people_num_root)
    RelativeLayout rlPeopleNumRoot;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;

    public FooterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
