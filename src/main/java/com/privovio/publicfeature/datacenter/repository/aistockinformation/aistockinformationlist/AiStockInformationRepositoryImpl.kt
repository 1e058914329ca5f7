/*
 * Loads AI stock information in two network steps: it first asks the service for a file URL, then
 * downloads that file and maps it into the repository model. Results are cached in an expirable
 * cache, keyed by stock id and type, through the overridden cache hooks of
 * CoroutineBaseRepository. getOutputTime is a separate call that reads only the last update time,
 * and it never touches the cache.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist

import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

class AiStockInformationRepositoryImpl(
    private val aiSocialWeb: AiSocialWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<RepoAiStockInformationRequest, RepoAiStockInformationRes>(),
    AiStockInformationRepository {
    override suspend fun getDataFromService(param: RepoAiStockInformationRequest): RepoAiStockInformationRes {
        return withContext(dispatcherProvider.compute()) {
            // This first request only finds where the content lives. getOrThrow turns a failed
            // Result into an exception that leaves this method.
            val fileInfo = aiSocialWeb.getAiStockInformationUrl(
                stockId = param.stockId,
                type = param.type
            ).getOrThrow()

            // When fileUrl is null, the download is skipped and the empty result below is
            // returned.
            fileInfo.fileUrl?.let { url ->
                val response = aiSocialWeb.getAiStockInformationFromResponseUrl(
                    url
                ).getOrThrow()

                // A null stockId or type becomes an empty string. Items with null content are
                // dropped, but a null title becomes empty. For example, three items where one
                // lacks content give two conversations.
                RepoAiStockInformationRes(
                    stockId = response.stockId.orEmpty(),
                    type = response.type.orEmpty(),
                    itemList = response.itemList?.mapNotNull { item ->
                        item.content?.let { content ->
                            RepoAiStockInformationRes.Conversation(
                                title = item.title.orEmpty(),
                                content = content
                            )
                        }
                    } ?: emptyList()
                )
            } ?: RepoAiStockInformationRes(
                // No file to read: return an empty result for the requested stock
                stockId = param.stockId,
                type = param.type.toString(),
                itemList = emptyList()
            )
        }
    }

    override fun getCacheKey(param: RepoAiStockInformationRequest): String {
        val stockId = param.stockId
        val type = param.type
        val schema = CacheKeyCollection.AI_STOCK_INFORMATION
        // Stock id and type are joined with an underscore, so stock 2330 with type A gives
        // "2330_A" before the schema applies its format. Each type of a stock is therefore cached
        // on its own.
        return schema.getCacheKey(key = "${stockId}_$type")
    }

    override suspend fun setCacheData(cacheKey: String, data: RepoAiStockInformationRes) {
        // The class token is stored with the data; getCachedData passes the same class when it
        // reads the key back.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = RepoAiStockInformationRes::class.java
        )
    }

    override suspend fun getCachedData(cacheKey: String): RepoAiStockInformationRes? {
        // A null return means nothing usable was found under the key.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = RepoAiStockInformationRes::class.java
        )
    }

    override suspend fun getOutputTime(request: RepoAiStockInformationRequest): Result<Long> {
        return withContext(dispatcherProvider.io()) {
            try {
                val stockId = request.stockId
                val type = request.type
                // The service is always queried here, since this method never reads or writes
                // cacheSource.
                val response = aiSocialWeb.getAiStockInformationOutputTime(
                    stockId = stockId,
                    type = type
                ).getOrThrow()
                // A missing timestamp counts as success with 0L, so callers cannot tell it apart
                // from a real time of zero.
                Result.success(response.lastUpdatedTimeInMillis ?: 0L)
            } catch (error: Throwable) {
                // Any throwable, including one rethrown by getOrThrow, is wrapped back into
                // Result.failure instead of propagating.
                Result.failure(error)
            }
        }
    }
}
