/*
 * Hands RemoteMessages, built with RemoteMessage's public constructor, straight to
 * MyFCMClass.onMessageReceived and compares the lines it logged under its tag, in order. One
 * message carries a notification and data. The other has a null notification, which must produce
 * only the sender and data lines.
 */
package com.pelveza.dictionary.activity;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class MyFCMClassTest extends AppTestBase {

    private static List<String> logged() {
        // Keeps only the message texts logged under the MyFCMClass tag, in log order.
        return ShadowLog.getLogsForTag("MyFCMClass").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void aPushMessageIsLogged() {
        RemoteMessage message = new RemoteMessage("/topics/news", Collections.singletonMap("word", "cat"),
                new RemoteMessage.Notification("Word of the day", "cat", "OPEN_DETAILS"));

        // setupService creates the service and runs its lifecycle; the message is then passed in
        // directly, as no messaging server is involved.
        Robolectric.setupService(MyFCMClass.class).onMessageReceived(message);

        assertEquals(Arrays.asList("From: /topics/news", "Message Notification Title: Word of the day",
                "Message Notification Body: cat", "Message Notification click_action: OPEN_DETAILS",
                "Data: {word=cat}"), logged());
    }

    @Test
    public void aMessageWithoutNotificationLogsSenderAndData() {
        RemoteMessage message = new RemoteMessage("/topics/news", Collections.singletonMap("word", "cat"), null);

        Robolectric.setupService(MyFCMClass.class).onMessageReceived(message);

        assertEquals(Arrays.asList("From: /topics/news", "Data: {word=cat}"), logged());
    }
}
