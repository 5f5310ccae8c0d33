/*
 * Wires FeedbackActivity's view fields to the views with matching ids under the given root, on top
 * of the base title bindings, and clears them again on unbind.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private FeedbackActivity target;

    /**
     * super runs first so the base fields are bound before these. Each lookup throws if the id is
     * absent or the view has another type, so the layout must contain all fourteen views.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rbAdvice = Utils.findRequiredViewAsType(source, R.id.rb_advice, "field 'rbAdvice'", RadioButton.class);
        target.rbProblem = Utils.findRequiredViewAsType(source, R.id.rb_problem, "field 'rbProblem'", RadioButton.class);
        target.linearQuestType = Utils.findRequiredViewAsType(source, R.id.linear_quest_type, "field 'linearQuestType'", LinearLayout.class);
        target.tvChoseModule = Utils.findRequiredViewAsType(source, R.id.tv_chose_module, "field 'tvChoseModule'", TextView.class);
        target.linearQuestModule = Utils.findRequiredViewAsType(source, R.id.linear_quest_module, "field 'linearQuestModule'", LinearLayout.class);
        target.editQuestion = Utils.findRequiredViewAsType(source, R.id.edit_question, "field 'editQuestion'", EditText.class);
        target.photoFeedBackRv = Utils.findRequiredViewAsType(source, R.id.photo_feed_back_rv, "field 'photoFeedBackRv'", RecyclerView.class);
        target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
        target.feedBackTextNum = Utils.findRequiredViewAsType(source, R.id.feed_back_text_num, "field 'feedBackTextNum'", TextView.class);
        target.linearContext = Utils.findRequiredViewAsType(source, R.id.linear_context, "field 'linearContext'", LinearLayout.class);
        target.editContactInfo = Utils.findRequiredViewAsType(source, R.id.edit_contact_info, "field 'editContactInfo'", EditText.class);
        target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
        target.recyclerViewProblemModule = Utils.findRequiredViewAsType(source, R.id.recyclerView_problem_module, "field 'recyclerViewProblemModule'", RecyclerView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    }

    /**
     * A second call throws, because target is nulled on the first. The fields are set to null so
     * the activity no longer holds its views, and the base fields are released last.
     */
    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbAdvice = null;
        target.rbProblem = null;
        target.linearQuestType = null;
        target.tvChoseModule = null;
        target.linearQuestModule = null;
        target.editQuestion = null;
        target.photoFeedBackRv = null;
        target.cameraIv = null;
        target.feedBackTextNum = null;
        target.linearContext = null;
        target.editContactInfo = null;
        target.relativeRoot = null;
        target.recyclerViewProblemModule = null;
        target.radioGroup = null;

        super.unbind();
    }
}
