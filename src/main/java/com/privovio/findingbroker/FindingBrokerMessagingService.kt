package com.privovio.findingbroker

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.privovio.findingbroker.firebase.cloudmessaging.DeepLinkUtils
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification

private const val CHANNEL_ID = "push"

/**
 * The app's push service: the base class reports each push's arrival and registers new tokens; each push is posted
 * as a notification that opens the app's page of its link, else the launcher.
 */
class FindingBrokerMessagingService : CMoneyBaseMessagingService() {

    override fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    ) {
        // The link comes in the data payload, or as the notification payload's link.
        val link = remoteMessage.data["link"] ?: remoteMessage.notification?.link?.toString()
        val intent = link?.let { DeepLinkUtils.getTargetIntentFromDeepLink(this, Uri.parse(it)) }
            ?: packageManager.getLaunchIntentForPackage(packageName)
        val id = commonNotification.sn.hashCode()
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_main_tab_monitor)
            .setContentTitle(commonNotification.title)
            .setContentText(commonNotification.message)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
        intent?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(this, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName("推播通知").build()
        )
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Without the notification permission nothing is posted
            return
        }
        notificationManagerCompat.notify(id, builder.build())
    }
}
