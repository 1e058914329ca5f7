package com.privovio.notify_library.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

/**
 * 此 app 是否有通知權限
 */
fun NotificationManagerCompat.isNotificationEnabled(channelId: String? = null): Boolean {
    return when {
        // app is not enable, return false
        !this.areNotificationsEnabled() -> false
        // check notification channel, return true if importance is higher than none
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null -> {
            this.isNotificationChannelEnabled(channelId)
        }
        else -> true
    }
}

/**
 * Channel 是否有通知權限
 *
 * @param channelId channel Id
 * @return true if importance is higher than none else false.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManagerCompat.isNotificationChannelEnabled(channelId: String): Boolean {
    // A channel that does not exist counts as disabled.
    val channel = this.getNotificationChannelCompat(channelId) ?: return false
    return channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
}

/**
 * 跳轉到此 App 的通知權限設定頁
 */
fun Activity.goToNotificationSettings() {
    // Literal action string, because the Settings constant for it exists only from O.
    val action = "android.settings.APP_NOTIFICATION_SETTINGS"
    val intent: Intent = with (Intent()) {
        this.action = action
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            else -> {
                // Below O there is no Settings.EXTRA_APP_PACKAGE, so package and uid go in as
                // plain string-keyed extras.
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            }
        }
        this
    }
    this.startActivity(intent)
}
