/*
 * Reads the settlement execute time from the repository on the provider's compute dispatcher and
 * wraps it in a Response. Any thrown error is returned as a failed Result.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.accounting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.pocket.settlement.PocketSettlementRepository
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 取得交割執行時間
 */
class GetPocketSettlementExecuteTimeUseCase(
    private val pocketSettlementRepository: PocketSettlementRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The property read sits inside runCatching, so an exception from the repository
                // becomes a failure instead of escaping the coroutine.
                pocketSettlementRepository.settlementExecuteTime
            }.mapCatching { responseData ->
                Response(executeTime = responseData.executeTime)
            }
        }
    }

    data class Response(
        val executeTime: Calendar
    )
}
