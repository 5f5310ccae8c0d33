package com.cyvilor.cmfoodchain.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide's request builder for screens that set up a load themselves (transformations,
 * caching, custom targets): with(context).load(x)... as with Glide.with.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
