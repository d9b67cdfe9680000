package com.pelveza.dictionary.activity;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Logs each incoming message. Exceptions are caught and only their message is logged.
 */
public class MyFCMClass extends FirebaseMessagingService {
    private static String tag = "MyFCMClass";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(tag, "From: " + remoteMessage.a());


            // Check if message contains a notification payload.
            if (remoteMessage.c() != null) {
                String msgTitle = remoteMessage.c().a();
                String msgBody = remoteMessage.c().b();
                String msgAction = remoteMessage.c().c();

                Log.d(tag, "Message Notification Title: " + msgTitle);
                Log.d(tag, "Message Notification Body: " + msgBody);
                Log.d(tag, "Message Notification click_action: " + msgAction);
            }

            // Check if message contains a data payload.
            if (remoteMessage.b().size() > 0) {
                Log.e(tag, "Data: " + remoteMessage.b());
            }
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
    }
}
