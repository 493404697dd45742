/*
 * A Glide bitmap transformation that redraws the source image clipped to a rounded rectangle using
 * the configured corner radius in pixels. It keeps the source's own width and height and ignores
 * the requested output size.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角图片转换类
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Used as both the x and y corner radius, so every corner is a circular arc.
     */
    private int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // ARGB_8888 provides an alpha channel, so pixels outside the rounded shape can stay
        // transparent.
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, w, h);
        Canvas canvas = new Canvas(bitmap);
        // The rounded mask is drawn first. SRC_IN then keeps source pixels only where the mask has
        // coverage, which cuts away the corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
