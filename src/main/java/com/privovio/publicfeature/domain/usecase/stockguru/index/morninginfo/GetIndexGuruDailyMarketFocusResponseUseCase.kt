/*
 * Fetches two AI stock-information results in parallel for the same stock id, finds the item whose
 * title matches each section's key, and builds a single pure-text guru message from whatever
 * content was found. Both repository calls run as async children on the compute dispatcher. They
 * are awaited in a fixed order, so the market-focus section always comes before the recommendation
 * section. A failed Result from either lookup leaves out that section instead of failing the whole
 * call.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetIndexGuruDailyMarketFocusResponseUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each title is both the exact key used to find a matching item title and the base of that
     * section's displayed header.
     */
    companion object {
        private const val MARKET_FOCUS_TITLE = "市場焦點族群"
        private const val RECOMMEND_STOCK_TITLE = "推薦焦點個股及原因"
    }

    /**
     * The default is None, but a successful invoke always fills this with a PureTextMessage.
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage = StockGuruMessage.None
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Both requests start before either one is awaited, so they run at the same time.
                val marketFocusDeferred = async {
                    val request = RepoAiStockInformationRequest(
                        type = AiStockType.MarketFocus.type,
                        stockId = "TWA00"
                    )
                    aiStockInformationRepository.getData(param = request)
                }

                val recommendStockDeferred = async {
                    val request = RepoAiStockInformationRequest(
                        type = AiStockType.RecommendStockAndReason.type,
                        stockId = "TWA00"
                    )
                    aiStockInformationRepository.getData(param = request)
                }

                // A failed Result, a null item list or no item with exactly this title all give
                // null.
                val marketFocus = marketFocusDeferred.await().getOrNull()
                    ?.itemList
                    ?.find { it.title == MARKET_FOCUS_TITLE }
                    ?.content
                val recommendStock = recommendStockDeferred.await().getOrNull()
                    ?.itemList
                    ?.find { it.title == RECOMMEND_STOCK_TITLE }
                    ?.content

                // If both contents are null, the message holds an empty list rather than becoming
                // None.
                val pureTextList = mutableListOf<StockGuruMessage.PureTextMessage.PureText>().apply {
                    marketFocus?.let { content ->
                        add(
                            StockGuruMessage.PureTextMessage.PureText(
                                title = "【$MARKET_FOCUS_TITLE】",
                                text = content
                            )
                        )
                    }
                    recommendStock?.let { content ->
                        add(
                            StockGuruMessage.PureTextMessage.PureText(
                                title = "【${RECOMMEND_STOCK_TITLE.replace("及原因", "")}】",
                                text = content
                            )
                        )
                    }
                }
                StockGuruMessage.PureTextMessage(responseTextList = pureTextList.toList())
            }.map {
                Response(stockGuruMessage = it)
            }
        }
    }
}
