package com.norvarex.hut.loan.easymoney.credit.rupee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (HTTP answers, image loads) has arrived. */
public final class TestUtil {

    /**
     * Counts across every call in this run, so each call gets a fresh id ("cb1", "cb2", ...). An
     * answer left over from an earlier call is then never taken for this one.
     */
    private static int callbackId;

    /**
     * Creates the content providers the manifest declares (Facebook's SDK initialises itself in
     * one), as Android does when it starts the app; Robolectric leaves them out.
     */
    public static void installManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Class.forName throws if a declared provider is not on the test classpath. asSubclass
            // throws if the declared class is not a ContentProvider.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Calls a native handler as the page does, through the bridge's JavaScript interface, and
     * returns the answer that reached the page (null when none did).
     */
    public static String callFromPage(WebView web, String handlerName, String data) throws Exception {
        String id = "cb" + (++callbackId);
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge"), "send",
                ClassParameter.from(String.class, handlerName), ClassParameter.from(String.class, data),
                ClassParameter.from(String.class, id));
        // The bridge posts send to the main looper, so idling runs the handler and its answer
        // before the page's last message is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = lastMessageToPage(web);
        // Only a message whose responseId is this call's id counts, so an older answer gives null.
        // A matching message without responseData throws.
        return message != null && id.equals(message.optString("responseId")) ? message.getString("responseData") : null;
    }

    /** The last message the bridge evaluated on the page. */
    public static JSONObject lastMessageToPage(WebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Keeps what lies between the first '(' and the last ')', so
        // "window._handleMessageFromNative({...});" gives the JSON object.
        return js == null ? null : new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /**
     * Polls for up to 10 seconds of wall time, running the main looper each round, because HTTP
     * answers come from other threads. On timeout it throws AssertionError.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
