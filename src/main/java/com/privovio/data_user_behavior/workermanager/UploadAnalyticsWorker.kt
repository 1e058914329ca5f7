/*
 * Runs the analytics upload as a WorkManager coroutine job, with its use case and backend manager
 * supplied by Koin; the token check comes before the upload call.
 */
package com.privovio.data_user_behavior.workermanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.domain_user_behavior.usecase.analytics.UploadAnalyticsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UploadAnalyticsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val uploadAnalyticsUseCase: UploadAnalyticsUseCase by inject()
    private val manager: GlobalBackend2Manager by inject()


    override suspend fun doWork(): Result {
        // An empty access token ends the run with failure rather than retry, so WorkManager does
        // not reschedule this run, and the upload is never attempted.
        if (manager.accessToken.isEmpty()) return Result.failure()
        return uploadAnalyticsUseCase().fold(
            {
                Result.success()
            },
            {
                Result.failure()
            }
        )
    }
}
