/*
 * Fetches AI stock information for one stock and returns the single item that belongs to a given
 * related-stocks topic. The invoke method maps the topic type to a repository request type, loads
 * that stock's item list, and keeps the first item whose title exactly equals a fixed title
 * constant. All work runs on the compute dispatcher, and errors come back inside the returned
 * Result instead of being thrown.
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

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers only have to pass the
 * repository.
 */
class GetRelatedStocksUseCase constructor(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val title: String,
        val content: String
    )

    /**
     * On success the list always holds exactly one Response; with no matching item it is a
     * Response with empty title and content, never an empty list.
     */
    suspend operator fun invoke(
        stockId:String,
        topic: Topic
    ): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()){
            try {
                // Only the two RelatedStocks topic types query the repository; every other type
                // returns the blank entry without a request.
                val result = when(topic.type){
                    TopicType.RelatedStocks.NetizenFavorites -> {
                        val request = RepoAiStockInformationRequest(
                            type = AiStockType.NetizenPoint.type,
                            stockId = stockId
                        )
                        // getOrThrow turns a repository failure into an exception, which the catch
                        // below returns as Result.failure.
                        val netizenFavorites = aiStockInformationRepository.getData(request)
                            .getOrThrow()
                            .itemList
                            .find { it.title== NETIZEN__STOCK_TITLE}
                            ?.let {
                                Response(
                                    title = it.title,
                                    content = it.content
                                )
                            }
                            ?: Response(title = "", content = "")
                        listOf(netizenFavorites)
                    }
                    TopicType.RelatedStocks.NewsRelatedStocks -> {
                        val request = RepoAiStockInformationRequest(
                            type = AiStockType.NewsPoint.type,
                            stockId = stockId
                        )
                        // Same lookup as above, but with the NewsPoint request type and
                        // RELATED_STOCK_TITLE.
                        val relatedStocks = aiStockInformationRepository.getData(request)
                            .getOrThrow()
                            .itemList
                            .find { it.title== RELATED_STOCK_TITLE}
                            ?.let {
                                Response(
                                    title = it.title,
                                    content = it.content
                                )
                            }
                            ?: Response(title = "", content = "")
                        listOf(relatedStocks)
                    }
                    else -> {
                        listOf(Response(title = "", content = ""))
                    }
                }
                Result.success(result)
            } catch (cause: Throwable) {
                Result.failure(cause)
            }
        }
    }

    /**
     * These titles are compared with item titles by exact equality, so any change to them changes
     * which item is picked.
     */
    companion object{
        private const val RELATED_STOCK_TITLE = "相關股票"
        private const val NETIZEN__STOCK_TITLE = "股民追股"
    }
}
