/*
 * Binds the image, its container and the delete button of a PhotoViewHolder by id when the holder
 * is built, and clears those three fields in unbind. rootView is not touched here; the holder
 * assigns it itself.
 */
package com.cyvilor.cmfoodchain.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding implements Unbinder {

    private PhotoFeedBackAdapter.PhotoViewHolder target;

    public PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding(PhotoFeedBackAdapter.PhotoViewHolder target, View view) {
        this.target = target;
        target.photoIv = Utils.findRequiredViewAsType(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
        target.photoRl = Utils.findRequiredViewAsType(view, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
        target.deletePhotoIv = Utils.findRequiredViewAsType(view, R.id.delete_photo_iv, "field 'deletePhotoIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoFeedBackAdapter.PhotoViewHolder target = this.target;
        // A repeated unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.photoIv = null;
        target.photoRl = null;
        target.deletePhotoIv = null;
    }
}
