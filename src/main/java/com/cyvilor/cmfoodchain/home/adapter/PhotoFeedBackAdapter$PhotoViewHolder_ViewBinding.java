/*
 * Connects a PhotoViewHolder to the three views in its item layout and later releases them. The
 * constructor looks up each id under the given root view, casts the result to the field's type and
 * stores it in the holder. unbind clears the same fields, and it can succeed only once per
 * binding.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoFeedBackAdapter.PhotoViewHolder target;

  public PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding(PhotoFeedBackAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing from the
    // layout or the view has the wrong type.
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.photoRl = Utils.findRequiredViewAsType(source, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
    target.deletePhotoIv = Utils.findRequiredViewAsType(source, R.id.delete_photo_iv, "field 'deletePhotoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoFeedBackAdapter.PhotoViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIv = null;
    target.photoRl = null;
    target.deletePhotoIv = null;
  }
}
