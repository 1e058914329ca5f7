/*
 * Fetches monthly revenue rows for one stock from the remote data source and caches them under a
 * key for that stock. getDataFromService queries dtno 68015846 with the stock id, parses the rows
 * with Gson and turns each row's numeric text into Double. The cache hooks share one key and one
 * list type descriptor, so getCachedData can read back what setCacheData writes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data.Dtno68015846
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data.Dtno68015846Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68015846Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class Dtno68015846RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno68015846Request, List<Dtno68015846>>(), Dtno68015846Repository {

    override suspend fun getDataFromService(param: Dtno68015846Request): List<Dtno68015846> {
        // The network call, parsing and mapping all run on the provider's io dispatcher, and
        // getOrThrow turns a failed remote result into an exception thrown from this method.
        return withContext(dispatcherProvider.io()) {
            val result =
                dtnoRemoteDataSource.getDtno(
                    dtno = 68015846L,
                    "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=3;DTOrder=1;MajorTable=M009;"
                ).getOrThrow()

            // If parsing yields null, orEmpty makes it an empty list, so the method returns an
            // empty list.
            result.getTitleIndexMapping().let { mapping ->
                result
                    .toListOfType<Dtno68015846Response>(gson).orEmpty()
                    .mapNotNull {
                        Dtno68015846(
                            yyyyMM = it.yyyyMM?.takeIf { it.isNotBlank() } ?: return@mapNotNull null,
                            yoy = it.yoy?.toDoubleOrNull(),
                            mom = it.mom?.toDoubleOrNull(),
                            accYoy = it.accYoy?.toDoubleOrNull(),
                            single = it.single?.toDoubleOrNull(),
                            acc = it.acc?.toDoubleOrNull()

                        )
                    }
            }
        }
    }

    /**
     * The key depends only on stockId, which is also the AssignID sent to the service.
     */
    override fun getCacheKey(param: Dtno68015846Request): String {
        return CacheKeyCollection.DTNO_68015846.getCacheKey(param.stockId)
    }

    /**
     * Reads with the same ListOf element type used when writing, so the cached list comes back as
     * Dtno68015846 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno68015846>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno68015846::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68015846>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno68015846::class.java)
        )
    }
}
