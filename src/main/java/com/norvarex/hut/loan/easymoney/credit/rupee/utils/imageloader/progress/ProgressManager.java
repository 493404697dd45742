/*
 * Shares one OkHttp client whose interceptor wraps every response body in a ProgressResponseBody,
 * so each read of the body reports progress to a single internal dispatcher. The dispatcher passes
 * each report on to listeners kept in a synchronized list of weak references, and removes entries
 * whose listener has been garbage collected. Callers register with addProgressListener and
 * unregister with removeProgressListener. Because the references are weak, a listener that nothing
 * else holds stops receiving calls even if it was never removed.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 图片下载进度监听管理
 */

public class ProgressManager {

    /**
     * Weak references let registered listeners be collected. The list is a synchronized wrapper,
     * and loops over it also lock the list itself so they are not interleaved with other changes.
     */
    private static List<WeakReference<ProgressListener>> listeners = Collections.synchronizedList(new ArrayList<>());
    private static OkHttpClient client;
    /**
     * 把进度分发给所有已注册的监听，并移除已被回收的引用
     */
    private static final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
            // Returns early when nobody is registered, which skips taking the lock.
            if (listeners == null || listeners.size() == 0) return;
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    ProgressListener progressListener = listeners.get(i).get();
                    // Decrementing i after a removal stops the loop from skipping the element that
                    // shifts into the removed slot. For example, removing index 2 of 4 sets i to
                    // 1, and the increment brings it back to 2.
                    if (progressListener == null) listeners.remove(i--);
                    else progressListener.onProgress(url, bytesRead, totalBytes, isDone, exception);
                }
            }
        }
    };

    /**
     * 拦截器在这里
     * 返回一个带ProgressResponseBody的响应体
     */
    public static OkHttpClient getClient() {
        // Built on the first call and reused afterwards, so every caller shares the same
        // interceptor and dispatcher.
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // The body is swapped only after the request completes, so progress is
                    // reported while the caller consumes the body, tagged with the request URL
                    // string.
                    Response response = chain.proceed(request);
                    return response.newBuilder()
                            .body(new ProgressResponseBody(request.url().toString(), response.body(), progressListener))
                            .build();
                }
            }).build();
        }

        return client;
    }

    public static void addProgressListener(ProgressListener progressListener) {
        if (progressListener == null) return;
        // Registering the same instance twice, compared by identity, is ignored.
        if (findReference(progressListener) == null) {
            listeners.add(new WeakReference<>(progressListener));
        }

    }

    public static void removeProgressListener(ProgressListener progressListener) {
        if (progressListener == null) return;

        WeakReference<ProgressListener> weakReferenceTemp = findReference(progressListener);
        if (weakReferenceTemp != null) {
            listeners.remove(weakReferenceTemp);
        }
    }

    private static WeakReference<ProgressListener> findReference(ProgressListener progressListener) {
        if (progressListener == null) return null;
        if (listeners == null || listeners.size() == 0) return null;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<ProgressListener> weakReference = listeners.get(i);
                // Compares by identity, not equals. A cleared reference yields null and so never
                // matches the non-null listener being searched for.
                if (weakReference.get() == progressListener) {
                    return weakReference;
                }
            }
        }
        return null;
    }
}
