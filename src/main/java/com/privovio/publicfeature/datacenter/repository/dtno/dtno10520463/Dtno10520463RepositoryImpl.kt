/*
 * Fetches DTNO 10520463 rows for one stock from the remote data source and turns each positional
 * row into a Dtno10520463 record keyed by the month's timestamp. Columns are matched to the
 * response class's constructor by reflection on each field's @SerializedName title and alternates.
 * The class implements the CoroutineBaseRepository hooks for cache key, cache read, service fetch
 * and cache write, and stored lists expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10520463Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno10520463RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno10520463Request, List<Dtno10520463>>(),
    Dtno10520463Repository {

    override suspend fun getCachedData(cacheKey: String): List<Dtno10520463>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno10520463::class.java)
        )
    }

    override suspend fun getDataFromService(param: Dtno10520463Request): List<Dtno10520463> {
        // Parsing and reflection run on the compute dispatcher, and getOrThrow rethrows a failed
        // remote result to the caller.
        return withContext(dispatcherProvider.compute()) {
            // The request asks for fetchCount rows of the given stock, and every other key in the
            // query string is fixed.
            val result =
                dtnoRemoteDataSource.getDtno(
                    10520463,
                    "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;DTMode=0;MajorTable=M780;MTPeriod=2;"
                ).getOrThrow()
            // Map each constructor parameter of the response to its column index via @SerializedName titles
            val titleIndexMapping = result.getTitleIndexMapping()
            val responseClass = Dtno10520463Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call() succeed even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Yields pairs of erased parameter type and column index in constructor parameter
            // order, so the values can later be passed positionally to constructor.call.
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // A matched field without @SerializedName fails the whole fetch with
                // IllegalArgumentException.
                require(serializedName != null) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary title is tried first, then each alternate in order, and -1 means no
                // title matched, so getOrNull returns null for that column.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val rowData = result.data
                ?.map { row ->
                    val arguments = parameterIndexes.map { (kClass, index) ->
                        val value = row?.getOrNull(index)
                        val javaClass = kClass.java
                        // Non-String parameters are decoded from the cell text with Gson, while
                        // String parameters get the raw cell.
                        if (kClass != String::class) gson.fromJson(value, javaClass) else value
                    }
                    constructor.call(*arguments.toTypedArray())
                }
                ?: emptyList()
            val results = rowData
                .mapNotNull { response ->
                    val date = response.date
                    // A month such as "202403" parses with the yyyyMM pattern, and rows whose date
                    // is null or does not parse are dropped.
                    val calendar = date?.tryToParseToTaiwanTime(pattern = "yyyyMM")
                    if (date == null || calendar == null) {
                        return@mapNotNull null
                    } else {
                        // Any price or volume text that is not numeric becomes null instead of
                        // failing the row.
                        Dtno10520463(
                            timeInMillis = calendar.timeInMillis,
                            openPrice = response.openPrice?.toDoubleOrNull(),
                            highestPrice = response.highestPrice?.toDoubleOrNull(),
                            lowestPrice = response.lowestPrice?.toDoubleOrNull(),
                            closingPrice = response.closingPrice?.toDoubleOrNull(),
                            priceChange = response.priceChange?.toDoubleOrNull(),
                            quoteChange = response.quoteChange?.toDoubleOrNull(),
                            totalVolume = response.totalVolume?.toLongOrNull()
                        )
                    }
                }
            return@withContext results
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno10520463Request,
        cacheKey: String
    ): List<Dtno10520463>? {
        val cachedData = getCachedData(
            cacheKey = cacheKey
        ) as List<Dtno10520463>?

        return cachedData?.let {
            // The key ignores fetchCount, so a stored list is used only if it is long enough: 20
            // cached with fetchCount 12 returns the first 12, while 10 cached returns null so the
            // caller fetches again.
            if (cachedData.size < param.fetchCount) null else cachedData
                .take(param.fetchCount)
        }
    }

    override fun getCacheKey(param: Dtno10520463Request): String {
        // Only stockId goes into the key, so requests for different fetchCount values share one
        // entry.
        return CacheKeyCollection.DTNO_10520463.getCacheKey(
            param.stockId
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno10520463>
    ) {
        // Entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno10520463::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
