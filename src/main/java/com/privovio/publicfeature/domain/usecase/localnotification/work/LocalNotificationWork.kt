/*
 * A WorkManager worker that posts one local notification built from the id, title, body and
 * deeplink strings in its input data; tapping it opens the deeplink through a Custom Tabs intent.
 * The id string is used as the notification channel id, and its hashCode is both the PendingIntent
 * request code and the notification id. doWork returns success whenever sendNotification returns,
 * including when posting is skipped for lack of permission.
 */
package com.privovio.publicfeature.domain.usecase.localnotification.work

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

class LocalNotificationWork(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private val context: Context = appContext

    /**
     * Keys under which the scheduler must put the input strings; a missing key is read as an empty
     * string.
     */
    companion object {
        const val ID = "id"
        const val TITLE = "title"
        const val BODY = "body"
        const val DEEPLINK = "deeplink"
    }

    override fun doWork(): Result {
        val id = inputData.getString(ID) ?: ""
        val title = inputData.getString(TITLE) ?: ""
        val body = inputData.getString(BODY) ?: ""
        val deeplink = inputData.getString(DEEPLINK) ?: ""
        sendNotification(
            context = context,
            id = id,
            title = title,
            body = body,
            deeplink = deeplink
        )
        return Result.success()
    }

    private fun sendNotification(
        context: Context,
        id: String,
        title: String,
        body: String,
        deeplink: String
    ) {
        // The Custom Tabs intent is used only as a carrier, with its data set to the deeplink so
        // the tap opens that URI.
        val intent = CustomTabsIntent.Builder()
            .build()
            .intent
            .apply {
                data = Uri.parse(deeplink)
            }
        // With the same request code and FLAG_UPDATE_CURRENT, a second run for the same id updates
        // the existing PendingIntent instead of adding a new one.
        val contentIntent = PendingIntent.getActivity(
            context,
            id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The channel with this id is not created here and must already exist for the notification
        // to show on Android 8 and later.
        val builder =
            NotificationCompat.Builder(context, id)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Without the notification permission nothing is posted
            return
        }
        // Reusing id.hashCode() means a later run with the same id replaces this notification;
        // distinct ids with equal hashes replace each other too.
        notificationManagerCompat.notify(id.hashCode(), builder.build())
    }
}
