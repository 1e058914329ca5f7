/*
 * Loads local notification definitions, rewrites each five-field cron schedule into a six-field
 * form for CronExpression, and schedules each as unique periodic WorkManager work with its own
 * channel. judge first removes the work and channel of every id saved by the previous run. It then
 * schedules the new list and stores its ids in the repository for the next run to clean up.
 */
package com.privovio.publicfeature.domain.usecase.localnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.privovio.publicfeature.datacenter.model.remoconfig.data.LocalNotification
import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationsRepository
import com.privovio.publicfeature.domain.usecase.localnotification.cronsourcecode.CronExpression
import com.privovio.publicfeature.domain.usecase.localnotification.work.LocalNotificationWork
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SetLocalNotificationsUseCase(
    private val localNotificationsRepository: LocalNotificationsRepository
) {
    /**
     * Any failure, including a malformed schedule, is returned as a failed Result rather than
     * thrown.
     */
    suspend operator fun invoke(context: Context): Result<Unit> = runCatching {
        val localNotifications = localNotificationsRepository.getLocalNotificationsRemoteConfig().getOrThrow()
        val convertLocalNotifications: List<LocalNotification> =
            convertLocalNotifications(localNotifications)
        judge(
            localNotifications = convertLocalNotifications,
            context = context
        )
    }

    /**
     * 判斷是否需要產生限動通知
     */
    private suspend fun judge(
        localNotifications: List<LocalNotification>,
        context: Context
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val oldNotificationsId =
            localNotificationsRepository.getLocalNotificationsId()

        // Old entries are removed first; in the other order, an id present in both lists would
        // lose its new work and channel.
        oldNotificationsId.forEach {
            deleteLocalNotification(context = context, notificationManager, it)
        }

        val newNotificationsId = mutableSetOf<String>()
        localNotifications.forEach { localNotification ->
            newNotificationsId.add(localNotification.id)
            setWorkerManager(
                localNotification = localNotification,
                notificationManager = notificationManager,
                context = context
            )
        }
        // Saved only after every notification is scheduled; if any step throws, the previous ids
        // stay stored.
        localNotificationsRepository.setLocalNotificationsId(newNotificationsId)
    }

    /**
     * 將通知內 cron 轉為 quartz
     */
    private fun convertLocalNotifications(localNotifications: List<LocalNotification>): List<LocalNotification> {
        // Fields are split on single spaces; fewer than five, or a non-number in field 3 or 4,
        // throws. Example: "30 9 * * 1" becomes "0 30 9 * * 2".
        return localNotifications.map { localNotification ->
            val cornString = localNotification.schedule.split(" ")

            val month = if (cornString[2] == "*") {
                "*"
            } else {
                cornString[2]
            }

            // A number is lowered by one, so "5" becomes "4".
            val dayOfMonth = if (cornString[3] == "*") {
                "*"
            } else {
                (cornString[3].toInt() - 1).toString()
            }

            // A wildcard weekday becomes "?" only when field 2 is also "*".
            val dayWeek = if (cornString[4] == "*") {
                if (month == "*") {
                    "?"
                } else {
                    "*"
                }
            } else {
                // Shifts up by one with 7 wrapping: 0 and 7 both give 1, and 6 gives 7.
                val day = cornString[4].toInt()
                if (day == 7) {
                    (1).toString()
                } else {
                    (day + 1).toString()
                }
            }

            // The leading "0" fills the seconds field.
            val result = localNotification.copy(
                schedule = "0 ${cornString[0]} ${cornString[1]} $month $dayOfMonth $dayWeek"
            )
            result
        }
    }

    /**
     * Work name and channel id are both the notification id, so one id removes both.
     */
    private fun deleteLocalNotification(
        context: Context,
        notificationManager: NotificationManager,
        id: String
    ) {
        WorkManager.getInstance(context).cancelUniqueWork(id)
        deleteLocalNotificationChannel(notificationManager, id)
    }

    private fun setWorkerManager(
        localNotification: LocalNotification,
        notificationManager: NotificationManager,
        context: Context
    ) {
        val task = CronExpression(localNotification.schedule)
        val nowTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.TAIWAN).time

        // The first run waits until the next matching instant.
        val firstTime = task.getNextValidTimeAfter(nowTime)
        val initialDelay: Long = firstTime.time - nowTime.time
        // The period is the gap between the first two matches, e.g. 86,400,000 ms for a daily
        // schedule; uneven schedules repeat at this first gap.
        val repeatInterval: Long =
            task.getNextValidTimeAfter(firstTime).time - firstTime.time
        // Hands id, title, body and deeplink to LocalNotificationWork as input data.
        val inputs = Data.Builder().apply {
            arrayOf(
                "id" to localNotification.id,
                "title" to localNotification.title,
                "body" to localNotification.body,
                "deeplink" to localNotification.deeplink
            ).forEach {
                put(it.first, it.second)
            }
        }.build()

        val ondemandPeriodicWorkRequest =
            PeriodicWorkRequest.Builder(
                LocalNotificationWork::class.java,
                repeatInterval,
                TimeUnit.MILLISECONDS
            )
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setInputData(inputs)
                .build()

        createLocalNotificationChannel(localNotification, notificationManager)
        // UPDATE keeps one work per id, updating any existing work of that name instead of adding
        // another.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                localNotification.id,
                ExistingPeriodicWorkPolicy.UPDATE,
                ondemandPeriodicWorkRequest
            )
    }

    /**
     * 刪除舊的通知渠道
     */
    private fun deleteLocalNotificationChannel(
        notificationManager: NotificationManager,
        id: String
    ) {
        // Channels exist only from API 26; older versions have none to delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(id)
        }
    }

    /**
     * create local notification channel
     */
    private fun createLocalNotificationChannel(
        localNotification: LocalNotification,
        notificationManager: NotificationManager
    ) {
        // The channel takes the notification's title as name and body as description, with high
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = localNotification.id
            val name = localNotification.title
            val descriptionText = localNotification.body
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.description = descriptionText
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
