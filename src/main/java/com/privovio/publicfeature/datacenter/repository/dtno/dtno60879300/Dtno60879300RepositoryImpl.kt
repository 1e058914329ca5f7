/*
 * Loads dataset 60879300 from the remote dtno source and turns each row into a Dtno60879300, with
 * cache read and write overrides for the base repository. The remote call sends a fixed option
 * string and unwraps its Result. The payload is then parsed with Gson into response rows and
 * mapped, all on the compute dispatcher. Cache access goes through the shared CacheSource under
 * the key from CacheKeyCollection, with the element type passed for list deserialization.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno60879300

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno60879300.data.Dtno60879300
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno60879300Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class Dtno60879300RepositoryImpl internal constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno60879300>>(),
    Dtno60879300Repository {

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_60879300.getCacheKey()

    override suspend fun getDataFromService(): List<Dtno60879300> = withContext(dispatcherProvider.compute()) {
        // A failed remote Result is rethrown by getOrThrow, so errors leave this method as
        // exceptions rather than as partial data.
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 60879300L,
            "SPMode=1;HideDTField=0;DTMode=0;"
        ).getOrThrow()
        // A null parse result becomes an empty list, so the mapping then yields no items.
        val data = response.toListOfType<Dtno60879300Response>(
            gson = gson
        ).orEmpty()
        data.map {
            // Missing text fields become empty strings, and a number field that is null or not
            // numeric becomes NaN, so "12.5" gives 12.5 but "abc" or null gives NaN.
            Dtno60879300(
                stockId = it.stockId.orEmpty(),
                stockName = it.stockName.orEmpty(),
                totalMarketCap = it.totalMarketCap?.toDoubleOrNull() ?: Double.NaN,
                change = it.change?.toDoubleOrNull() ?: Double.NaN,
                changeRate = it.changeRate?.toDoubleOrNull() ?: Double.NaN,
                closePrice = it.closePrice?.toDoubleOrNull() ?: Double.NaN
            )
        }
    }

    /**
     * ListOf carries the element class, which is needed because the list's generic type is erased
     * at runtime.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno60879300>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno60879300::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno60879300>) =
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno60879300::class.java)
        )
}
