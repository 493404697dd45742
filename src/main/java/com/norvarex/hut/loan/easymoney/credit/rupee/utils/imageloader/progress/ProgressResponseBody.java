/*
 * Passes content type and length through to the wrapped OkHttp body and puts an Okio forwarding
 * source in front of its byte stream. Each read then reports the running byte count, the declared
 * length and whether the end of stream was reached. The buffered source is created on the first
 * source() call and returned on later calls, so the running count stays tied to one stream.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 封装一个ProgressResponseBody的代理类
 * 当有数据返回后会回调ResponseBody对应的多个方法
 * 但是onProgress方法只有我们自己回掉自己的，所以不会出现其他的进度监听的情况
 */

public class ProgressResponseBody extends ResponseBody {

    private String url;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private ProgressListener listener;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // OkHttp gives -1 when the length is unknown, and that value reaches listeners unchanged
        // as totalBytes.
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));//对原始的source进行代理实现进度回调
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running total across all reads of this one source.
            long totalBytes = 0L;

            @Override
            public long read(@NonNull okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // A result of -1 marks the end of stream: it adds nothing but triggers a final
                // report with isDone true. For example, reads of 8192, 4000 and then -1 report
                // 8192, 12192 and 12192 with done set.
                totalBytes += bytesRead == -1 ? 0 : bytesRead;
                if (listener != null) {
                    listener.onProgress(url, totalBytes, contentLength(), bytesRead == -1, null);
                }

                return bytesRead;
            }
        };
    }
}
