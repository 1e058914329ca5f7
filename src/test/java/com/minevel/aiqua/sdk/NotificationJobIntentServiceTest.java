/*
 * Tests that the notification work service turns a push message into a shown notification, and
 * shows nothing for expired, foreign-source or repeated messages. Each case builds a JSON message
 * and passes it to a freshly created service through onHandleWork. It then reads back what the
 * shadowed NotificationManager holds.
 */
package com.minevel.aiqua.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobIntentServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Calls onHandleWork directly on a Robolectric-created service, so the work runs synchronously
     * without a job queue. The returned list holds every notification posted so far in the test,
     * not only this message's.
     */
    private List<Notification> handle(JSONObject message) {
        Intent intent = new Intent(context, NotificationJobIntentService.class).setAction("QG");
        intent.putExtra("message", message.toString());
        NotificationJobIntentService service =
                Robolectric.buildService(NotificationJobIntentService.class).create().get();
        service.onHandleWork(intent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static JSONObject basic(long notificationId) throws Exception {
        return new JSONObject()
                .put("source", "QG")
                .put("type", "basic")
                .put("notificationId", notificationId)
                .put("title", "Dividend day")
                .put("message", "2330 goes ex-dividend today");
    }

    @Test
    public void pushMessageIsShownAsNotification() throws Exception {
        List<Notification> shown = handle(basic(7));
        assertEquals(1, shown.size());
        assertEquals("Dividend day", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("2330 goes ex-dividend today", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void expiredOrForeignOrRepeatedMessagesAreNotShown() throws Exception {
        // The list is cumulative, so each empty result also shows that earlier messages posted
        // nothing. An expiry of 1000 is expected to count as already expired.
        assertTrue(handle(basic(8).put("expiry", 1000L)).isEmpty());
        assertTrue(handle(basic(9).put("source", "other")).isEmpty());
        handle(basic(10));
        // Handling the same notificationId twice must leave exactly one notification in the
        // manager.
        assertEquals(1, handle(basic(10)).size());
    }
}
