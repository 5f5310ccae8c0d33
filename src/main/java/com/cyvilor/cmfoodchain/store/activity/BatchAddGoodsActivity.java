/*
 * Lets a store user build a list of new goods rows, edit each row through the adapter's callbacks
 * and dialogs, then save them to the server one at a time. Row text is read back from the visible
 * item views by collectInputs. Category, specification, packing fee and image are written into the
 * AddFoodBean entries by dialog callbacks. On save, submitAll validates every row and submitGood
 * builds the request, compressing the image on a background thread when there is one. postGoods
 * then removes each row after a successful post and submits the next, closing the screen once the
 * list is empty.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseChoosePhotoActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.BatchAddGoodAdapter;
import com.cyvilor.cmfoodchain.store.bean.AddFoodBean;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceGoodCategoryDialog;
import com.cyvilor.cmfoodchain.store.dialog.ChoosePhotoDialog;
import com.cyvilor.cmfoodchain.store.dialog.PackingFeeDialog;
import com.cyvilor.cmfoodchain.store.dialog.SpecificationDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.ImageCompressor;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the listener for its own adapter and for every dialog it opens, so each callback
 * identifies its row by adapter position into goodsList.
 */
public class BatchAddGoodsActivity extends BaseChoosePhotoActivity implements CommonDialog.OnDialogClickListener, BatchAddGoodAdapter.OnGoodsActionListener, ChoiceGoodCategoryDialog.OnGoodCategoryListener, ChoosePhotoDialog.OnPhotoChooseListener, PackingFeeDialog.OnConfirmListener, SpecificationDialog.OnSpecificationConfirmListener {

    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.tv_add_goods)
    TextView tvAddGoods;

    /**
     * Rows being edited, indexed directly by adapter position; set to null in onDestroy, so late
     * callbacks check isDestroyed before touching it.
     */
    private List<AddFoodBean> goodsList;
    private LinearLayoutManager layoutManager;
    private BatchAddGoodAdapter goodsAdapter;
    /**
     * Category list from the cate_array extra; the same objects go to every category dialog, so
     * their selector flags are reset before each showing.
     */
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> categories;
    /**
     * 点击添加图像的位置
     */
    private int pendingImageIndex = -1;

    private ToastHelper toastHelper;

    /**
     * 子线程池
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Never reassigned here, so it stays 0 and every round submits and removes the head of
     * goodsList.
     */
    private int submitIndex = 0;

    /**
     * Read from the is_take_out extra, passed to the adapter and sent as is_waimai with every
     * post.
     */
    private boolean isTakeOut = false;  //是否是外卖

    @Override
    protected int getMaxSelectable() {
        // One photo per row; onPhotosChosen only uses the first path.
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_add_goods;
    }

    @Override
    protected void onPhotosChosen(List<String> paths) {
        // Ignores empty results and results that arrive when no row asked for an image, so a
        // cancelled pick leaves the rows unchanged.
        if (paths != null && !paths.isEmpty() && pendingImageIndex != -1) {
            AddFoodBean bean = goodsList.get(pendingImageIndex);
            bean.imagPath = paths.get(0);
            pendingImageIndex = -1;
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toastHelper = new ToastHelper(this);
        Intent intent = getIntent();
        if(intent!=null){
            // Both extras are optional; without an intent, categories stays null and isTakeOut
            // stays false.
            categories = intent.getParcelableArrayListExtra("cate_array");
            isTakeOut = intent.getBooleanExtra("is_take_out",false);
        }
        setTitle("批量添加商品");
        showActionButtons(new int[]{R.string.text_save}, false);
        tvAddGoods.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(BatchAddGoodsActivity.this);
        goodsRv.setLayoutManager(layoutManager);
        goodsList = new ArrayList<>();
        // Every row gets a dp_10 top gap, and the last row also gets a dp_100 bottom gap; with 3
        // rows, only position 2 gets both.
        goodsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               if(parent.getChildAdapterPosition(view) == (goodsList.size()-1) ){
                   outRect.set(0,getResources().getDimensionPixelOffset(R.dimen.dp_10),0,getResources().getDimensionPixelOffset(R.dimen.dp_100));
               }else {
                   outRect.set(0,getResources().getDimensionPixelOffset(R.dimen.dp_10),0,0);
               }
            }
        });
        initRecyclerView(goodsRv);
        goodsAdapter = new BatchAddGoodAdapter(BatchAddGoodsActivity.this, goodsList,isTakeOut);

        // goodsList was just created empty, so here the else branch hides loadingHelper; addGoods
        // and onDeleteClick switch it later by row count.
        if (goodsList.size() > 0) {
            loadingHelper.show();
        } else {
            loadingHelper.hide();
        }
        goodsAdapter.setListener(this);
        goodsRv.setAdapter(goodsAdapter);

    }


    private ChoiceGoodCategoryDialog categoryDialog;

    /**
     * Dismisses any earlier category dialog and marks the category whose name equals the row's
     * category as selected, clearing the rest, or clearing all when the row has none; it then
     * opens a new dialog for that position.
     */
    private void showCategoryDialog(int position) {
        if (categoryDialog != null) {
            categoryDialog.dismissAllowingStateLoss();
        }
        if (goodsList != null) {
            AddFoodBean bean = goodsList.get(position);
            if(!TextUtils.isEmpty(bean.category)){
                // The flags live on the shared category objects, so without this pass a selection
                // made for another row would still show.
                for (GoodsManagementBean.GoodsManagementData.GoodListData data : categories) {
                    if(data.category_name.equals(bean.category)){
                        data.selector = true;
                    }else {
                        data.selector = false;
                    }
                }
            }else{
                for (GoodsManagementBean.GoodsManagementData.GoodListData data : categories) {
                    data.selector = false;
                }
            }
        }
        // The position travels with the dialog and comes back in onGoodConfirmed, which is how the
        // choice reaches the right row.
        categoryDialog = ChoiceGoodCategoryDialog.newInstance(categories, position);
        if (!categoryDialog.isAdded()) {
            categoryDialog.show(getSupportFragmentManager(), "");
        } else {
            categoryDialog.dismissAllowingStateLoss();
        }
    }


    private void dismissCategoryDialog() {
        if (categoryDialog != null) {
            categoryDialog.dismissAllowingStateLoss();
        }
    }

    private SpecificationDialog specificationDialog;

    /**
     * Passes the row's bean and position; onSpecificationConfirm receives an AddFoodBean back and
     * stores it at that position.
     */
    private void showSpecificationDialog(AddFoodBean bean,int position) {
        if (specificationDialog != null) {
            specificationDialog.dismissAllowingStateLoss();
        }
        specificationDialog = SpecificationDialog.newInstance(bean,position);
        //保持的监听
        specificationDialog.setOnConfirmListener(this);
        if (!specificationDialog.isAdded()) {
            specificationDialog.show(getSupportFragmentManager(), "specification");
        } else {
            specificationDialog.dismissAllowingStateLoss();
        }
    }


    private void dismissSpecificationDialog() {
        if (specificationDialog != null) {
            specificationDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back with rows present asks for confirmation first; an empty list just closes.
            case R.id.title_back_iv:
                if (goodsList.size() > 0) {
                    showUnsavedDialog();
                }else{
                    finish();
                }
                break;
            case R.id.save_tv:
                // collectInputs must run first, so that text still sitting in the EditTexts
                // reaches the beans that submitAll checks.
                collectInputs();
                submitAll();
                break;
            case R.id.tv_add_goods:
                addGoods();
                break;
        }
    }

    /**
     * Checks every row in order and stops at the first failing one with a toast. Submission starts
     * only if the loop reached the last index with no failure, which isSubmitIng records.
     */
    private void submitAll(){
        boolean isSubmitIng = false;
        if (goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                AddFoodBean bean = goodsList.get(i);
                if (TextUtils.isEmpty(bean.foodName)) {
                    hideLoading();
                    toastHelper.showToast("每一项中的商品名称不能为空");
                    break;
                }
                if (TextUtils.isEmpty(bean.price)) {
                    hideLoading();
                    toastHelper.showToast("每一项中的商品价格不能为空");
                    break;
                }
                // Rejects a price that is not a number or that rounds to 0.00 at two decimals; for
                // example "0.001" is rejected while "0.01" passes.
                double priceValue;
                try {
                    priceValue = Double.parseDouble(bean.price);
                } catch (NumberFormatException e) {
                    hideLoading();
                    toastHelper.showToast("每一项中的商品价格不能低于0.01");
                    return;
                }
                if("0.00".equals(String.format("%.2f",priceValue))){
                    hideLoading();
                    toastHelper.showToast("每一项中的商品价格不能低于0.01");
                    return;
                }
                if (TextUtils.isEmpty(bean.cid)) {
                    hideLoading();
                    toastHelper.showToast("每一项中的商品分类必须选择");
                    break;
                }
                // Set only when the last row has passed all checks; any earlier break or return
                // leaves it false.
                if (i == goodsList.size() - 1) {
                    isSubmitIng = true;
                }
            }
            if (isSubmitIng) {
                showLoading("正在提交中", true);
                // Starts the chain with the head row; postGoods continues it after each success.
                submitGood(goodsList.get(submitIndex));
            }
        } else {
            toastHelper.showToast("还没有添加商品,快去添加哦！");
        }
    }

    /**
     * 提交商品，这里添加递归提交单个商品
     */
    private void submitGood(AddFoodBean bean) {
        // Name, spec and note are URL-encoded with the platform default charset. Empty spec and
        // note are sent as null, and gid is always empty.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_name", URLEncoder.encode(bean.foodName));
        params.put("price", bean.price);
        params.put("cid", bean.cid);
        params.put("gid", "");
        final String packingCharges = bean.packing_charges;
        // The packing fields are sent only when a charge is set; onConfirm sets packing_charges to
        // null when the fee is cleared, which keeps both fields out of the request.
        if (!TextUtils.isEmpty(packingCharges)) {
            params.put("packing_charges", packingCharges);
            params.put("packing_bucket_num", bean.packing_bucket_num);
        }
        params.put("spec", TextUtils.isEmpty(bean.space) ? null : URLEncoder.encode(bean.space));
        params.put("note", TextUtils.isEmpty(bean.remark) ? null : URLEncoder.encode(bean.remark));
        params.put("is_waimai", isTakeOut);
        // With an image path, the post waits for compression on the executor; without one,
        // goods_img is sent empty and the post goes out at once.
        if (!TextUtils.isEmpty(bean.imagPath)) {
            uploadImageThenSubmit(bean.imagPath, params);
        } else {
            params.put("goods_img", "");
            postGoods(params);
        }
    }

    /**
     * 在子线程进行图片压缩之后进行提交
     */
    private void uploadImageThenSubmit(String path, Map<String, Object> postMap) {
        // Compression runs off the main thread, and its base64 result is wrapped as a JPEG data
        // URI in goods_img before posting.
        executor.execute(() -> {
            ImageCompressor.getInstance().compress(path, (s, file) -> {
                postMap.put("goods_img", "data:image/jpeg;base64," + s);
                postGoods(postMap);
            });
        });
    }

    /**
     * 提交商品，这里每一次都提交首位的哪一项
     */
    private void postGoods(Map<String, Object> params) {
        // The request is tagged with this activity, which the final cancel(this) call uses.
        ApiClient.getInstance().post(ApiUrls.editGoodsUrl, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                //因为有异步操作，所以判断宿主是不是还存在
                if (isDestroyed) {
                    return;
                }
                BaseBean baseBean = response.body();
                if (baseBean != null) {
                    if (baseBean.result) {
                        // The posted row is removed before the next is submitted, so a list of 3
                        // shrinks to 2, then 1, then 0, and the screen closes; each step posts
                        // whatever is now at index 0.
                        goodsList.remove(submitIndex);
                        if (goodsList.size() > 0) {   //表明现在还有商品
                            submitGood(goodsList.get(submitIndex));
                        } else {
                            ApiClient.getInstance().cancel(this);
                            hideLoading();
                            finish();
                        }
                    } else {
                        // A rejected row stays at the head together with the rows after it, while
                        // rows already accepted are gone, so saving again resumes from the failed
                        // row.
                        hideLoading();
                        toastHelper.showToast(baseBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // After an error the remaining rows are kept, and the user can save again.
                if (!isDestroyed) {
                    hideLoading();
                }
            }
        });

    }


    /**
     * Copies name and price text from the row views currently laid out back into their beans,
     * matching layout position i to goodsList index i. It walks a fixed view path: the row
     * LinearLayout, its first child RelativeLayout, then that layout's second child LinearLayout.
     * That layout's first child is the name EditText, and its third child holds the price EditText
     * at index 1. Rows scrolled off screen have no view and keep their stored values, and empty
     * text never overwrites a stored value.
     */
    private void collectInputs() {
        if (layoutManager == null) {
            return;
        }
        AddFoodBean bean;
        LinearLayout containLy, linearLayout;
        RelativeLayout relativeLayout;
        for (int i = 0; i < goodsList.size(); i++) {
            bean = goodsList.get(i);
            containLy = (LinearLayout) layoutManager.findViewByPosition(i);
            if (containLy == null) {
                continue;
            }
            relativeLayout = (RelativeLayout) containLy.getChildAt(0);
            if(relativeLayout==null){
                continue;
            }
            linearLayout = (LinearLayout) relativeLayout.getChildAt(1);
            if(linearLayout==null){
                continue;
            }
            EditText et1;
            LinearLayout ll;
            et1 = (EditText) linearLayout.getChildAt(0);
            ll = (LinearLayout) linearLayout.getChildAt(2);
            String priceStr = null;
            if (ll != null) {
                priceStr = ((EditText) ll.getChildAt(1)).getText().toString();
            }
            String nameStr = et1.getText().toString();
            if (!TextUtils.isEmpty(nameStr)) {
                bean.foodName = nameStr;
            }
            if (!TextUtils.isEmpty(priceStr)) {
                bean.price = priceStr;
            }
        }
    }

    /**
     * Saves the current input before adding, so the redraw after notifyDataSetChanged starts from
     * the stored values.
     */
    public void addGoods() {
        if(goodsList==null){
            return;
        }
        collectInputs();
        AddFoodBean bean = new AddFoodBean("请选择分类");
        goodsList.add(bean);
        goodsAdapter.notifyDataSetChanged();
        loadingHelper.show();
    }

    @Override
    public void onSpecificationClick(int position) {
        collectInputs();
        if(goodsList==null || goodsList.size()<=0){
            return;
        }
        AddFoodBean addFoodBean = goodsList.get(position);
        showSpecificationDialog(addFoodBean,position);
    }

    @Override
    public void onCategoryClick(CheckBox v, int position) {
        collectInputs();
        showCategoryDialog(position);
    }

    @Override
    public void onImageClick(int position) {
        collectInputs();
        // Remembered until onPhotosChosen writes the chosen path into this row.
        pendingImageIndex = position;
        showPhotoDialog();
    }

    @Override
    public void onDeleteClick(int position) {

        // Ignores positions past the end. Inputs are collected before the removal, while positions
        // still line up with the views.
        if(goodsList.size() > position){
            collectInputs();
            goodsList.remove(position);
            goodsAdapter.notifyDataSetChanged();
            if(goodsList.size()>0){
                loadingHelper.show();
            }else{
                loadingHelper.hide();
            }
        }
    }

    @Override
    public void onPackingFeeClick(int position) {
        collectInputs();
        if(goodsList==null || goodsList.size()<=0){
            return;
        }
        // Kept in currentBean because PackingFeeDialog's onConfirm reports no position.
        currentBean = goodsList.get(position);
        final String packingCharges = currentBean.packing_charges;
        // A row that already has a charge reopens the dialog prefilled with its fee and bucket
        // count.
        if (TextUtils.isEmpty(packingCharges)) {
            showPackingFeeDialog();
        } else {
            showPackingFeeDialogWithValue(packingCharges, currentBean.packing_bucket_num);
        }

    }

    @Override
    public void onCancel() {
        dismissCategoryDialog();
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGoodConfirmed(GoodsManagementBean.GoodsManagementData.GoodListData bean, int position) {
        dismissCategoryDialog();
        // A null choice or -1 means nothing was picked; the dialog has been dismissed either way.
        if (bean == null || position == -1) {
            return;
        }
        AddFoodBean addFoodBean = goodsList.get(position);
        // Both id and name are stored: cid is sent on submit, and category drives the selected
        // flag the next time the dialog opens.
        addFoodBean.cid = bean.cid;
        addFoodBean.category = bean.category_name;
        goodsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onTakePhoto(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        checkPhotoPermission("system_picture");
    }

    @Override
    public void onAlbumChoose(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        requestAlbumPermission();
    }

    @Override
    public void onSpecificationConfirm(AddFoodBean bean, int position) {
        dismissSpecificationDialog();
        if(goodsList==null||goodsList.size()<=0){
            return;
        }
        // The returned bean replaces the row object, so later edits apply to that new object.
        goodsList.set(position,bean);
        goodsAdapter.notifyDataSetChanged();
    }

    private void showUnsavedDialog() {
        new CommonDialog.Builder(BatchAddGoodsActivity.this)
                .message("您已经添加了商品，是否保存后返回？")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int actionTag) {
        dialog.dismissAllowingStateLoss();
        // Declining to save discards the rows and closes the screen.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int actionTag) {
        dialog.dismissAllowingStateLoss();
        // Confirming saves the same way as the save button.
        collectInputs();
        submitAll();
    }

    @Override
    protected void onDestroy() {
        // shutdown still lets queued compression tasks run; their posts check isDestroyed before
        // touching goodsList, which is nulled here.
        executor.shutdown();
        goodsList.clear();
        goodsList = null;
        super.onDestroy();
    }

    private PackingFeeDialog packingFeeDialog;

    private void showPackingFeeDialog() {
        if (packingFeeDialog != null) {
            packingFeeDialog.dismissAllowingStateLoss();
        }
        packingFeeDialog = PackingFeeDialog.newInstance();
        packingFeeDialog.setOnConfirmListener(this);
        if (!packingFeeDialog.isAdded()) {
            packingFeeDialog.show(getSupportFragmentManager(), "mPackingFeeDialog");
        } else {
            packingFeeDialog.dismissAllowingStateLoss();
        }
    }

    private void showPackingFeeDialogWithValue(String fee, int number) {
        if (packingFeeDialog != null) {
            packingFeeDialog.dismissAllowingStateLoss();
        }
        packingFeeDialog = PackingFeeDialog.newInstance(fee, number);
        packingFeeDialog.setOnConfirmListener(this);
        if (!packingFeeDialog.isAdded()) {
            packingFeeDialog.show(getSupportFragmentManager(), "mPackingFeeDialog");
        } else {
            packingFeeDialog.dismissAllowingStateLoss();
        }
    }

    private AddFoodBean currentBean;
    @Override
    public void onConfirm(String fee, int number) {
        if (currentBean != null){
            // An empty fee with zero buckets clears the packing fields: fee "" and 0 set
            // packing_charges to null, so submitGood omits both packing params. Any other pair is
            // stored as given.
            if(TextUtils.isEmpty(fee) && number == 0){
                currentBean.packing_charges=null;
                currentBean.packing_bucket_num= 0;
            }else {
                currentBean.packing_charges=fee;
                currentBean.packing_bucket_num=number;
            }
            goodsAdapter.notifyDataSetChanged();
        }
    }
}
