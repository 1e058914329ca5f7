/*
 * Builds the stock guru message for a custom group from two repository calls made concurrently on
 * the compute dispatcher. One call returns bull/bear key-point summaries and the other returns
 * event signal summaries for the same stock IDs. Both are converted to use-case models and the
 * result is wrapped in a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.aisummaries

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 取得自選股的 AI 個股摘要訊息及集中焦點訊息的結果
 */
class GetCustomGroupAiStockSummariesResponseUseCase(
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    /**
     * 取得自選股的 AI 個股摘要訊息及集中焦點訊息
     *
     * @return 指定股票相關 AI 個股摘要 [Response] 結果
     */
    suspend operator fun invoke(
        stockIds: List<String>
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // Both requests are started before either is awaited, so they run in parallel.
            val stockSummariesDeferred = async {
                aiStockSummariesRepository.getAiStockSummaries(
                    type = AiStockType.BullBearKeyPoint.type,
                    stockIds = stockIds
                )
            }
            val eventSummariesDeferred = async {
                aiStockSummariesRepository.getStockEventSignalSummaries(stockIds = stockIds)
            }
            // getOrThrow turns a failed repository Result into an exception for runCatching, so
            // one failing source fails the whole response instead of giving a partial message.
            val stockSummaries = stockSummariesDeferred.await().getOrThrow().summaries
            val stockEventSignalSummaries = eventSummariesDeferred.await().getOrThrow().items
            // Summaries with an empty stockId are dropped before conversion.
            val customGroupStockSummariesMessage =
                stockSummaries.filter { it.stockId.isNotEmpty() }
                    .map { with(StockSummary) { it.toUseCaseSummary() } }
            // mapNotNull drops event summaries whose conversion yields null.
            val stockFocalPoint = stockEventSignalSummaries.mapNotNull {
                with(StockEventSignalSummary) { it.toUseCaseSummary() }
            }
            // None is chosen only when both lists are empty. For example, two summaries and zero
            // focal points still give a CustomGroupStockSummariesMessage with an empty focal
            // point.
            val stockGuruMessage = if (customGroupStockSummariesMessage.isEmpty() && stockFocalPoint.isEmpty()) {
                StockGuruMessage.None
            } else {
                StockGuruMessage.CustomGroupStockSummariesMessage(
                    stockSummaries = customGroupStockSummariesMessage,
                    focalPoint = StockFocalPoint(stockEventSignalSummaries = stockFocalPoint)
                )
            }
            return@runCatching Response(stockGuruMessage)
        }
    }
}
