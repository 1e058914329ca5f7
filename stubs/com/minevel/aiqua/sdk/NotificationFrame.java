/*
 * Set data, and optionally a parent, before show(), which lets the first item of the array named
 * by type override title and message, picks the channel from payload, then parent, then "aiqua",
 * and posts it through NotificationManagerHelper.
 */
package com.minevel.aiqua.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.minevel.aiqua.sdk.notification.NotificationManagerHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's notification renderer (vendor code, not served): shows one payload
 * as a system notification with its title and message (for a slider or carousel slice, those of
 * its first item when it has them). Tapping it opens the payload's deep link, else the app.
 */
class NotificationFrame {

    static final int DEFAULT_NOTIFICATION_ID = 281739;

    private final Context context;
    private final String type;
    private JSONObject data = new JSONObject();
    private JSONObject parent;

    NotificationFrame(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    void setData(JSONObject data) {
        this.data = data;
    }

    void setParent(JSONObject parent) {
        this.parent = parent;
    }

    void show() {
        String title = data.optString("title");
        String message = data.optString("message");
        JSONArray items = data.optJSONArray(type);
        JSONObject item = items == null ? null : items.optJSONObject(0);
        if (item != null && !item.optString("title").isEmpty()) title = item.optString("title");
        if (item != null && !item.optString("message").isEmpty()) message = item.optString("message");

        String channelId = data.optString("channelId", parent == null ? "aiqua" : parent.optString("channelId", "aiqua"));
        String deepLink = data.optString("deepLink", "");
        Intent open = deepLink.isEmpty() || deepLink.startsWith("notify:")
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        NotificationManagerHelper.getInstance(context)
                .notify(data.optInt("androidNotificationId", DEFAULT_NOTIFICATION_ID), channelId, notification);
    }
}
