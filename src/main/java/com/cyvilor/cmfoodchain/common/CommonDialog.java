/*
 * Shows an in-app confirmation dialog with a title, a message and two buttons, whose text, colours
 * and sizes come from a parcelable Builder. Builder setters fill public fields, build() stores the
 * Builder in the fragment arguments, onCreate reads it back, and onCreateView inflates the layout,
 * binds the four TextViews and copies the config into them. Clicks are passed to an
 * OnDialogClickListener taken from the host context in onAttach, together with the extraType tag.
 * The view binding is released in onDestroyView and the listener in onDetach.
 */
package com.cyvilor.cmfoodchain.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * app内弹窗
 *
 */

public class CommonDialog extends DialogFragment {

    /**
     * The four text views are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.negative_tv)
    TextView negativeTv;
    @BindView(R.id.positive_tv)
    TextView positiveTv;

    /**
     * Set only when the attached context implements OnDialogClickListener; otherwise it stays null
     * and clicks just dismiss the dialog.
     */
    private OnDialogClickListener listener;
    /**
     * Null when the dialog has no arguments; in that case no text, colours or click handlers are
     * applied.
     */
    private Builder config;
    private Unbinder unbinder;
    /**
     * Copied from config in bindDialogData and passed back in both click callbacks; the value 800
     * also changes what the positive button does.
     */
    private int extraType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment framework parcels the arguments, so this read also restores the config
        // after the fragment is recreated; the key must match the one used in Builder.build.
        Bundle bundle = getArguments();
        if (bundle != null) {
            config = bundle.getParcelable("dialog_config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must be called before the dialog's content is set, so it runs here,
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(config != null){
            // 可否点击区域外关闭弹窗
            getDialog().setCanceledOnTouchOutside(config.outsideCancelable);
        }
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View root = inflater.inflate(R.layout.dialog_layout_common, container, false);
        // Binding must happen before setupViews, because that step dereferences the bound text
        // views.
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    private void setupViews() {
        bindDialogData();
    }

    /**
     * An empty or null string hides the matching view, and a colour or size of 0 keeps the
     * layout's default; colours are resource IDs resolved with ContextCompat.getColor, and sizes
     * are in sp.
     */
    private void bindDialogData(){
        if(config == null) return;

        extraType = config.extraType;

        String title = config.title;
        if(TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
            // Example: titleColor(R.color.x) resolves that resource, while leaving it unset keeps
            // 0, so the colour from the XML layout stays.
            if(config.titleColor != 0){
                titleTv.setTextColor(ContextCompat.getColor(getContext(), config.titleColor));
            }
            if(config.titleTextSize != 0){
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleTextSize);
            }
        }

        String message = config.message;
        if(TextUtils.isEmpty(message)){
            messageTv.setVisibility(View.GONE);
        }else{
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(config.message);
            if(config.messageColor != 0){
                messageTv.setTextColor(ContextCompat.getColor(getContext(), config.messageColor));
            }
            if(config.messageTextSize != 0){
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.messageTextSize);
            }
        }

        // A button with no text is hidden, and nothing here sets it back to VISIBLE, so a shown
        // button relies on the layout's default visibility.
        String positiveString = config.positiveBtnString;
        if(!TextUtils.isEmpty(positiveString)){
            positiveTv.setText(positiveString);
            if(config.positiveBtnColor != 0){
                positiveTv.setTextColor(ContextCompat.getColor(getContext(), config.positiveBtnColor));
            }
        }else{
            positiveTv.setVisibility(View.GONE);
        }

        String negativeString = config.negativeBtnString;
        if(!TextUtils.isEmpty(negativeString)){
            negativeTv.setText(negativeString);
            if(config.negativeBtnColor != 0){
                negativeTv.setTextColor( ContextCompat.getColor(getContext(), config.negativeBtnColor));
            }

        }else{
            negativeTv.setVisibility(View.GONE);
        }

        // The listener is called before the 800 check, so it sees every positive click, including
        // the one that switches the dialog into the downloading state.
        positiveTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onPositiveClick(CommonDialog.this, extraType);
            }
            if(extraType == 800) { //启动下载
                // With extraType 800 and no negative text, the click disables the positive button,
                // replaces the message and returns before dismiss, so the dialog stays open; if a
                // negative button exists, the dialog dismisses as usual.
                if(TextUtils.isEmpty(negativeString)){
                    // 正在下载时，点击不关闭弹窗
                    positiveTv.setClickable(false);
                    messageTv.setText("正在下载中...");
                    return;
                }
            } else{
                // For any other extraType the button stays clickable and the dialog dismisses.
                positiveTv.setClickable(true);
            }
            dismiss();
        });

        // A negative click notifies the listener, if there is one, and then dismisses the dialog.
        negativeTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onNegativeClick(CommonDialog.this, extraType);
            }
            dismiss();
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs once the dialog window exists; the width is the screen width minus twice the
        // 30dp margin. Example: if getScreenWidth returns 1080 and dp2px(30) returns 90, the width
        // is 900.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F) * 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the context is checked, so a parent fragment that implements the interface is not
        // picked up.
        if(context instanceof OnDialogClickListener){
            listener = (OnDialogClickListener) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the dialog from holding or calling into an activity it is
        // no longer attached to.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Serves both as the fluent configuration object and as the parcelled payload stored in the
     * dialog's arguments; CommonDialog reads its fields directly.
     */
    public static class Builder implements Parcelable{
        /**
         * Defaults to true and is applied to the dialog in build(), not in onCreateView.
         */
        private boolean cancelable = true;
        public String title;
        public String message;
        public String positiveBtnString;
        public String negativeBtnString;
        public int titleTextSize;
        public int messageTextSize;
        public boolean outsideCancelable;
        public int titleColor;
        public int messageColor;
        public int positiveBtnColor;
        public int negativeBtnColor;
        //标识弹窗附属数据
        public int extraType;

        /**
         * This field is not written to the parcel, so a Builder restored through CREATOR has it
         * null and cannot be used for show().
         */
        public WeakReference<AppCompatActivity> activityWeakReference;

        /**
         * Fields must be read in exactly the order writeToParcel writes them; a new field must be
         * added at the same position in both methods.
         */
        protected Builder(Parcel in) {
            title = in.readString();
            message = in.readString();
            positiveBtnString = in.readString();
            negativeBtnString = in.readString();
            titleTextSize = in.readInt();
            messageTextSize = in.readInt();
            titleColor = in.readInt();
            messageColor = in.readInt();
            positiveBtnColor = in.readInt();
            negativeBtnColor = in.readInt();
            extraType = in.readInt();
            // Booleans are stored as a byte, 1 for true and 0 for false.
            outsideCancelable = in.readByte() != 0;
            cancelable = in.readByte() != 0;
        }

        /**
         * The activity is held weakly, so a Builder kept alive does not keep the activity alive.
         */
        public Builder(AppCompatActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(positiveBtnString);
            dest.writeString(negativeBtnString);
            dest.writeInt(titleTextSize);
            dest.writeInt(messageTextSize);
            dest.writeInt(titleColor);
            dest.writeInt(messageColor);
            dest.writeInt(positiveBtnColor);
            dest.writeInt(negativeBtnColor);
            dest.writeInt(extraType);
            dest.writeByte((byte) (outsideCancelable ? 1 : 0));
            dest.writeByte((byte) (cancelable ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveBtnString(String positiveBtnString) {
            this.positiveBtnString = positiveBtnString;
            return this;
        }

        public Builder negativeBtnString(String negativeBtnString) {
            this.negativeBtnString = negativeBtnString;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder messageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder positiveBtnColor(int positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        public Builder negativeBtnColor(int negativeBtnColor) {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        public Builder outsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder extraType(int extraType){
            this.extraType = extraType;
            return this;
        }

        public Builder titleTextSize(int textSize){
            this.titleTextSize = textSize;
            return this;
        }

        public Builder messageTextSize(int textSize){
            this.messageTextSize = textSize;
            return this;
        }

        public Builder cancelAble(boolean cancelAble) {
            this.cancelable = cancelAble;
            return this;
        }

        /**
         * Each call creates a new CommonDialog; cancelable is applied at once, while every other
         * setting travels through the arguments bundle.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.setCancelable(cancelable);
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog_config", this);
            dialog.setArguments(bundle);
            return dialog;
        }

        public void show() {
            AppCompatActivity activity = activityWeakReference.get();
            // show() does nothing when the activity has already been garbage-collected.
            if (activity == null) return;

            CommonDialog dialog = build();
            if (!dialog.isAdded()) {
                dialog.show(activity.getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Implemented by the host activity; both methods receive the dialog and the extraType set on
     * the Builder, so one activity can tell several dialogs apart.
     */
    public interface OnDialogClickListener{
        void onPositiveClick(DialogFragment dialog, int extraType);

        void onNegativeClick(DialogFragment dialog, int extraType);
    }
}
