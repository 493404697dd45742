package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载接口类
 */
public interface ImageLoaderStrategy {
    /**
     * 图片添加圆角功能
     */
    void load(Context context, String url, ImageView imageView, int loadingPic, int radiusPx);
}
