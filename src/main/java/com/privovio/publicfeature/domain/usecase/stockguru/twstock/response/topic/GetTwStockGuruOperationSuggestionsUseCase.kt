/*
 * Turns one of three operation-suggestion topics into a chat message by fetching AI stock
 * information for the requested stock and shaping its items into text. The topic type picks which
 * repository data type is fetched and how the items are filtered. Repository failures are rethrown
 * and turned into a failed Result, and any other topic gives an empty message.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * Holds no state between calls, so one instance can serve repeated requests. Each call makes at
 * most one repository request.
 */
class GetTwStockGuruOperationSuggestionsUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    companion object {
        /**
         * Item titles are compared to these constants with exact string equality, so a repository
         * title with different spacing or wording counts as no match.
         */
        private const val INVESTMENT_SUGGESTION_TITLE = "投資建議"
        private const val KLINE_SECRET_TITLE = "綜合看法"
    }

    suspend operator fun invoke(request: TwStockGuruCommonRequest): Result<Response> {
        // The repository call and the mapping run on the compute dispatcher. runCatching turns
        // anything thrown inside, including the exception from getOrThrow, into Result.failure
        // instead of letting it reach the caller.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Only the three OperationSuggestions topics fetch data. Every other topic type
                // succeeds with StockGuruMessage.None and makes no repository call.
                when (request.topic.type) {
                    TopicType.OperationSuggestions.TeacherOpinion -> {
                        val res = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.InvestmentSuggestion.type,
                                stockId = request.stockId
                            )
                        ).getOrThrow()
                        // Keeps only the first item whose title equals the investment-suggestion
                        // title. For example, items titled X, the constant and the constant again
                        // give a one-entry message from the second item. With no match, the result
                        // is None rather than a failure.
                        val find =
                            res.itemList.find { it.title == INVESTMENT_SUGGESTION_TITLE }?.let {
                                StockGuruMessage.PureTextMessage(
                                    responseTextList = listOf(
                                        StockGuruMessage.PureTextMessage.PureText(
                                            title = it.title,
                                            text = it.content
                                        )
                                    )
                                )
                            } ?: StockGuruMessage.None
                        Response(find)
                    }
                    TopicType.OperationSuggestions.KeySupportResistance -> {
                        val res = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.KeySupportResistance.type,
                                stockId = request.stockId
                            )
                        ).getOrThrow()
                        // Unlike the other branches, this keeps every item in repository order,
                        // whatever its title.
                        val pureText = res.itemList.map {
                            StockGuruMessage.PureTextMessage.PureText(
                                title = it.title,
                                text = it.content
                            )
                        }
                        // An empty item list becomes None, so callers never receive a message with
                        // zero texts.
                        val find =
                            pureText.takeIf { it.isNotEmpty() }?.let {
                                StockGuruMessage.PureTextMessage(pureText)
                            } ?: StockGuruMessage.None
                        Response(find)
                    }
                    TopicType.OperationSuggestions.KLineSecrets -> {
                        val res = aiStockInformationRepository.getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.KLineInformation.type,
                                stockId = request.stockId
                            )
                        ).getOrThrow()
                        // Same first-match rule as the teacher-opinion branch, but applied to the
                        // K-line data type and its own title constant.
                        val find = res.itemList.find { it.title == KLINE_SECRET_TITLE }?.let {
                            StockGuruMessage.PureTextMessage(
                                responseTextList = listOf(
                                    StockGuruMessage.PureTextMessage.PureText(
                                        title = it.title,
                                        text = it.content
                                    )
                                )
                            )
                        } ?: StockGuruMessage.None
                        Response(find)
                    }
                    else -> Response(StockGuruMessage.None)
                }
            }
        }
    }
}
