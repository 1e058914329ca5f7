/*
 * Builds the AI message shown for inventory stocks by fetching two kinds of repository data at the
 * same time and merging them. The inventory summaries and the event signal summaries are each
 * requested in their own coroutine on the compute dispatcher. Both results are awaited, then
 * converted to use-case models. A failure from either request ends up as a failed Result rather
 * than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStockInventorySummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalSummariesRes
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 取得庫存股票的 AI 摘要回應
 *
 */
class GetInventoryStockGuruAiSummariesResponseUseCase(
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * @param stockIds 股票代號清單
     */
    suspend operator fun invoke(stockIds: List<String>): Result<Response> {
        // runCatching catches what getOrThrow rethrows, so invoke returns Result.failure instead
        // of throwing.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Both requests start before either is awaited, so they run concurrently; this
                // request takes only the BullBearKeyPoint type, not stockIds.
                val stockSummariesDeferred = async {
                    aiStockSummariesRepository
                        .getAiInventoryStockSummaries(AiStockType.BullBearKeyPoint.type)
                }

                val eventSummariesDeferred = async {
                    aiStockSummariesRepository
                        .getStockEventSignalSummaries(stockIds)
                }

                // Summaries whose stockId is empty are dropped before conversion.
                val aiSummaries: List<RepoAiStockInventorySummariesRes.RepoInventoryStockSummary> =
                    stockSummariesDeferred
                        .await()
                        .getOrThrow()
                        .summaries
                        .filter { it.stockId.isNotEmpty() }
                val stageEvents: List<RepoStockEventSignalSummariesRes.Summary> =
                    eventSummariesDeferred.await().getOrThrow().items

                val aiEvents = aiSummaries.map { with(StockSummary) { it.toUseCaseSummary() } }
                // mapNotNull drops signals whose conversion returns null, and takeIf turns an
                // empty list into null so no focal point is built.
                val signalEvents = stageEvents
                    .mapNotNull { with(StockEventSignalSummary) { it.toUseCaseSummary() } }
                    .takeIf { it.isNotEmpty() }
                // All signals share one StockFocalPoint: three converted signals give a list
                // holding one focal point with three entries.
                val focalPoints = signalEvents?.let {
                    listOf(StockFocalPoint(stockEventSignalSummaries = it))
                } ?: emptyList()

                // None is chosen only when both lists are empty; two summaries and no signals
                // still give an InventorySummaryMessage with an empty focalPointList.
                val stockGuruMessage: StockGuruMessage = when {
                    aiEvents.isEmpty() && focalPoints.isEmpty() -> StockGuruMessage.None
                    else -> {
                        StockGuruMessage.InventorySummaryMessage(
                            stockSummaries = aiEvents,
                            focalPointList = focalPoints
                        )
                    }
                }
                Response(stockGuruMessage = stockGuruMessage)
            }
        }
    }

    data class Response(
        val stockGuruMessage: StockGuruMessage,
    )
}
