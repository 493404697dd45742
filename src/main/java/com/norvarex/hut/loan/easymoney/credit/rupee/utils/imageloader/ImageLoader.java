/*
 * Lazily created singleton that forwards image requests to an ImageLoaderImpl behind the
 * ImageLoaderStrategy interface.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口
 */
public class ImageLoader {

    private static ImageLoader instance;
    private final ImageLoaderStrategy loader = new ImageLoaderImpl();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int radiusPx) {
        // radiusPx is passed through unchanged, so a dp value must be converted first, as
        // DimenUtils.dp2px does.
        loader.load(context, url, imageView, placeholder, radiusPx);
    }
}
