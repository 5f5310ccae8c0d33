/*
 * Edits a batch of new goods, one AddFoodBean per row. Binding copies each bean's category, name,
 * price, image and packing fee into the row. Text watchers set up once per holder write name and
 * price edits straight back into whichever bean the holder currently points at. The other actions
 * (category, specification, image, delete, packing fee) are passed to OnGoodsActionListener with
 * the row position, and the listener owner updates the beans and refreshes the list. The
 * packing-fee area is shown or hidden for the whole list by the flag given at construction.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.store.bean.AddFoodBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.List;

public class BatchAddGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context      context;
    private List<AddFoodBean> goods;
    /**
     * Fixed for the adapter's lifetime; it decides whether each row shows its packing-fee area.
     */
    private boolean showPackingFee;

    private OnGoodsActionListener listener;

    public BatchAddGoodAdapter(Context context, List<AddFoodBean> goods,boolean showPackingFee) {
        this.context = context;
        this.goods = goods;
        this.showPackingFee=showPackingFee;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_batch_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            int posi = position;
            // Skips binding when the position is outside the list, leaving the row as it was.
            if (goods.size() > posi) {
                AddFoodBean goodsBean = goods.get(posi);


                // Reset for reused rows, so the category box never starts ticked.
                goodsHolder.cbChoseCategory.setChecked(false);
                String cate = goodsBean.category;
                if (!TextUtils.isEmpty(cate)) {
                    // The placeholder category text is drawn grey and a real category dark. An
                    // empty category leaves the colour unchanged.
                    if ("请选择分类".equals(cate)) {
                        goodsHolder.cbChoseCategory.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                    } else {
                        goodsHolder.cbChoseCategory.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }
                }
                goodsHolder.cbChoseCategory.setText(cate);
                // bean is cleared before the setText calls so the text watchers do not write this
                // item's values into the bean the holder showed before. It is set again afterwards
                // so later typing updates the new item.
                goodsHolder.bean = null;
                goodsHolder.editFoodName.setText(goodsBean.foodName);
                goodsHolder.editPrice.setText(goodsBean.price);
                goodsHolder.bean = goodsBean;
                String imgUrl = goodsBean.imagPath;
                ImageLoader.load(context,imgUrl,R.drawable.icon_line_price_default_picture,goodsHolder.ivFoodImg);
                // The label invites adding a photo when there is no image path, and changing it
                // otherwise.
                goodsHolder.tvImgText.setText(TextUtils.isEmpty(imgUrl) ? "添加照片" : "更换照片");

                if(showPackingFee){ //是否显示餐盒费
                    goodsHolder.llPackingFee.setVisibility(View.VISIBLE);
                    String packingCharges=goodsBean.packing_charges;
                    // With no charge set, the placeholder label is shown with a grey icon.
                    // Otherwise it shows the charge and box count: for example, a charge of "1.5"
                    // with 2 boxes gives "餐盒费￥1.5/2个", and the icon is removed.
                    if(TextUtils.isEmpty(packingCharges)){
                        goodsHolder.tvPackingFee.setText("餐盒费");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_packing_grey);
                        // setCompoundDrawables draws a drawable at its own bounds, so the bounds
                        // must be set to its size first or the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        goodsHolder.tvPackingFee.setCompoundDrawables(drawable, null, null, null);
                    }else{
                        goodsHolder.tvPackingFee.setText(String.format("餐盒费￥%s/%d个",packingCharges,goodsBean.packing_bucket_num));
                        goodsHolder.tvPackingFee.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    goodsHolder.llPackingFee.setVisibility(View.GONE);
                }

                // Every listener receives the position captured at this bind. After items are
                // inserted or deleted, rows must be rebound to keep these indices in line with the
                // list.
                goodsHolder.llSpecification.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSpecificationClick(posi);
                    }
                });
                goodsHolder.cbChoseCategory.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCategoryClick(goodsHolder.cbChoseCategory, posi);
                    }
                });
                goodsHolder.ivFoodImg.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onImageClick(posi);
                    }
                });
                goodsHolder.llDelete.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDeleteClick(posi);
                    }
                });
                goodsHolder.llPackingFee.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPackingFeeClick(posi);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    public void setListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.edit_food_name)
        EditText  editFoodName;
        @BindView(R.id.cb_chose_category)
        CheckBox  cbChoseCategory;
        @BindView(R.id.edit_price)
        EditText  editPrice;
        @BindView(R.id.ll_specification)
        LinearLayout llSpecification;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_img_text)
        TextView  tvImgText;
        @BindView(R.id.ll_packing_fee)
        LinearLayout llPackingFee;
        @BindView(R.id.tv_packing_fee)
        TextView tvPackingFee;

        /**
         * The item the text watchers write into. It is null while the row is being rebound, so
         * those edits are ignored.
         */
        AddFoodBean bean;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Watchers are attached once, when the holder is created. Rebinding only swaps bean,
            // so they never pile up on reused rows.
            editFoodName.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.foodName = s.toString();
                    }
                }
            });
            editPrice.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.price = s.toString();
                    }
                }
            });
        }
    }

    public interface OnGoodsActionListener {
        void onCategoryClick(CheckBox view, int position);

        void onSpecificationClick(int position) ;

        void onImageClick(int position) ;

        void onDeleteClick(int position) ;

        /**
         * 编辑餐盒费
         */
        void onPackingFeeClick(int position) ;

    }
}
