/*
 * Handles incoming Firebase Cloud Messaging messages by logging them. It logs the sender, then the
 * notification title, body and click action when a notification payload is present, then the data
 * map when it is non-empty. Any exception is caught and its message logged, so a bad message
 * doesn't escape the callback.
 */
package com.pelveza.dictionary.activity;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFCMClass extends FirebaseMessagingService {
    private static String tag = "MyFCMClass";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(tag, "From: " + remoteMessage.getFrom());


            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // getNotification is called again for each field; the check above found it
                // non-null.
                String msgTitle = remoteMessage.getNotification().getTitle();
                String msgBody = remoteMessage.getNotification().getBody();
                String msgAction = remoteMessage.getNotification().getClickAction();

                Log.d(tag, "Message Notification Title: " + msgTitle);
                Log.d(tag, "Message Notification Body: " + msgBody);
                Log.d(tag, "Message Notification click_action: " + msgAction);
            }

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.e(tag, "Data: " + remoteMessage.getData());
            }
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
    }
}
