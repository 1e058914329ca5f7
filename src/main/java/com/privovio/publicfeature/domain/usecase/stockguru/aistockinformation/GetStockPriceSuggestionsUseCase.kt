/*
 * Fetches one AI-generated stock text for a stock and topic and returns it as a title and content
 * pair wrapped in a Result. The topic type picks which repository data type to request and which
 * item title to look for in the returned item list. Repository failures and any exception thrown
 * while fetching end up as a failed Result instead of propagating. A missing item or an
 * unsupported topic gives an empty Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import kotlinx.coroutines.withContext

class GetStockPriceSuggestionsUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Item titles are compared with exact string equality, so these must match the repository's
     * titles character for character.
     */
    companion object {
        private const val SUMMARY_TITLE = "結論"
        private const val ABSTRACT_TITLE = "綜合摘要"
    }
    suspend operator fun invoke(
        stockId: String,
        topic: Topic
    ): Result<Response> {
        // The work runs on the compute dispatcher, and runCatching turns exceptions, including the
        // one getOrThrow raises for a failed repository Result, into Result.failure.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                when (topic.type) {
                    // Requests the StockPriceSuggestion data type and keeps only the first item
                    // titled SUMMARY_TITLE; later items with the same title are ignored.
                    TopicType.StockPriceSuggestions.StockPriceEvaluation -> {
                        val data = RepoAiStockInformationRequest(
                            type = AiStockType.StockPriceSuggestion.type,
                            stockId = stockId
                        ).let {
                            aiStockInformationRepository.getData(it).getOrThrow()
                        }.itemList
                            .firstOrNull { it.title == SUMMARY_TITLE }
                        data?.let {
                            Response(
                                title = it.title,
                                content = it.content
                            )
                        } ?: run {
                            // When no item matches, the Result is still a success, holding an
                            // empty title and empty content.
                            Response(
                                title = "",
                                content = ""
                            )
                        }
                    }
                    // Same flow as above, but requests LegalPersonComprehensiveRating data and
                    // matches ABSTRACT_TITLE.
                    TopicType.StockPriceSuggestions.ComprehensiveRating -> {
                        val data = RepoAiStockInformationRequest(
                            type = AiStockType.LegalPersonComprehensiveRating.type,
                            stockId = stockId
                        ).let {
                            aiStockInformationRepository.getData(it).getOrThrow()
                        }.itemList
                            .firstOrNull { it.title == ABSTRACT_TITLE }
                        data?.let {
                            Response(
                                title = it.title,
                                content = it.content
                            )
                        } ?: run {
                            Response(
                                title = "",
                                content = ""
                            )
                        }
                    }

                    else -> {
                        // Any other topic type makes no repository call and succeeds with an empty
                        // Response.
                        Response(title = "", content = "")
                    }
                }
            }
        }
    }

    data class Response(
        val title: String,
        val content: String
    )

}
