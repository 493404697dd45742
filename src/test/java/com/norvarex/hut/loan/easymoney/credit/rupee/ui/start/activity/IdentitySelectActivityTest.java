/*
 * Runs IdentitySelectActivity against a MockWebServer that answers the recommend call and then
 * serves product logos. Responses are taken in the order they are queued: first the recommend list
 * from enqueueFourProducts, then the one logo request the dialog makes. Each test waits until the
 * activity holds recommendList or has logged onFailed before tapping. It then checks which product
 * the dialog shows for the chosen identity and which activities the see and cancel buttons start.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarex.hut.loan.easymoney.credit.rupee.MainActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress.ProgressListener;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress.ProgressManager;
import com.vay.loan.easymoney.credit.rupee.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class IdentitySelectActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * The tests expect the app's API client to read its base URL from this property.
     */
    @Before
    public void pointTheApiAtTheServer() {
        System.setProperty("lender.api.url", server.url("/").toString());
    }

    @Test
    public void salariedRecommendsTheSecondProductWithItsLogoAndViewOpensItsPage() throws Exception {
        enqueueFourProducts();
        // The second queued response answers the dialog's logo request, which the listener below
        // expects for logo2.png; it is the launcher PNG, so it decodes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")))));
        AtomicBoolean logoDone = new AtomicBoolean();
        ProgressListener listener = (url, bytesRead, totalBytes, isDone, exception) -> {
            if (url.endsWith("/logo2.png") && isDone) {
                logoDone.set(true);
            }
        };
        ProgressManager.addProgressListener(listener);

        IdentitySelectActivity activity = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        // takeRequest blocks until the first request arrives, so this also shows the recommend
        // call is made during setup.
        assertEquals("/identity/recommend", server.takeRequest().getPath());
        // recommendList is private, so it is read by reflection; it stays null until the API
        // answer has been handled on the main looper.
        waitFor(() -> ReflectionHelpers.getField(activity, "recommendList") != null);

        activity.findViewById(R.id.layout_salaried).performClick();
        // Selection is shown only by background drawables: the chosen row gets
        // bg_guide_item_selected and the others stay bg_guide_item_nor.
        assertEquals(R.drawable.bg_guide_item_selected, backgroundOf(activity.findViewById(R.id.select_salaried)));
        assertEquals(R.drawable.bg_guide_item_nor, backgroundOf(activity.findViewById(R.id.select_student)));
        activity.findViewById(R.id.btn_next).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Salaried maps to the second of the four products, and the title quotes the identity.
        assertEquals("Product 2", ((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_recommend_title)).getText().toString().contains("\"Salaried\""));
        ImageView icon = dialog.findViewById(R.id.iv_product_icon);
        // The icon counts as loaded once the logo's download reports done and the ImageView holds
        // a drawable that was not inflated from the bg_guide_icon placeholder.
        waitFor(() -> logoDone.get() && icon.getDrawable() != null && backgroundOrImage(icon) != R.drawable.bg_guide_icon);
        ProgressManager.removeProgressListener(listener);

        dialog.findViewById(R.id.tv_see).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Started intents come back oldest first: first the product page with its productLink as
        // the url extra, then MainActivity.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5-one.example/p2", page.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWithoutAChoiceRecommendsTheStudentsProductAndCancelOpensMain() throws Exception {
        enqueueFourProducts();
        // The logo fails with 404; the dialog is still expected to show, without a loaded image.
        server.enqueue(new MockResponse().setResponseCode(404));
        IdentitySelectActivity activity = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "recommendList") != null);

        // With no identity tapped, Next is expected to recommend for Student, which maps to the
        // first product.
        activity.findViewById(R.id.btn_next).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Product 1", ((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_recommend_title)).getText().toString().contains("\"Student\""));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRecommendationsLetNextOpenMain() throws Exception {
        // The recommend call fails with HTTP 500, and the failure is detected only through the
        // onFailed line logged under tag devlog.
        server.enqueue(new MockResponse().setResponseCode(500));
        IdentitySelectActivity activity = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        waitFor(() -> ShadowLog.getLogsForTag("devlog").stream().anyMatch(log -> log.msg.startsWith("onFailed")));

        activity.findViewById(R.id.btn_next).performClick();

        // With no recommendations, no dialog may show; Next goes straight to MainActivity.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void enqueueFourProducts() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            list.append(i > 1 ? "," : "").append("{\"productName\":\"Product ").append(i)
                    .append("\",\"productLogo\":\"").append(server.url("/logo" + i + ".png"))
                    .append("\",\"productLink\":\"https://h5-one.example/p").append(i).append("\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":[" + list + "]}"));
    }

    private static int backgroundOf(View view) {
        // The shadow keeps the resource id a drawable was inflated from, so drawables can be
        // compared by resource.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int backgroundOrImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
