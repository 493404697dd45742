/*
 * Singleton OkHttp client for two lender endpoints. Each public method builds a Request, then
 * enqueue runs it on OkHttp's threads, parses the envelope with Gson and turns the data member
 * into the requested type. The outcome is posted to the main looper through failed or onSuccess.
 * The base URL is read again on every request, so changing the property affects later calls.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.net.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.IdentityRecommendBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.callback.ResponseCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The lender's API. Every answer is {"code":0,"msg":..,"data":..}: code 0 is success; any other
 * code, an HTTP error or an I/O failure goes to onFailed. Callbacks run on the main thread.
 * The base URL is the system property lender.api.url, or the lender's own host.
 */
public class HttpClient {

    private static final String DEFAULT_BASE_URL = "https://api.lender.example/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance, which is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private static String url(String path) {
        String base = System.getProperty("lender.api.url", DEFAULT_BASE_URL);
        // Adds a slash only when the base lacks one. A base ending in a slash followed by
        // identity/submit is joined as is; a base without it gets one inserted between.
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public void getIdentityRecommend(ResponseCallback<List<IdentityRecommendBean>> callback) {
        Request request = new Request.Builder().url(url("identity/recommend")).build();
        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // IdentityRecommendBean items rather than maps.
        enqueue(request, new TypeToken<List<IdentityRecommendBean>>() {
        }.getType(), callback);
    }

    public void submitIdentity(Map<String, String> payload, ResponseCallback<Object> callback) {
        // The map is posted as a JSON object body. The answer's data is parsed as a plain Object,
        // so a null data member reaches onSuccess as null.
        Request request = new Request.Builder().url(url("identity/submit"))
                .post(RequestBody.create(JSON, gson.toJson(payload))).build();
        enqueue(request, Object.class, callback);
    }

    private <T> void enqueue(Request request, final Type dataType, final ResponseCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code -1, and String.valueOf turns a null message into
                // the text null.
                failed(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx answers pass the HTTP status and reason on; the finally block still
                    // closes the response after this return.
                    if (!response.isSuccessful()) {
                        failed(callback, response.code(), response.message());
                        return;
                    }
                    JsonObject body = gson.fromJson(response.body().string(), JsonObject.class);
                    // An empty body, malformed JSON or a missing code member makes this throw, and
                    // the catch below turns that into code -1.
                    final int code = body.get("code").getAsInt();
                    // An absent or JSON-null msg becomes the empty string, so the envelope's msg
                    // is never passed on as null.
                    final String msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : "";
                    if (code != 0) {
                        failed(callback, code, msg);
                        return;
                    }
                    // Parsed here, before posting, so a type mismatch is caught as code -1 and the
                    // closed response is not read later on the main thread.
                    final T data = gson.fromJson(body.get("data"), dataType);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, code, msg);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // Covers reading the body and every Gson or missing-member error above.
                    failed(callback, -1, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Every failure path ends here, so onFailed always runs on the main thread, after enqueue has
     * already returned.
     */
    private void failed(final ResponseCallback<?> callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
            }
        });
    }
}
