/*
 * Builds the index-guru conversation reply for a topic. It loads all topics, resolves the given
 * topic into a request, and fetches the index response only when that lookup finds one. The work
 * runs on dispatcherProvider.compute() inside runCatching, so an exception from either dependency
 * comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.index.GetIndexGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlinx.coroutines.withContext

/**
 * 指數投顧對話取得UseCase
 */
class GetIndexGuruConversationUseCase(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getIndexStockGuruResponseUseCase: GetIndexGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * An unknown topic gives a successful Result with an empty StockGuruResponse, so the Result
     * alone does not separate a missing topic from an empty answer.
     */
    suspend operator fun invoke(topic: Topic): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val allTopic = getAllStockGuruTopicsUseCase()
                val request = allTopic.getTopic(topic)
                if (request == null) {
                    Response(
                        indexGuruResponse = StockGuruResponse(emptyList())
                    )
                } else {
                    // getOrThrow rethrows the inner failure, and the surrounding runCatching turns
                    // it into this method's failed Result.
                    val indexGuru = getIndexStockGuruResponseUseCase(request).getOrThrow()
                    Response(
                        indexGuruResponse = indexGuru.topicResponse
                    )
                }
            }
        }
    }

    data class Response(
        val indexGuruResponse: StockGuruResponse
    )
}
