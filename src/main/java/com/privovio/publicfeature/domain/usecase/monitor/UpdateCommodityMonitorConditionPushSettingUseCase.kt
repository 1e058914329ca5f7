package com.privovio.publicfeature.domain.usecase.monitor

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.pushsetting.RepoUpdateMonitorConditionPushSettingRequest
import kotlinx.coroutines.withContext

/**
 * Use case for updating the push setting of a monitor condition.
 *
 * @param stockMonitorConditionRepository The repository for stock monitor conditions.
 * @param dispatcherProvider The dispatcher provider for coroutines.
 */
class UpdateCommodityMonitorConditionPushSettingUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Represents a request to update the push setting of a monitor condition.
     *
     * @property conditionId The ID of the monitor condition.
     * @property isNeedPush Whether the push setting is enabled.
     */
    data class Request(
        val conditionId: Long,
        val isNeedPush: Boolean
    )

    /**
     * Runs on the compute dispatcher and returns success only when the repository reports success.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * getOrThrow rethrows a failed repository Result here, so runCatching turns it, and any
         * exception from the call, into the single failed Result the caller receives.
         */
        kotlin.runCatching {
            stockMonitorConditionRepository.updateMonitorConditionPushSetting(
                request = RepoUpdateMonitorConditionPushSettingRequest(
                    conditionId = request.conditionId,
                    isNeedPush = request.isNeedPush
                )
            ).getOrThrow()
        }
    }
}
