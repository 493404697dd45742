/*
 * Drives MyFireBaseMessagingService.onMessageReceived with RemoteMessages built from Bundles and
 * checks, through Robolectric's NotificationManager shadow, what gets posted. The notification
 * helper fills the keys a notification message carries: a sender in "from" and the title and body
 * under gcm.notification.*. The tests cover a plain notification, one with a picture URL served by
 * a MockWebServer, and a data-only message that has no sender.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.norvarex.hut.loan.easymoney.credit.rupee.MainActivity;
import com.vay.loan.easymoney.credit.rupee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly created service and
     * starts with no posted notifications.
     */
    private final MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
    private final NotificationManager notifications = service.getSystemService(NotificationManager.class);

    @Test
    public void notificationMessageIsPostedOnTheChannelAndOpensMain() {
        service.onMessageReceived(new RemoteMessage(notification("Loan approved", "See your offer")));
        service.onMessageReceived(new RemoteMessage(notification("Loan disbursed", "Money is on its way")));

        // Both messages are expected under id 0, so the second replaces the first. number 2 shows
        // the service counts messages across calls.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Loan disbursed", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Money is on its way", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, posted.number);
        assertEquals(service.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        assertEquals(service.getColor(R.color.colorAccent), posted.color);
        // The content intent must open MainActivity; the shadow exposes the Intent saved in the
        // PendingIntent.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pictureInTheDataGivesTheBigPictureStyle() throws Exception {
        MockWebServer server = new MockWebServer();
        // The body is the app's own launcher PNG, so the picture downloaded from the "picture" URL
        // decodes to a real bitmap.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")))));
        Bundle bundle = notification("New offer", "Rates from 1%");
        bundle.putString("picture", server.url("/offer.png").toString());

        service.onMessageReceived(new RemoteMessage(bundle));

        Notification posted = shadowOf(notifications).getNotification(0);
        // The style is read back through EXTRA_TEMPLATE, which holds the style's class name.
        assertEquals(Notification.BigPictureStyle.class.getName(), posted.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        server.shutdown();
    }

    @Test
    public void dataOnlyMessageWithoutSenderPostsNothingAndDoesNotCrash() {
        Bundle bundle = new Bundle();
        bundle.putString("offer_id", "42");

        service.onMessageReceived(new RemoteMessage(bundle));

        assertEquals(0, shadowOf(notifications).size());
    }

    private static Bundle notification(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        return bundle;
    }
}
