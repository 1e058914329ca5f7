/*
 * Builds one-time WorkManager requests that run only while a network is connected. There are two
 * kinds: an arrival count for one notification, which carries that notification's fields as input
 * data, and a guest or member push-token registration. Both token kinds share one unique work
 * name, so only the newest registration of either kind stays queued.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Queues the push log workers; each runs once the device has a network connection.
 */
object PushNotificationLogWorkerFactory {

    /**
     * Built once and shared by every request here. With CONNECTED, a job queued while offline
     * waits for a network instead of failing.
     */
    private val networkConstraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    fun enqueueArriveCount(
        context: Context,
        sn: Long,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long
    ) {
        // Queued with plain enqueue, so every call adds its own job; two arrivals for the same sn
        // both run. WorkManager Data stores String arrays but not lists, hence the toTypedArray
        // conversion of the labels.
        val request = OneTimeWorkRequestBuilder<AddArriveCountWorker>()
            .setConstraints(networkConstraints)
            .setInputData(
                workDataOf(
                    "cmoney-library:notify:sn" to sn,
                    "cmoney-library:notify:title" to title,
                    "cmoney-library:notify:content" to content,
                    "cmoney-library:notify:analytics-labels" to analyticsLabels.toTypedArray(),
                    "cmoney-library:notify:create-time" to createTime
                )
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * A newer token registration replaces one still waiting.
     */
    fun enqueueGuestToken(context: Context) {
        val request = OneTimeWorkRequestBuilder<AddGuestTokenWorker>()
            .setConstraints(networkConstraints)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(PUSH_TOKEN_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    fun enqueueMemberToken(context: Context) {
        val request = OneTimeWorkRequestBuilder<AddMemberTokenWorker>()
            .setConstraints(networkConstraints)
            .build()
        // Uses the same name as the guest request, so queuing a member registration cancels an
        // unfinished guest one, and the reverse.
        WorkManager.getInstance(context).enqueueUniqueWork(PUSH_TOKEN_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    private const val PUSH_TOKEN_WORK = "cmoney-library:notify:push-token"
}
