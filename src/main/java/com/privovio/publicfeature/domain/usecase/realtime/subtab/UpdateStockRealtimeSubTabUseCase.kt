/*
 * Stores a new selected realtime sub-tab value through the repository on the compute dispatcher
 * and reports the outcome as a Result, turning any thrown error into a failure instead of letting
 * it escape.
 */
package com.privovio.publicfeature.domain.usecase.realtime.subtab

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab.StockRealtimeSubTabRepository
import kotlinx.coroutines.withContext

class UpdateStockRealtimeSubTabUseCase(
    private val stockRealtimeSubTabRepository: StockRealtimeSubTabRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * value is non-null, so this use case cannot store a null selection.
     */
    data class Request(
        val value: String
    )

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        try {
            stockRealtimeSubTabRepository.updateSelected(request.value)
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
