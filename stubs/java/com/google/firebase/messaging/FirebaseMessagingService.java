// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
// no registry here serves: no messages come from Google's servers; a MESSAGING_EVENT intent's
// extras are delivered as a RemoteMessage, off the main thread as Firebase does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            // Each message gets its own thread, so handlers can overlap; Firebase handles messages
            // one at a time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessageReceived(new RemoteMessage(extras));
                    stopSelf(startId);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
