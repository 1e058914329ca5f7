/*
 * Fetches one stock's target-price summary: it checks the stock ID, calls the injected repository
 * on the compute dispatcher and maps the first returned row into a Response. Failures come back as
 * a failed Result, and the caught outcome passes through rethrowIfCancelled before it is returned.
 */
package com.privovio.publicfeature.domain.usecase.legaltarget

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.Dtno150742637Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data.Dtno150742637Request
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 目標價摘要。
 *
 * @constructor 建構式：透過注入的 [dtno150742637Repository] 呼叫 DTNO150742637。
 * @param dtno150742637Repository 目標價摘要 Repository。
 * @param dispatcherProvider 協程派發器，預設 [DefaultDispatcherProvider]。
 */
class GetLegalTargetPriceSummaryUseCase(
    private val dtno150742637Repository: Dtno150742637Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param stockId 股票代碼，不可為 blank。
     */
    data class Request(val stockId: String)

    /**
     * 目標價摘要。
     *
     * @param stockId 股票代碼。
     * @param consensusTargetPrice 共識目標價。
     * @param potentialReturnRate 潛在報酬率。
     * @param highestTargetPrice 最高目標價。
     * @param lowestTargetPrice 最低目標價。
     */
    data class Response(
        val stockId: String,
        val consensusTargetPrice: Double?,
        val potentialReturnRate: Double?,
        val highestTargetPrice: Double?,
        val lowestTargetPrice: Double?
    )

    /**
     * @param request 請求資料。
     * @return [Result]；成功則為 [Response]，失敗則為例外。[CancellationException] 不包裝。
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
            /**
             * runCatching turns both the blank-ID check and any rethrown repository failure into
             * Result.failure.
             */
            runCatching {
                // The check sits inside runCatching, so an ID such as " " gives
                // Result.failure(IllegalArgumentException) and the repository is never called.
                if (request.stockId.isBlank()) {
                    throw IllegalArgumentException(STOCK_ID_BLANK_MESSAGE)
                }
                // getOrThrow rethrows the repository's own failure so that runCatching records it
                // as this use case's failure.
                val dtnoList = dtno150742637Repository.getData(Dtno150742637Request(stockId = request.stockId))
                    .getOrThrow()
                // Only the first row is read, so an empty list still succeeds, giving the
                // requested stockId with all four prices null.
                val data = dtnoList.firstOrNull()
                Response(
                    stockId = request.stockId,
                    consensusTargetPrice = data?.consensusTargetPrice,
                    potentialReturnRate = data?.potentialReturnRate,
                    highestTargetPrice = data?.highestTargetPrice,
                    lowestTargetPrice = data?.lowestTargetPrice
                )
            }.rethrowIfCancelled()
    }

    companion object {
        /**
         * Message of the IllegalArgumentException thrown for a blank stock ID.
         */
        private const val STOCK_ID_BLANK_MESSAGE = "stockId must not be blank"
    }
}
