/*
 * Loads price-change rows for a set of commodity ids from the remote DTNO service and fills in the
 * base repository's hooks for the service fetch, the cache key, and expirable cache reads and
 * writes. The fetched table goes through parse, which finds each column by its title, then into
 * the response type, and then into the Dtno8783412 model that is cached.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8783412Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

/**
 * 取得股票代號/產業別的指數資料
 */
class Dtno8783412RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno8783412Request, List<Dtno8783412>>(), Dtno8783412Repository {


    /**
     * Runs on the compute dispatcher; getOrThrow turns a failed remote result into an exception,
     * so nothing is parsed or returned on failure.
     */
    override suspend fun getDataFromService(param: Dtno8783412Request): List<Dtno8783412> =
        withContext(dispatcherProvider.compute()) {
            // The ids are sent as one semicolon-joined string, so ids ["A","B"] become "A;B".
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 8783412,
                "SPMode=1;DTMode=0;",
                param.commodityIds.joinToString(";")
            ).getOrThrow()
            parse(dtnoData)
        }

    override fun getCacheKey(param: Dtno8783412Request): String {
        // The key comes from the request's commodity ids, joined the same way as in the remote
        // call, so only requests for the same ids share one cache entry.
        return CacheKeyCollection.DTNO_8783412.getCacheKey(
            param.commodityIds.joinToString(";")
        )
    }

    /**
     * Reads with the same ListOf type used by setCacheData, so a stored entry comes back as a list
     * of Dtno8783412.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno8783412>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno8783412::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8783412>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno8783412::class.java),
        )
    }

    /**
     * Turns the title-plus-rows table into models: the id and name columns are found by title, and
     * every title that parses as an integer becomes a date column.
     */
    private fun parse(dtnoData: DtnoData): List<Dtno8783412> {
        val title: List<String> = dtnoData.title ?: emptyList()
        val data: List<List<String>?> = dtnoData.data ?: emptyList()
        // A missing or empty title or data list yields an empty result instead of an error.
        if (title.isEmpty() || data.isEmpty()) return emptyList()
        val commodityIdIndex = title.indexOf(TITLE_STOCK_ID)
        val commodityNameIndex = title.indexOf(TITLE_STOCK_NAME)
        // Without the stock-id column no row can be identified, so the whole table is dropped.
        if (commodityIdIndex == -1) return emptyList()
        // Numeric titles are dates; pair each with its column index
        val checkTitles = title.mapIndexedNotNull { index: Int, s: String ->
            val date = s.trim().toIntOrNull() ?: return@mapIndexedNotNull null
            // The date key is the re-printed integer, so a title " 007 " becomes "7".
            date.toString() to index
        }

        // Null rows are skipped, and a cell that is not a number becomes a change of 0.0.
        return data.filterNotNull()
            .map { row ->
                val changes = checkTitles.map { (date, index) ->
                    Dtno8783412Response.PriceChange(
                        date = date,
                        change = row[index].toDoubleOrNull() ?: 0.0
                    )
                }
                toDtno8783412(
                    Dtno8783412Response(
                        commodityId = row[commodityIdIndex],
                        commodityName = row[commodityNameIndex],
                        changes = changes
                    )
                )
            }
    }

    /**
     * Copies each field and each price change from the response type into the model, one to one.
     */
    private fun toDtno8783412(response: Dtno8783412Response): Dtno8783412 {
        return Dtno8783412(
            commodityId = response.commodityId,
            commodityName = response.commodityName,
            changes = response.changes.map {
                Dtno8783412.PriceChange(
                    date = it.date,
                    change = it.change
                )
            }
        )
    }

    /**
     * Title texts that parse looks for when locating the stock-id and stock-name columns.
     */
    companion object {
        private const val TITLE_STOCK_ID = "股票代號"
        private const val TITLE_STOCK_NAME = "股票名稱"
    }
}
