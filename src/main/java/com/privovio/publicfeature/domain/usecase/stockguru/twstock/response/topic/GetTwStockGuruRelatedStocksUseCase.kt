/*
 * Builds a stock-guru reply for the related-stocks topics of one Taiwan stock. The topic type
 * picks which AI stock information feed to fetch for the request's stock id. The code then looks
 * in the returned conversations for the entry with a fixed title and wraps that entry as a single
 * pure-text message. If no entry matches, or the topic type is any other, the reply is None.
 * Exceptions, including a failed repository Result, come back as a failed Result instead of being
 * thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * 相關股票相關(新聞板點)
 *
 * @property aiStockInformationRepository repo 取的AI股市資訊
 * @property dispatcherProvider 背景執行緒
 */
class GetTwStockGuruRelatedStocksUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Invoke
     *
     * @param request 請求
     * @return 回傳結果
     */
    suspend operator fun invoke(request: TwStockGuruCommonRequest): Result<Response> {
        // The fetch and search run on the compute dispatcher, and the suspend call then resumes in
        // the caller's context with the finished Result.
        return withContext(dispatcherProvider.compute()) {
            // Any exception in this block, including one rethrown by getOrThrow, becomes
            // Result.failure, so callers must check the Result rather than catch.
            runCatching {
                val stockId: String = request.stockId
                val topic: Topic = request.topic
                // Only the topic type decides the feed and the title searched. For example,
                // NewsRelatedStocks queries the NewsPoint feed and searches for
                // RELATED_STOCK_TITLE.
                val stockGuruMessage: StockGuruMessage = when (topic.type) {
                    TopicType.RelatedStocks.NewsRelatedStocks -> {
                        // getOrThrow turns a failed repository Result into an exception so that
                        // runCatching records it as this use case's failure.
                        val response: RepoAiStockInformationRes =
                            aiStockInformationRepository.getData(
                                param = RepoAiStockInformationRequest(
                                    type = AiStockType.NewsPoint.type,
                                    stockId = stockId
                                )
                            ).getOrThrow()
                        // find returns the first conversation whose title exactly equals
                        // RELATED_STOCK_TITLE. Later duplicates are ignored, and an empty list
                        // gives null.
                        val netizenRelatedStocks: RepoAiStockInformationRes.Conversation? =
                            response.itemList.find { conversation ->
                                conversation.title == RELATED_STOCK_TITLE
                            }
                        // A match becomes a one-element list that keeps the source title and
                        // content unchanged.
                        if (netizenRelatedStocks != null) {
                            StockGuruMessage.PureTextMessage(
                                listOf(
                                    StockGuruMessage.PureTextMessage.PureText(
                                        title = netizenRelatedStocks.title,
                                        text = netizenRelatedStocks.content
                                    )
                                )
                            )
                        } else {
                            // A missing section is not an error here: the Result is still a
                            // success, carrying None.
                            StockGuruMessage.None
                        }
                    }
                    // Follows the same steps as the news branch, but queries the NetizenPoint feed
                    // and matches NETIZEN__STOCK_TITLE instead.
                    TopicType.RelatedStocks.NetizenFavorites -> {
                        val response: RepoAiStockInformationRes =
                            aiStockInformationRepository.getData(
                                param = RepoAiStockInformationRequest(
                                    type = AiStockType.NetizenPoint.type,
                                    stockId = stockId
                                )
                            ).getOrThrow()

                        val netizenRelatedStocks: RepoAiStockInformationRes.Conversation? =
                            response.itemList.find { conversation ->
                                conversation.title == NETIZEN__STOCK_TITLE
                            }

                        if (netizenRelatedStocks != null) {
                            StockGuruMessage.PureTextMessage(
                                listOf(
                                    StockGuruMessage.PureTextMessage.PureText(
                                        title = netizenRelatedStocks.title,
                                        text = netizenRelatedStocks.content
                                    )
                                )
                            )
                        } else {
                            StockGuruMessage.None
                        }
                    }
                    else -> {
                        // Every other topic type returns None as a success without calling the
                        // repository.
                        StockGuruMessage.None
                    }
                }
                // A Response is built whenever no exception was thrown, even when the message is
                // None.
                Response(
                    stockGuruMessage = stockGuruMessage
                )
            }
        }
    }

    /**
     * 回應結果
     *
     * @property stockGuruMessage 股神說訊息
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    /**
     * The titles are compared by exact string equality, so any change in wording or spacing in the
     * repository data makes the lookup miss and yields None.
     */
    companion object {
        private const val NETIZEN__STOCK_TITLE = "股民追股"
        private const val RELATED_STOCK_TITLE = "相關股票"
    }
}
