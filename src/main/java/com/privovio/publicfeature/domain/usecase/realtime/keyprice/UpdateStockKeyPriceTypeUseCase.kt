/*
 * Saves a newly selected key price type through the repository on the compute dispatcher and
 * returns a Result, so an exception from updateSelected becomes a failure instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.realtime.keyprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.keyprice.StockKeyPriceTypeRepository
import kotlinx.coroutines.withContext

class UpdateStockKeyPriceTypeUseCase(
        private val stockKeyPriceTypeRepository: StockKeyPriceTypeRepository,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            try {
                stockKeyPriceTypeRepository.updateSelected(request.value)
                // Success is reached only when updateSelected returns without throwing.
                Result.success(Unit)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    /**
     * Unlike the nullable value that GetStockKeyPriceTypeUseCase returns, this value is non-null,
     * so a null selection cannot be passed here.
     */
    data class Request(val value: String)
}
