/*
 * Each getInstance call wraps the application context's NotificationManager afresh; notify creates
 * a missing channel named by its id before posting.
 */
package com.minevel.aiqua.sdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the push SDK's notification manager wrapper (vendor code, not served): posts and
 * cancels through the system NotificationManager.
 */
public final class NotificationManagerHelper {

    private final NotificationManager manager;

    private NotificationManagerHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerHelper getInstance(Context context) {
        return new NotificationManagerHelper(context.getApplicationContext());
    }

    /** Creates the channel first on Android 8.0 and above. */
    public void notify(int id, String channelId, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, notification);
    }

    public void cancel(int id) {
        manager.cancel(id);
    }

    public void removeChannel(String channelId) {
        if (channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(channelId);
        }
    }
}
