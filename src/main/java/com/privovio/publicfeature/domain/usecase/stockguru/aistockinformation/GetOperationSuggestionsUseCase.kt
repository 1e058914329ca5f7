/*
 * Fetches AI-generated information for one stock and reduces it to title and content pairs for an
 * operation-suggestion topic. The topic's type picks which repository request type is sent, and
 * the call runs on the compute dispatcher. Everything is wrapped in a Result. Two topic types keep
 * only the item whose title equals a fixed constant, while the support and resistance topic keeps
 * every item. A missing match, an empty item list or an unhandled topic type yields one Response
 * with empty title and content rather than an empty list.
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

class GetOperationSuggestionsUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val title: String,
        val content: String
    )

    /**
     * A repository failure rethrown by getOrThrow is caught by runCatching and returned as a
     * failed Result, so callers learn of errors only through the returned value.
     */
    suspend operator fun invoke(stockId: String, topic: Topic): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                when (topic.type) {
                    TopicType.OperationSuggestions.TeacherOpinion -> {
                        val data = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                AiStockType.InvestmentSuggestion.type,
                                stockId
                            )
                        ).getOrThrow()
                        // Only the first item whose title equals the constant exactly is used; any
                        // later items with the same title are ignored.
                        data.itemList.firstOrNull { it.title == INVESTMENT_SUGGESTION_TITLE }
                            ?.let { conversation ->
                                listOf(Response(conversation.title, conversation.content))
                            } ?: listOf(Response("", ""))
                    }
                    TopicType.OperationSuggestions.KeySupportResistance -> {
                        val data = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                AiStockType.KeySupportResistance.type,
                                stockId
                            )
                        ).getOrThrow()
                        // Items map one-to-one in repository order, so three items give three
                        // Responses; an empty list gives one blank Response.
                        data.itemList.map { Response(it.title, it.content) }
                            .ifEmpty { listOf(Response("", "")) }
                    }
                    TopicType.OperationSuggestions.KLineSecrets -> {
                        val data = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                AiStockType.KLineInformation.type,
                                stockId
                            )
                        ).getOrThrow()
                        data.itemList.firstOrNull { it.title == KLINE_SECRET_TITLE }
                            ?.let { conversation ->
                                listOf(Response(conversation.title, conversation.content))
                            } ?: listOf(Response("", ""))
                    }
                    else -> listOf(Response("", ""))
                }
            }
        }
    }

    companion object {
        /**
         * Both titles are compared with ==, so an item matches only if its title is identical,
         * character for character.
         */
        private const val INVESTMENT_SUGGESTION_TITLE = "投資建議"
        private const val KLINE_SECRET_TITLE = "綜合看法"
    }
}
