/*
 * Decides whether a trial-activity dialog should be shown and returns its text fields. The invoke
 * method reads the setting and the stored local record, and returns null when the setting is
 * missing, disabled or already finished. Otherwise it records the setting's id as finished and
 * then builds the Response.
 */
package com.privovio.publicfeature.domain.usecase.stock.healthcheck

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.StockHealthCheckRepository
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivityData
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivitySetting
import kotlinx.coroutines.withContext

class GetStockHealthCheckActivityDialogUseCase(
    private val stockHealthCheckRepository: StockHealthCheckRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val title: String?,
        val content: String?,
        val image: String?,
        val confirmButtonText: String?
    )

    suspend operator fun invoke(): Result<Response?> =
        withContext(dispatcherProvider.compute()) {
            /**
             * Exceptions thrown inside become a failed Result, but a failed repository Result only
             * turns into null through getOrNull.
             */
            runCatching {
                val settingResult = stockHealthCheckRepository.getTrialActivitySetting()
                val setting = settingResult.getOrNull()

                val localResult = stockHealthCheckRepository.getTrialActivityData()
                val localData = localResult.getOrNull()
                val lastFinishedActivityId = localData?.lastFinishedActivityId

                // A null id also matches when no local record exists, since null == null, so such
                // a setting yields null.
                if (setting == null || setting.enable.not() || setting.id == lastFinishedActivityId) {
                    null
                } else {
                    // The write happens before the Response is returned, so the next call with
                    // this id returns null.
                    updateLocalData(setting)

                    Response(
                        title = setting.title,
                        content = setting.content,
                        image = setting.image,
                        confirmButtonText = setting.confirmButtonText
                    )
                }
            }
        }

    private suspend fun updateLocalData(setting: RepoStockHealthCheckTrialActivitySetting) {
        // Nothing is written without an id, and a missing trialTimes is stored as 0.
        val settingId = setting.id ?: return
        val settingTrialTimes = setting.trialTimes ?: 0
        val nowTime = System.currentTimeMillis()

        val updateData = RepoStockHealthCheckTrialActivityData(
            settingId,
            settingTrialTimes,
            nowTime
        )
        stockHealthCheckRepository.updateTrialActivityData(updateData)
    }
}
