/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * logs the sender and, only when the message has a notification part, passes that part and the
 * data map to showNotification. showNotification builds a notification that opens MainActivity,
 * downloads an optional large picture named by the data key picture, creates the channel on
 * Android 8 and later, and posts the result. notificationCount is the only state kept between
 * messages, and it lives only as long as this service instance.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvarex.hut.loan.easymoney.credit.rupee.MainActivity;
import com.vay.loan.easymoney.credit.rupee.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Incremented before each post and shown as the notification's number; it restarts at zero
     * whenever a new service instance is created, for example after the process has been killed.
     */
    private int notificationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        remoteMessage.getMessageType();

        // firebase cloud messaging notification message
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        //optional data fields sent in the notification
        Map<String, String> data = remoteMessage.getData();
        // getFrom can return null, which Log.e does not take as a message.
        Log.e("FROM : ", String.valueOf(remoteMessage.getFrom()));

        // A data-only message has no notification part to show.
        if (notification != null) showNotification(notification, data);
    }

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once;
        // CLEAR_TOP brings an existing MainActivity forward and clears what is above it instead of
        // stacking a second copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // The channel id comes from a string resource and must match the channel created below, or
        // Android 8 and later will not show the notification. The sound, lights and vibrate
        // defaults set here only apply below Android 8; from then on the channel's own settings
        // govern.
        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setColor(getResources().getColor(R.color.colorAccent))
                .setLights(Color.RED, 1000, 300)
                // Set the default notification option
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setNumber(++notificationCount)
                .setSmallIcon(R.mipmap.ic_launcher);

        // A missing or empty picture value skips the download. An IOException is only printed, so
        // the notification is still posted, just without the big picture style.
        try {
            // Here it processes the data received from remote message payload
            String imageUrl = data.get("picture");
            if (imageUrl != null && !"".equals(imageUrl)) {
                // The image is fetched and decoded synchronously before the notification is
                // posted, so a slow picture server delays the whole notification.
                InputStream in = new URL(imageUrl).openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .setSummaryText(notification.getBody()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists leaves the settings the user has chosen for
        // it unchanged, so running this for every message has no further effect after the first
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setDescription("Firebase Cloud Messaging");
            channel.setShowBadge(true); // 设置是否在久按桌面图标时显示此渠道的通知
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);
        }
        assert notificationManager != null;
        // The id is always 0, so each new message replaces the previous notification instead of
        // adding another; only the number taken from notificationCount shows how many have
        // arrived.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
    }
}
