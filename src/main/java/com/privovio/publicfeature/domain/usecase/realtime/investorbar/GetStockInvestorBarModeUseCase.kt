/*
 * Reads the stored minute-bar-only flag from StockInvestorBarModeRepository on the compute
 * dispatcher and wraps it in a Response inside a Kotlin Result. Callers call the instance directly
 * as a suspend function, and the dispatcher provider defaults to DefaultDispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.realtime.investorbar

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepository
import kotlinx.coroutines.withContext

/**
 * 獲取股票資訊 - 個股頁 - 即時走勢 : 法人籌碼最上層的tab設定
 */
class GetStockInvestorBarModeUseCase(
    private val stockInvestorBarModeRepository: StockInvestorBarModeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Response(
        val isMinuteBarOnly: Boolean
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        try {
            val isMinuteBarOnly = stockInvestorBarModeRepository.isMinuteBarOnly()
            Result.success(Response(isMinuteBarOnly))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
