/*
 * Reads the selected key price type from the repository on the compute dispatcher and wraps it in
 * a Result, so a repository exception comes back as a failure instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.realtime.keyprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.keyprice.StockKeyPriceTypeRepository
import kotlinx.coroutines.withContext

class GetStockKeyPriceTypeUseCase(
        private val stockKeyPriceTypeRepository: StockKeyPriceTypeRepository,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            try {
                Result.success(Response(stockKeyPriceTypeRepository.getSelected()))
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    /**
     * value is nullable, so a success result may still hold no selected type, and callers must
     * handle null apart from failure.
     */
    data class Response(val value: String?)
}
