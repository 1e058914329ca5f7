/*
 * Fetches the Firebase push token and registers it with the backend as a member token; the flow
 * matches the guest worker apart from the endpoint called.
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

class AddMemberTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Resolved lazily from Koin on first use inside doWork.
     */
    private val notificationWeb: NotificationWeb by inject()

    override suspend fun doWork(): Result {
        val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
        if (token.isNullOrEmpty()) {
            return Result.failure()
        } else if (runAttemptCount > 1) {
            return Result.failure()
        }

        // A failed update returns retry, so WorkManager reruns the work after backoff until the
        // attempt limit above.
        return notificationWeb.updateMemberPushToken(token).fold(
            onSuccess = {
                Result.success()
            },
            onFailure = {
                Result.retry()
            }
        )
    }
}
