/*
 * Fetches the same NewsHighlight information for the fixed index id and returns the item titled
 * HIGHLIGHT_TITLE as one plain-text message with an empty title. A repository failure, turned into
 * an exception by getOrThrow, is caught by runCatching and returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class GetIndexGuruNewsHighlightUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    companion object {
        private const val INDEX_COMMODITY_ID = "TWA00"
        private const val HIGHLIGHT_TITLE = "重要資訊"
    }

    /**
     * The default of StockGuruMessage.None lets the response say "no highlight found" while the
     * call still succeeds.
     */
    data class Response(val responseTextList: StockGuruMessage = StockGuruMessage.None)

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val res = aiStockInformationRepository.getData(
                RepoAiStockInformationRequest(
                    type = AiStockType.NewsHighlight.type,
                    stockId = INDEX_COMMODITY_ID
                )
            ).getOrThrow()
            // The title must match exactly, and only the first matching item is used.
            val highlightItem = res.itemList.firstOrNull { it.title == HIGHLIGHT_TITLE }
            // If no item matches, the result is the default Response(), not a failure.
            highlightItem?.let { conversation ->
                Response(
                    StockGuruMessage.PureTextMessage(
                        listOf(
                            StockGuruMessage.PureTextMessage.PureText(
                                title = "",
                                text = conversation.content
                            )
                        )
                    )
                )
            } ?: Response()
        }
    }
}
