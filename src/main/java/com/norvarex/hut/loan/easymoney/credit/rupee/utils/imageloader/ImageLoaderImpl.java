package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.transform.CornerTransform;

/**
 * 图片加载类
 */
public class ImageLoaderImpl implements ImageLoader2 {

    private long requestTime = 0;
    private long loadCount = 0;
    private boolean paused = false;

    public RequestOptions createOptions(int placeholder, int error) {
        return new RequestOptions().a(placeholder).b(error);
    }

    /**
     * radiusPx is passed to CornerTransform unchanged, on top of the options createOptions has
     * already built.
     */
    public RequestOptions createOptionsWithTransform(int placeholder, int error, int radiusPx) {
        return createOptions(placeholder, error).a(new CornerTransform(radiusPx));
    }



    /**
     * placeHolder is passed as both resource arguments of createOptionsWithTransform, so one
     * drawable fills both slots. The radius goes through unchanged.
     */
    @Override
    public void load(Context context, String url, ImageView imageView, int placeHolder, int radius) {
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.e)
                .apply(createOptionsWithTransform(placeHolder,placeHolder,radius))
                .into(imageView);
    }
}
