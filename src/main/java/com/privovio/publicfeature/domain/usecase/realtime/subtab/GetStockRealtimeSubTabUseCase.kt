/*
 * Reads the currently selected realtime sub-tab value from the repository on the dispatcher
 * provider's compute dispatcher and returns it inside a Result, so callers handle success or
 * failure instead of a thrown error.
 */
package com.privovio.publicfeature.domain.usecase.realtime.subtab

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab.StockRealtimeSubTabRepository
import kotlinx.coroutines.withContext

class GetStockRealtimeSubTabUseCase(
    private val stockRealtimeSubTabRepository: StockRealtimeSubTabRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * value may be null; it carries whatever getSelected returns, unchanged.
     */
    data class Response(
        val value: String?
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        try {
            val data = stockRealtimeSubTabRepository.getSelected()
            Result.success(Response(data))
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
