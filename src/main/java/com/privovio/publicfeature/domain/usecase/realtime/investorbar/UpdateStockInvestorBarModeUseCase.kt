/*
 * Writes the minute-bar-only flag from a Request into StockInvestorBarModeRepository on the
 * compute dispatcher; GetStockInvestorBarModeUseCase reads the same flag back.
 */
package com.privovio.publicfeature.domain.usecase.realtime.investorbar

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepository
import kotlinx.coroutines.withContext

class UpdateStockInvestorBarModeUseCase(
    private val stockInvestorBarModeRepository: StockInvestorBarModeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Request(
        val isMinuteBarOnly: Boolean
    )

    /**
     * The return type is inferred as Result<Unit>: success carries no value and only signals that
     * the update returned without throwing.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        try {
            stockInvestorBarModeRepository.updateMinuteBarOnly(request.isMinuteBarOnly)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
