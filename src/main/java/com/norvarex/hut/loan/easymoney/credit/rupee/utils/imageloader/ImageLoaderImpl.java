/*
 * Loads a URL into an ImageView through GlideApp with rounded corners. load builds the request,
 * sets the AUTOMATIC disk cache strategy, then applies options from createOptionsWithTransform,
 * which add a placeholder, an error drawable and a RoundedCornersTransform.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.transform.RoundedCornersTransform;

/**
 * 图片加载类
 */
public class ImageLoaderImpl implements ImageLoaderStrategy {

    private long requestTime = 0;
    private long loadCount = 0;
    private boolean paused = false;

    /**
     * Both ids are drawable resources; load passes the same id for both, so the loading image is
     * also the one shown on failure.
     */
    public RequestOptions createOptions(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    /**
     * radiusPx is passed to RoundedCornersTransform unchanged, on top of the options createOptions has
     * already built.
     */
    public RequestOptions createOptionsWithTransform(int placeholder, int error, int radiusPx) {
        return createOptions(placeholder, error).transform(new RoundedCornersTransform(radiusPx));
    }



    @Override
    public void load(Context context, String url, ImageView imageView, int placeHolder, int radius) {
        // diskCacheStrategy comes before apply, yet it survives because the applied options never
        // set a disk strategy.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(createOptionsWithTransform(placeHolder,placeHolder,radius))
                .into(imageView);
    }
}
