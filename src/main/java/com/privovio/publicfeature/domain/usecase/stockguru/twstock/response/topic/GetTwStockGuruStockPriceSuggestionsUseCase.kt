/*
 * Answers a stock-guru topic request by fetching AI stock information for one stock and turning a
 * single titled item into a text message. The topic type picks which repository data type is
 * requested and which item title is searched for. Any other topic yields an empty message without
 * calling the repository. Work runs on the compute dispatcher, and any thrown error, including a
 * failed repository result, comes back as a failed Result rather than being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers pass another one only
 * when they need to control which dispatcher the work runs on.
 */
class GetTwStockGuruStockPriceSuggestionsUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * These titles are compared exactly against item titles: ABSTRACT_TITLE for the
         * comprehensive rating topic and SUMMARY_TITLE for the price evaluation topic.
         */
        private const val ABSTRACT_TITLE = "綜合摘要"
        private const val SUMMARY_TITLE = "結論"
    }

    /**
     * Wraps the produced message; StockGuruMessage.None means there was nothing to show for the
     * topic.
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    suspend operator fun invoke(
        request: TwStockGuruCommonRequest
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns the getOrThrow failures below into Result.failure, so invoke
            // returns its errors instead of throwing them.
            runCatching {
                val stockId = request.stockId
                when (request.topic.type) {
                    TopicType.StockPriceSuggestions.StockPriceEvaluation -> {
                        // getOrThrow rethrows a repository failure, which ends this branch before
                        // any item lookup.
                        val repoAiStockInformationRes = aiStockInformationRepository.getData(
                            param = RepoAiStockInformationRequest(
                                type = AiStockType.StockPriceSuggestion.type,
                                stockId = stockId
                            )
                        ).getOrThrow()
                        // Only the first item whose title equals SUMMARY_TITLE is used and later
                        // matches are ignored; an empty list or no match leads to None.
                        val conversation = repoAiStockInformationRes.itemList.firstOrNull {
                            it.title == SUMMARY_TITLE
                        }
                        // The matched item's title and content become one PureText entry, so an
                        // item titled SUMMARY_TITLE yields a PureTextMessage holding exactly that
                        // one title and content pair.
                        val stockGuruMessage: StockGuruMessage = conversation?.let {
                            StockGuruMessage.PureTextMessage(
                                responseTextList = listOf(
                                    StockGuruMessage.PureTextMessage.PureText(
                                        title = it.title,
                                        text = it.content
                                    )
                                )
                            )
                        } ?: StockGuruMessage.None
                        Response(
                            stockGuruMessage = stockGuruMessage
                        )
                    }

                    // Follows the same flow as the branch above, but requests the
                    // LegalPersonComprehensiveRating data type and looks for ABSTRACT_TITLE.
                    TopicType.StockPriceSuggestions.ComprehensiveRating -> {
                        val repoAiStockInformationRes = aiStockInformationRepository.getData(
                            param = RepoAiStockInformationRequest(
                                type = AiStockType.LegalPersonComprehensiveRating.type,
                                stockId = stockId
                            )
                        ).getOrThrow()
                        val conversation = repoAiStockInformationRes.itemList.firstOrNull {
                            it.title == ABSTRACT_TITLE
                        }
                        val stockGuruMessage: StockGuruMessage = conversation?.let {
                            StockGuruMessage.PureTextMessage(
                                responseTextList = listOf(
                                    StockGuruMessage.PureTextMessage.PureText(
                                        title = it.title,
                                        text = it.content
                                    )
                                )
                            )
                        } ?: StockGuruMessage.None
                        Response(
                            stockGuruMessage = stockGuruMessage
                        )
                    }

                    else -> {
                        // Topics without a mapping here return a successful Response carrying None
                        // rather than a failure.
                        Response(
                            stockGuruMessage = StockGuruMessage.None
                        )
                    }
                }
            }
        }
    }
}
