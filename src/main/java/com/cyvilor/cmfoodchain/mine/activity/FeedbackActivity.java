/*
 * Collects either advice (type 0) or a problem report (type 1) with a description, a contact, an
 * optional problem module and up to three photos, and posts it to the feedback endpoint.
 * Submission is a chain. onCancel or submitProblem validates the form, then compressPhotos turns
 * each photo into base64 on a background thread, and handleMessage gathers the results on the UI
 * side. submitFeedback then posts each image from the last index down, followed by one text
 * request. Each request carries the fid returned by the previous success, so imageIndex,
 * feedbackId, encryptedImages and feedbackType are shared state across these callbacks.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseChoosePhotoActivity;
import com.cyvilor.cmfoodchain.mine.adapter.PhotoFeedBackAdapter;
import com.cyvilor.cmfoodchain.mine.adapter.ProblemAdapter;
import com.cyvilor.cmfoodchain.mine.bean.CompressImageData;
import com.cyvilor.cmfoodchain.mine.bean.ProblemModuleListBean;
import com.cyvilor.cmfoodchain.mine.dialog.SimplePromptDialog;
import com.cyvilor.cmfoodchain.store.bean.FeedbackBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoosePhotoDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.ImageCompressListener;
import com.cyvilor.cmfoodchain.utils.ImageCompressor;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ActivityHandler;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackActivity extends BaseChoosePhotoActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, PhotoFeedBackAdapter.OnPhotoActionListener, ChoosePhotoDialog.OnPhotoChooseListener {

    @BindView(R.id.rb_advice)
    RadioButton rbAdvice;//意见反馈
    @BindView(R.id.rb_problem)
    RadioButton rbProblem;//报修
    @BindView(R.id.linear_quest_type)
    LinearLayout linearQuestType;//问题类型
    @BindView(R.id.tv_chose_module)
    TextView tvChoseModule;//选择的模块名称
    @BindView(R.id.linear_quest_module)
    LinearLayout linearQuestModule;//问题模块
    @BindView(R.id.edit_question)
    EditText editQuestion;//输入问题输入框
    @BindView(R.id.photo_feed_back_rv)
    RecyclerView photoFeedBackRv;//照片列表
    @BindView(R.id.camera_iv)
    ImageView cameraIv;//拍照
    @BindView(R.id.feed_back_text_num)
    TextView feedBackTextNum;//提交字符展示
    private PhotoFeedBackAdapter photoAdapter;
    /**
     * Photo paths shown by photoAdapter, which receives this same list in initViews; it is
     * appended on choose, trimmed on delete and cleared on reset or success.
     */
    private ArrayList<String> feedbackPhotos = new ArrayList<>();
    @BindView(R.id.linear_context)
    LinearLayout linearContext;//问题描述框

    @BindView(R.id.edit_contact_info)
    EditText editContactInfo;//问题联系方式

    /**
     * Free photo slots returned by getMaxSelectable: lowered by each batch chosen, raised by each
     * delete, reset to 3 on a type switch; e.g. 3, choose 2, gives 1.
     */
    private int maxPhotoCount = 3;
    private String questionText, contactInfo;
    /**
     * -1 means no type picked yet, in which case the submit case only shows a prompt.
     */
    private int feedbackType = -1;//0为意见反馈，1为问题反馈
    /**
     * Id of the module picked in the problem list; submitProblem refuses to send without it, and
     * it is sent only when feedbackType is 1.
     */
    private String moduleId = null;
    @BindView(R.id.relative_root)
    RelativeLayout relativeRoot;
    private SimplePromptDialog promptDialog;
    private ToastHelper toastHelper;
    @BindView(R.id.recyclerView_problem_module)
    RecyclerView recyclerViewProblemModule;
    private ProblemAdapter problemAdapter;
    private ArrayList<ProblemModuleListBean.ModuleData> moduleList;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * fid from the last successful reply, sent back on the next request; it starts null and is
     * never reset here.
     */
    private String feedbackId;
    /**
     * Base64 contents of the compressed photos, in the order their compression callbacks arrive;
     * cleared at the start of each compressPhotos call.
     */
    private List<String> encryptedImages = new ArrayList<>();
    /**
     * One background thread runs the compression loop off the UI thread; it is shut down in
     * onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ActivityHandler messageHandler;

    @Override
    protected boolean isCropEnabled() {
        return super.isCropEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Index in encryptedImages of the next image to post: -1 means the text request is next, and
     * below -1 means the whole chain has succeeded.
     */
    private int imageIndex = -1;


    /**
     * Appends the batch, uses up slots and hides the camera button once three or more photos are
     * held; e.g. 1 held plus 2 chosen gives 3, so the camera is hidden.
     */
    @Override
    protected void onPhotosChosen(List<String> photos) {
        if (photos != null && !photos.isEmpty()) {
            Logger.debug("LC", ">>>>>>>>>>>>>>" + photos.get(0));
            feedbackPhotos.addAll(photos);
            maxPhotoCount -= photos.size();
            if (feedbackPhotos.size() >= 3) {
                cameraIv.setVisibility(View.GONE);
            } else {
                cameraIv.setVisibility(View.VISIBLE);
            }
            photoAdapter.updatePhotos(feedbackPhotos);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        toastHelper = new ToastHelper(this);
        requestPermission(105, Permission.STORAGE);
        setTitleRes(R.string.text_feedback);
        showActionButtons(new int[]{R.string.text_commit}, false);
        messageHandler = new ActivityHandler(this);
        rbAdvice.setOnCheckedChangeListener(this);
        rbProblem.setOnCheckedChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        cameraIv.setOnClickListener(this);
        tvChoseModule.setOnClickListener(this);
        // The form stays hidden until one of the type buttons is checked, which makes it visible
        // in onCheckedChanged.
        relativeRoot.setVisibility(View.GONE);
        editQuestion.addTextChangedListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(FeedbackActivity.this, LinearLayoutManager.HORIZONTAL, false);
        photoFeedBackRv.setLayoutManager(manager);
        photoAdapter = new PhotoFeedBackAdapter(this, feedbackPhotos);
        photoAdapter.setOnPhotoActionListener(this);
        photoFeedBackRv.setAdapter(photoAdapter);

        LinearLayoutManager problemLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewProblemModule.setLayoutManager(problemLayoutManager);
        moduleList = new ArrayList<>();
        problemAdapter = new ProblemAdapter(this, moduleList);
        recyclerViewProblemModule.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(moduleClickListener);

        // Loads the problem module list once, when the screen is set up.
        onDismissed();
    }

    /**
     * Each compression result adds one entry; arg1 carries the batch size, so posting starts only
     * on the last result, e.g. 3 photos make the third message set imageIndex to 2.
     */
    @Override
    public void handleMessage(Message message) {
        Object obj = message.obj;
        if (obj != null && (obj instanceof CompressImageData)) {
            CompressImageData data = (CompressImageData) obj;
            encryptedImages.add(data.encryptContent);

            // 所有图片压缩完成后，从最后一张开始提交
            if (encryptedImages.size() == message.arg1) {
                imageIndex = message.arg1 - 1;

                submitFeedback();
            }
        }
    }

    /**
     * 问题模块点击事件
     */
    private ProblemAdapter.OnProblemClickListener moduleClickListener = new ProblemAdapter.OnProblemClickListener() {
        // Single selection: every flag is cleared before the tapped item is marked, its id and
        // name are stored and shown, and the list is hidden.
        @Override
        public void onItemClick(int position) {
            if (moduleList != null && moduleList.size() > 0) {
                for (int i = 0; i < moduleList.size(); i++) {
                    moduleList.get(i).setChose(false);
                }
                ProblemModuleListBean.ModuleData moduleData = moduleList.get(position);
                moduleData.setChose(true);
                moduleId = moduleData.getId();
                tvChoseModule.setText(moduleData.getModule_name());
                problemAdapter.notifyDataSetChanged();

                recyclerViewProblemModule.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Clearing first stops leftovers from an earlier attempt from reaching the batch count early.
     * Each callback sends paths.size() as arg1, which handleMessage compares with the number of
     * results it holds.
     */
    private void compressPhotos(final List<String> paths) {
        encryptedImages.clear();
        executor.execute(() -> {
            //压缩图片
            for (int i = 0; i < paths.size(); i++) {
                Logger.debug("图片文件", ">>>>>>>>>>>>>>" + paths.get(0));
                ImageCompressor.getInstance().compress(paths.get(i), new ImageCompressListener() {
                    @Override
                    public void onCompressed(String encryptContent, File compressFile) {
                        messageHandler.obtainMessage(0, paths.size(), 0,
                                new CompressImageData(encryptContent, compressFile))
                                .sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * Submit dispatches on feedbackType, and tapping the module label opens the module list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.camera_iv://拍照
                showPhotoDialog();
                break;
            case R.id.save_tv://提交
                if (feedbackType == 0) {//意见反馈
                    onCancel();
                } else if (feedbackType == 1) {//问题反馈
                    submitProblem();
                } else {
                    Toast.makeText(FeedbackActivity.this, "请选择一个问题类型", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_chose_module://选中问题模块
                recyclerViewProblemModule.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs for both the newly checked and the unchecked button, so a switch fires twice. Both
     * branches set the module row to the same state whichever runs first: shown for problem,
     * hidden for advice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_advice://意见反馈选中
                relativeRoot.setVisibility(View.VISIBLE);
                recyclerViewProblemModule.setVisibility(View.GONE);

                if (rbAdvice.isChecked()) {
                    feedbackType = 0;
                    // Advice has no module, so moduleid is sent as null for this type.
                    // The chosen module is kept so it still applies when problem is picked again.
                    editQuestion.setHint("请输入您的建议");
                    linearQuestModule.setVisibility(View.GONE);
                } else {
                    linearQuestModule.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_problem://问题反馈选中
                recyclerViewProblemModule.setVisibility(View.GONE);
                relativeRoot.setVisibility(View.VISIBLE);
                if (rbProblem.isChecked()) {
                    feedbackType = 1;
                    editQuestion.setHint("请输入您要反馈的问题");
                    linearQuestModule.setVisibility(View.VISIBLE);
                } else {
                    linearQuestModule.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 问题模块列表
     */
    private void onDismissed() {
        ApiClient.getInstance().post(ApiUrls.modulesUrl, null, this,
                new JsonCallback<ProblemModuleListBean>(ProblemModuleListBean.class) {
                    @Override
                    public void onSuccess(Response<ProblemModuleListBean> response) {
                        if (response != null && response.body() != null) {
                            ArrayList<ProblemModuleListBean.ModuleData> moduleDataArrayList = (ArrayList) response.body().data;
                            if (moduleDataArrayList != null && moduleDataArrayList.size() > 0) {
                                moduleList.addAll(moduleDataArrayList);
                                problemAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ProblemModuleListBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 意见反馈提交
     */
    private void onCancel() {
        questionText = editQuestion.getText().toString();
        if (TextUtils.isEmpty(questionText)) {
            toastHelper.showToast("请输入您的建议");
            return;
        }
        contactInfo = editContactInfo.getText().toString();
        if (TextUtils.isEmpty(contactInfo)) {
            toastHelper.showToast("请输入您的联系方式");
            return;
        }
        showLoadingDialog();
        if (feedbackPhotos != null && feedbackPhotos.size() > 0) {
            compressPhotos(feedbackPhotos);
        } else {
            imageIndex = -1;
            submitFeedback();//提交意见反馈
        }
    }

    /**
     * 问题反馈提交
     */
    private void submitProblem() {
        if (TextUtils.isEmpty(moduleId)) {
            toastHelper.showToast("请选择问题模块");
            return;
        }

        questionText = editQuestion.getText().toString();
        if (TextUtils.isEmpty(questionText)) {
            toastHelper.showToast("请输入您的问题");
            return;
        }
        contactInfo = editContactInfo.getText().toString();
        if (TextUtils.isEmpty(contactInfo)) {
            toastHelper.showToast("请输入您的联系方式");
            return;
        }

        showLoadingDialog();
        if (feedbackPhotos != null && feedbackPhotos.size() > 0) {
            compressPhotos(feedbackPhotos);
        } else {
            imageIndex = -1;
            submitFeedback();//提交问题反馈
        }
    }

    @Override
    protected int getMaxSelectable() {
        return maxPhotoCount;
    }

    /**
     * 显示加载数据
     */
    private void showLoadingDialog() {
        if (promptDialog == null) {
            promptDialog = SimplePromptDialog.newInstance("正在提交问题...");
        }
        if (!promptDialog.isAdded()) {
            promptDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 关闭加载数据
     */
    public void dismissLoadingDialog() {
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        Map<String, Object> parameters = new HashMap<>();
        if (imageIndex >= 0) {//组图片参数
            parameters.put("img", "data:image/jpeg;base64," + encryptedImages.get(imageIndex));
            parameters.put("flag", 0);
            parameters.put("fid", feedbackId);
            parameters.put("type", feedbackType);
        } else {//组基础参数
            parameters.put("type", feedbackType);//0意见反馈1问题反馈
            parameters.put("content", URLEncoder.encode(editQuestion.getText().toString()));//问题内容
            parameters.put("moduleid", feedbackType == 1 ? moduleId : null);//模块选中项ID
            parameters.put("mobile", editContactInfo.getText().toString());//联系方式
            parameters.put("flag", 1);//文本
            parameters.put("fid", feedbackId);
        }

        ApiClient.getInstance().post(ApiUrls.feedbackUrl, parameters, true, this,
                new JsonCallback<FeedbackBean>(FeedbackBean.class) {
                    @Override
                    public void onSuccess(Response<FeedbackBean> response) {
                        if (response != null && response.body() != null) {
                            FeedbackBean baseBean = response.body();
                            if (baseBean.result) {
                                // Each success moves one step down the chain: image indexes, then
                                // the text request, then done.
                                imageIndex--;
                                if (imageIndex < -1) {
                                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    editContactInfo.setText("");
                                    editQuestion.setText("");
                                    feedBackTextNum.setText("0/300");
                                    feedbackPhotos.clear();
                                    photoAdapter.updatePhotos(feedbackPhotos);
                                    cameraIv.setVisibility(View.VISIBLE);
                                    dismissLoadingDialog();
                                    finish();
                                } else {
                                    if (baseBean.data != null) {
                                        feedbackId = baseBean.data.getFid();
                                    }
                                    submitFeedback();
                                }
                            } else {
                                Toast.makeText(FeedbackActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<FeedbackBean> response) {
                        super.onError(response);
                        Logger.error(">>>>>>>>>>>>>>>>>" + response.message());
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only shows the length against 300; nothing here enforces the limit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String trim = s.toString();
        if (TextUtils.isEmpty(trim)) {
            feedBackTextNum.setText("0/300");
        } else {
            feedBackTextNum.setText(String.format("%d/300", trim.length()));
        }
    }

    @Override
    public void onTakePhoto(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        checkPhotoPermission("system_picture");
    }

    @Override
    public void onAlbumChoose(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        requestAlbumPermission();
    }

    /**
     * Frees one slot and removes the photo at the tapped position; the camera button returns once
     * fewer than three remain.
     */
    @Override
    public void onDeleteClick(int position) {
        if (feedbackPhotos.size() > 0) {
            maxPhotoCount++;
            feedbackPhotos.remove(position);
            updateCameraVisibility();
            photoAdapter.updatePhotos(feedbackPhotos);
        }
    }

    @Override
    public void onPhotoClick(int position, ArrayList<String> photos) {

    }

    /**
     * Only ever shows the camera button; hiding it is done in onPhotosChosen.
     */
    private void updateCameraVisibility() {
        if (null != feedbackPhotos) {
            if (feedbackPhotos.size() < 3) {
                cameraIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any type switch wipes the texts, photos and free slots, but keeps feedbackType, moduleId and
     * feedbackId.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editQuestion.setText("");
        editContactInfo.setText("");
        feedBackTextNum.setText("0/300");
        feedbackPhotos.clear();
        maxPhotoCount = 3;
        photoAdapter.updatePhotos(feedbackPhotos);
        cameraIv.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
    }

    /**
     * Cancels the requests tagged with this activity and interrupts the compression thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancel(this);
        executor.shutdownNow();
    }
}
