/*
 * Fetches the NewsHighlight AI stock information for one fixed stock id and turns up to three of
 * its items, matched by exact title, into plain-text chat messages. invoke moves to the compute
 * dispatcher, calls the repository, and passes the matched items to createResponse. The returned
 * list has a fixed order: the EMOTIONAL_TITLE item, then the BULL_TITLE item, then the BEAR_TITLE
 * item. An item that is missing is skipped, so the list holds zero to three messages.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class GetIndexGuruNewsBullBearUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * An empty list here is a successful result that means none of the three titles was found,
     * which is different from a failed Result.
     */
    data class Response(
        val newsBullBearOpinion: List<StockGuruMessage>
    )

    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * getOrThrow runs inside runCatching, so a repository failure, or any exception thrown
             * later, comes back as Result.failure instead of being thrown to the caller.
             */
            runCatching {
                val res = aiStockInformationRepository.getData(
                    RepoAiStockInformationRequest(
                        type = AiStockType.NewsHighlight.type,
                        stockId = INDEX_COMMODITY_ID
                    )
                ).getOrThrow()

                // Titles must match exactly. If two items share a title, only the first is used,
                // and a title that is absent gives null.
                val emotionalResponse =
                    res.itemList.firstOrNull { it.title == EMOTIONAL_TITLE }
                val bullResponse =
                    res.itemList.firstOrNull { it.title == BULL_TITLE }
                val bearResponse =
                    res.itemList.firstOrNull { it.title == BEAR_TITLE }
                createResponse(
                    emotionalResponse = emotionalResponse,
                    bullResponse = bullResponse,
                    bearResponse = bearResponse
                )
            }
        }

    /**
     * Each non-null conversation becomes one message, and the order of the adds below sets the
     * display order. For example, if only the bear item is present, the result is a single message
     * with the bear heading.
     */
    private fun createResponse(
        emotionalResponse: RepoAiStockInformationRes.Conversation?,
        bullResponse: RepoAiStockInformationRes.Conversation?,
        bearResponse: RepoAiStockInformationRes.Conversation?,
    ): Response {
        val results = mutableListOf<StockGuruMessage>()
        emotionalResponse?.let {
            // The emotional opinion is added with an empty title, so it shows no heading, unlike
            // the bull and bear entries.
            results.add(
                StockGuruMessage.PureTextMessage(
                    listOf(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "",
                            text = it.content
                        )
                    )
                )
            )
        }

        bullResponse?.let {
            results.add(
                StockGuruMessage.PureTextMessage(
                    listOf(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "【新聞利多】",
                            text = it.content
                        )
                    )
                )
            )
        }

        bearResponse?.let {
            results.add(
                StockGuruMessage.PureTextMessage(
                    listOf(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "【新聞利空】",
                            text = it.content
                        )
                    )
                )
            )
        }
        return Response(results)
    }

    companion object {
        /**
         * This id and the three titles below are the keys that select which feed and which items
         * are shown.
         */
        private const val INDEX_COMMODITY_ID = "TWA00"
        private const val EMOTIONAL_TITLE = "情緒看法"
        private const val BULL_TITLE = "利多看法"
        private const val BEAR_TITLE = "利空看法"
    }
}
