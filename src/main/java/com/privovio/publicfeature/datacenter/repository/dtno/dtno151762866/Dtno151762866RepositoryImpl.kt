/*
 * Fetches Dtno151762866 rows from the remote dtno data source and maps them into domain objects.
 * getData is inherited from CoroutineBaseRepository, and the overrides here are its hooks:
 * getDataFromService makes the remote call, getCacheKey builds the key, and getCachedData and
 * setCacheData read and write the expirable cache. The request and the cache key both use the same
 * separator to join the commodity ids, so each key matches exactly the ids that were sent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data.Dtno151762866
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data.Dtno151762866Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno151762866Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * 本益比
 */
class Dtno151762866RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno151762866Request, List<Dtno151762866>>(), Dtno151762866Repository {

    /**
     * DTNO picks the dataset on the remote service, and the separator joins commodity ids into one
     * string, so ids A and B become "A;B".
     */
    companion object {
        private const val ASSIGN_SPID_SEPARATOR = ";"
        private const val DTNO = 151762866L
    }

    /**
     * getOrThrow rethrows a failed getDtno result, so the failure leaves this method as an
     * exception instead of an empty list.
     */
    override suspend fun getDataFromService(param: Dtno151762866Request): List<Dtno151762866> {
        // The network call and the mapping both run on the compute dispatcher, which can be
        // swapped through the constructor's dispatcherProvider.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = DTNO,
                "",
                param.commodityIds.joinToString(ASSIGN_SPID_SEPARATOR)
            ).getOrThrow()
            val indexMapping = response.getTitleIndexMapping()
            // A null parse result becomes an empty list, so the caller never gets null here.
            response.toListOfType<Dtno151762866Response>(
                gson = gson
            ).orEmpty()
                .mapNotNull { dtno151762866Response ->
                    dtno151762866Response.run {
                        val id = commodityId.orEmpty()
                        // entries without a commodity id are skipped
                        if (id.isEmpty()) {
                            null
                        } else {
                            // forwardPe is null when the text is missing or not a number: "12.5"
                            // gives 12.5 and "-" gives null. A missing name becomes an empty
                            // string.
                            Dtno151762866(
                                commodityId = id,
                                commodityName = commodityName.orEmpty(),
                                forwardPe = forwardPe?.toDoubleOrNull()
                            )
                        }
                    }
                }
        }
    }

    /**
     * Ids given in a different order, such as [B, A], produce "B;A" and so get a separate cache
     * entry.
     */
    override fun getCacheKey(param: Dtno151762866Request): String {
        // The key is built from the request's commodity ids, joined the same way as in the remote
        // call, so only requests for the same ids share one cached list.
        return CacheKeyCollection.DTNO_151762866.getCacheKey(
            param.commodityIds.joinToString(ASSIGN_SPID_SEPARATOR)
        )

    }

    /**
     * The element type is passed through ListOf because the generic List type is erased at
     * runtime. A null result tells the caller there is nothing cached to use.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno151762866>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno151762866::class.java))
    }

    /**
     * Writes use the same ListOf type descriptor as getCachedData, so reads and writes of a key
     * agree on the element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno151762866>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno151762866::class.java))
    }
}
