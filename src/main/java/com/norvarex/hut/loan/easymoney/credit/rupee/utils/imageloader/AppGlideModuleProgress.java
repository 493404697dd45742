/*
 * Configures Glide for the app: the @GlideModule annotation lets Glide's annotation processor find
 * this class. registerComponents swaps the loader that fetches GlideUrl models for an
 * OkHttp-backed one built on ProgressManager's client. applyOptions keeps Glide's defaults, and
 * manifest module parsing is turned off.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress.ProgressManager;

import java.io.InputStream;

@GlideModule
public class AppGlideModuleProgress extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The default components must be registered first, because the replace that follows
        // removes every loader registered for GlideUrl to InputStream and leaves the OkHttp
        // factory as the only one.
        super.registerComponents(context, glide, registry);
        // Load GlideUrl models through the shared OkHttp client
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getClient()));
    }
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip scanning manifest meta-data for older-style modules.
        return false;
    }
}
