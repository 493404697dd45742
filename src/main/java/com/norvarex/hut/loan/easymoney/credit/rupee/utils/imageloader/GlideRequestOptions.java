/*
 * Typed counterpart of Glide's RequestOptions. Each option method forwards to the superclass and
 * casts the result, so chains stay typed as GlideRequestOptions. GlideRequests.setRequestOptions
 * wraps any plain RequestOptions into this class before storing it. The casts are sound only while
 * RequestOptions returns itself or, for clone, a copy with the same runtime class.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed request options used by {@link GlideRequests}.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Uses the same 0 to 1 factor as the builder: 0.25 with a 400 by 400 target loads at 100 by 100.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0,  to = 1.0) float val) {
    return (GlideRequestOptions) super.sizeMultiplier(val);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean val) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(val);
  }

  /**
   * Chooses which forms of the image are written to and read from the disk cache.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key value) {
    return (GlideRequestOptions) super.signature(value);
  }

  /**
   * Returns a separate options object, so changes to the copy leave a shared or locked original
   * untouched.
   */
  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  /**
   * Y binds the value type to the option, so mismatches are rejected at compile time.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions set(
      @NonNull Option<Y> option,
      @NonNull Y val) {
    return (GlideRequestOptions) super.set(option, val);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> resourceType) {
    return (GlideRequestOptions) super.decode(resourceType);
  }

  /**
   * Picks how the source is scaled down when decoding to the requested size.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  /**
   * Replaces any Bitmap transformation set earlier, including one from centerCrop, fitCenter or
   * centerInside.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  /**
   * Copies only the fields the other options have set, leaving the rest of this object as it was.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(
      @NonNull BaseRequestOptions<?> other) {
    return (GlideRequestOptions) super.apply(other);
  }

  /**
   * After lock, any further change to this object throws IllegalStateException unless autoClone is
   * in effect; locking suits options shared across requests.
   */
  @Override
  @NonNull
  public GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }

  /**
   * Locks this object but makes later changes act on a fresh clone, so a shared original keeps its
   * values.
   */
  @Override
  @NonNull
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }
}
