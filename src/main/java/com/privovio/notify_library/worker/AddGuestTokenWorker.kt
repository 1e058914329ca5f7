/*
 * Fetches the Firebase push token and sends it to the backend as a guest token, turning the
 * outcome into a WorkManager result.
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

/**
 * 設定訪客推播token
 */
class AddGuestTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {
    private val notificationWeb: NotificationWeb by inject()
    override suspend fun doWork(): Result {
        // Fetch errors become null, so a missing or empty token fails the work without retry.
        val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
        if (token.isNullOrEmpty()) {
            return Result.failure()
        } else if (runAttemptCount > 1) {
            return Result.failure()
        }

        return notificationWeb.updateGuestPushToken(token).fold(
            onSuccess = {
                Result.success()
            },
            onFailure = {
                Result.retry()
            }
        )
    }
}
