/*
 * Fetches a stock's holding-distribution rows for DTNO 24311507, turns the raw table into typed
 * records and caches them per stock. getDataFromService requests the rows on the compute
 * dispatcher. It then maps table columns into Dtno24311507Response through reflection on
 * @SerializedName and converts each response into a Dtno24311507. The cache hooks store lists
 * under a per-stock key and give back a cached list only when it holds at least the requested
 * number of rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data.Dtno24311507
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data.Dtno24311507Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24311507Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno24311507RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) :
    CoroutineBaseRepository<Dtno24311507Request, List<Dtno24311507>>(),
    Dtno24311507Repository {

    /**
     * Rows with a missing date, or a date that does not parse as yyyyMMdd, are dropped. Numeric
     * fields that are missing or unparsable fall back to 0, and the closing price falls back to
     * NaN.
     */
    override suspend fun getDataFromService(param: Dtno24311507Request): List<Dtno24311507> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote result, so the error propagates out of
            // withContext. The query string carries the stock id as AssignID and fetchCount as
            // DTRange.
            val dtno24311507Response = dtnoRemoteDataSource.getDtno(
                dtno = 24311507L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M678;MTPeriod=0;"
            ).getOrThrow().mapToDtno24311507Response()

            dtno24311507Response
                .mapNotNull {
                    // For example, a retailHoldings10 cell of "abc" gives null from toLongOrNull
                    // and is stored as 0L.
                    Dtno24311507(
                        date = it.date?.let { str ->
                            str.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                        } ?: return@mapNotNull null,
                        retailHoldings10 = it.retailHoldings10?.toLongOrNull() ?: 0L,
                        retailHoldings20 = it.retailHoldings20?.toLongOrNull() ?: 0L,
                        retailHoldings30 = it.retailHoldings30?.toLongOrNull() ?: 0L,
                        retailHoldings40 = it.retailHoldings40?.toLongOrNull() ?: 0L,
                        retailHoldings50 = it.retailHoldings50?.toLongOrNull() ?: 0L,
                        retailHoldings100 = it.retailHoldings100?.toLongOrNull() ?: 0L,
                        retailHoldings200 = it.retailHoldings200?.toLongOrNull() ?: 0L,
                        retailHoldings400 = it.retailHoldings400?.toLongOrNull() ?: 0L,
                        majorHoldings100 = it.majorHoldings100?.toLongOrNull() ?: 0L,
                        majorHoldings200 = it.majorHoldings200?.toLongOrNull() ?: 0L,
                        majorHoldings400 = it.majorHoldings400?.toLongOrNull() ?: 0L,
                        majorHoldings600 = it.majorHoldings600?.toLongOrNull() ?: 0L,
                        majorHoldings800 = it.majorHoldings800?.toLongOrNull() ?: 0L,
                        majorHoldings1000 = it.majorHoldings1000?.toLongOrNull() ?: 0L,
                        closingPrice = it.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                        totalPeople = it.totalPeople?.toLongOrNull() ?: 0L
                    )
                }
        }

    /**
     * Builds response objects from the table rows, matching each constructor parameter
     * to a column through the field's @SerializedName value or alternates.
     */
    private fun DtnoData.mapToDtno24311507Response(): List<Dtno24311507Response> {
        // Used as a lookup from column title to column index for the lookups below.
        val titleIndexMapping = getTitleIndexMapping()
        val kClass = Dtno24311507Response::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // Makes call() work even when the primary constructor is not public.
        constructor.isAccessible = true
        val propertyMap = kClass.memberProperties.associateBy { it.name }
        // Builds one (erased type, column index) pair for each parameter that has a backing field,
        // in constructor order. This is computed once per call and reused for every row.
        val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
            val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // A backing field without @SerializedName throws IllegalArgumentException with this
            // message, failing the whole mapping.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name is tried first, then the first alternate that appears among the
            // titles. With no match the index is -1, so getOrNull yields a null cell for that
            // column.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null data table gives an empty list, and a null row makes every argument null.
        return data?.map { row ->
            val args = typeIndexPairs.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String columns pass through unparsed. Other types are parsed by Gson from the
                // cell text, and a null cell gives null.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }

    override suspend fun getDataFromCache(
        param: Dtno24311507Request,
        cacheKey: String
    ): List<Dtno24311507>? {
        // With fetchCount 20, a cached list of 15 returns null and is treated as a miss, while a
        // cached list of 30 returns its first 20.
        return super.getDataFromCache(param, cacheKey)?.let {
            if (it.size < param.fetchCount) {
                return null
            } else {
                return it.take(param.fetchCount)
            }
        }
    }

    /**
     * The key depends only on stockId, so requests with different fetchCount values share one
     * entry. That is why getDataFromCache checks the size.
     */
    override fun getCacheKey(param: Dtno24311507Request): String {
        return CacheKeyCollection.DTNO_24311507.getCacheKey(param.stockId)
    }

    /**
     * ListOf carries the element class so the list's generic type is kept when reading.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno24311507>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno24311507::class.java))

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno24311507>
    ) {
        // Uses the same ListOf type as getCachedData so stored entries read back as
        // List<Dtno24311507>.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno24311507::class.java))
    }
}
