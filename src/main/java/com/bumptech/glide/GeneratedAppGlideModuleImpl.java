package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.AppGlideModuleProgress;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's @GlideModule, written by hand (no
 * processor runs in this build): Glide finds this class by name, runs AppGlideModuleProgress
 * and hands out GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final AppGlideModuleProgress appGlideModule;

  public GeneratedAppGlideModuleImpl() {
    appGlideModule = new AppGlideModuleProgress();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // AppGlideModuleProgress decides whether Glide also scans the manifest for modules.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // No module classes are excluded, so nothing found by manifest parsing is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; it builds every RequestManager Glide hands out.
    return new GeneratedRequestManagerFactory();
  }
}
