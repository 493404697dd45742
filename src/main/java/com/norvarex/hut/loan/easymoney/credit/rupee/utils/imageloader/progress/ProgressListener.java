package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 图片下载监听接口
 */
public interface ProgressListener {
    /**
     * 图片下载进度信息
     */
    void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
