/*
 * Reports whether the user allows this app to post notifications, using NotificationManagerCompat.
 */
package com.privovio.findingbroker.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

// Intent action for opening the app's notification settings.
private const val ACTION_APP_NOTIFICATION_SETTINGS =
    "android.settings.APP_NOTIFICATION_SETTINGS"

fun isEnabledSettingNotification(context: Context): Boolean {
    // Returns false when the user has turned off notifications for the app.
    return NotificationManagerCompat
        .from(context.applicationContext)
        .areNotificationsEnabled()
}
