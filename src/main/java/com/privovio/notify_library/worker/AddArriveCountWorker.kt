/*
 * WorkManager job that reports a push arrival to the backend. It reads the notification fields
 * from its input data, fetches the current FCM device token, then calls updateArriveCount on the
 * Koin-injected NotificationWeb. Input keys not present fall back to 0, empty strings or an empty
 * list.
 */
package com.privovio.notify_library.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.privovio.backend2.notification.service.NotificationWeb
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.tasks.await

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddArriveCountWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val notificationWeb by inject<NotificationWeb>()

    override suspend fun doWork(): Result {
        val sn = inputData.getLong("cmoney-library:notify:sn", 0L)
        val title = inputData.getString("cmoney-library:notify:title") ?: ""
        val content =
            inputData.getString("cmoney-library:notify:content") ?: ""
        val analyticsLabels =
            inputData.getStringArray("cmoney-library:notify:analytics-labels")
                ?.toList() ?: emptyList()
        val createTime =
            inputData.getLong("cmoney-library:notify:create-time", 0L)
        val deviceToken = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Throwable) {
            null
        }
        // A failed or empty token fetch ends the work as failed, with no retry.
        if (deviceToken.isNullOrEmpty()) {
            return Result.failure()
        }

        // runAttemptCount starts at 0, so the first run and one retry get through; the third run
        // (count 2) stops here.
        if (runAttemptCount > 1) {
            //失敗不重試
            return Result.failure()
        }
        val response = notificationWeb.updateArriveCount(
            sn = sn,
            deviceToken = deviceToken,
            title = title,
            content = content,
            analyticsLabels = analyticsLabels,
            createTime = createTime
        )
        return if (response.isSuccess) {
            Result.success()
        } else {
            // A failed response schedules a retry, bounded by the attempt check above.
            Result.retry()
        }
    }
}
