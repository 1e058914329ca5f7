/*
 * Fetches the news-highlight AI stock information for one fixed id and turns the item titled
 * DESCRIPTION_TITLE into a single plain-text guru message. The call runs on the dispatcher
 * provider's compute context and wraps errors in a Result. When no item matches, it falls back to
 * an empty response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * 取得新聞摘要資訊
 */
class GetIndexGuruNewsSummaryUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Defaults to StockGuruMessage.None, so a missing summary still yields a successful Response.
     */
    data class Response(
        val responseTextList: StockGuruMessage = StockGuruMessage.None
    )

    /**
     * Fails only when the repository call or the mapping throws; a missing summary item gives a
     * success holding None.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so that the surrounding runCatching
                // turns it into Result.failure.
                val aiStockInformationRes: RepoAiStockInformationRes =
                    aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.NewsHighlight.type,
                            stockId = INDEX_COMMODITY_ID
                        )
                    ).getOrThrow()
                // find keeps only the first item with a matching title and ignores later
                // duplicates. An empty list or no match gives Response().
                val responseTextList = aiStockInformationRes.itemList.find { informationItemRes ->
                    informationItemRes.title == DESCRIPTION_TITLE
                }?.let { informationItemRes ->
                    Response(
                        responseTextList = StockGuruMessage.PureTextMessage(
                            responseTextList = listOf(
                                StockGuruMessage.PureTextMessage.PureText(
                                    "",
                                    informationItemRes.content
                                )
                            )
                        )
                    )
                } ?: Response()
                responseTextList
            }
        }
    }

    companion object {
        /**
         * Sent as stockId, so every request targets this one id regardless of the caller.
         */
        private const val INDEX_COMMODITY_ID = "TWA00"
        private const val DESCRIPTION_TITLE = "敘述式摘要"
    }
}
