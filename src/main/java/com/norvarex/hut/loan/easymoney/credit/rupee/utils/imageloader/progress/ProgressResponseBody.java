package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.u;

import okio.e;
import okio.g;
import okio.k;
import okio.q;

/**
 * 封装一个ProgressResponseBody的代理类
 * 当有数据返回后会回调ResponseBody对应的多个方法
 * 但是onProgress方法只有我们自己回掉自己的，所以不会出现其他的进度监听的情况
 */

public class ProgressResponseBody extends ab {

    private String url;
    private ab responseBody;
    private e bufferedSource;
    private ProgressListener listener;

    public ProgressResponseBody(String url, ab responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public u contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public e source() {
        if (bufferedSource == null) {
            // The wrapped source is created once and cached, so repeated source() calls share one
            // byte count.
            bufferedSource = k.a(wrapSource(responseBody.source()));//对原始的source进行代理实现进度回调
        }
        return bufferedSource;
    }

    private q wrapSource(q source) {
        return new g(source) {
            long totalBytes = 0L;

            @Override
            public long read(@NonNull okio.c sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // The end-of-stream read returns -1; it adds nothing but is still reported with
                // isDone true.
                totalBytes += bytesRead == -1 ? 0 : bytesRead;
                if (listener != null) {
                    // totalBytes is cumulative, e.g. reads of 4096 then 2048 report 4096 then
                    // 6144; contentLength() may be -1 when the length is unknown.
                    listener.onProgress(url, totalBytes, contentLength(), bytesRead == -1, null);
                }

                return bytesRead;
            }
        };
    }
}
