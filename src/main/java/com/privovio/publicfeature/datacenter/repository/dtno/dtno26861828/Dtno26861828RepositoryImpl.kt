/*
 * Fetches futures rows from a remote table service and, through reflection, fills a response
 * object per row by matching column titles to @SerializedName values. It then turns each response
 * that has a futures id into a Dtno26861828 record. The overridden hooks give the base repository
 * the fetch, a fixed cache key, and a cache read and write with a one-hour lifetime. All parsing
 * runs on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.data.Dtno26861828
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26861828Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.concurrent.TimeUnit

import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

import kotlinx.coroutines.withContext

class Dtno26861828RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno26861828>>(),
    Dtno26861828Repository {

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(): List<Dtno26861828> {
        return withContext(dispatcherProvider.compute()) {
            // The query arguments are fixed. getOrThrow turns a failed Result into an exception,
            // so a partial list is never returned.
            val data = dtnoRemoteDataSource.getDtno(
                26861828L,
                "AssignID=TX;DTMode=0;DTRange=120;DTOrder=1;MajorTable=M092;MTPeriod=0;",
                "",
                "",
                0L
            ).getOrThrow()

            // Maps each column title to its position in a row, so fields can be found by name
            // below.
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno26861828Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even if it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with the column index of its @SerializedName title
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Every parameter backed by a field must carry @SerializedName, or requireNotNull
                // throws IllegalArgumentException. Parameters with no backing field are dropped by
                // mapNotNull.
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // Tries the main name, then each alternate in order. For titles [date, id], the
                // name id gives 1. A name found nowhere gives -1, which getOrNull later turns into
                // a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed as raw text or decoded
                // by Gson.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = data.data?.map { row ->
                val arguments = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters get the cell text unchanged. Other types are decoded from
                    // that text by Gson, so the cell 12 for an Int becomes 12, and a null cell
                    // stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // The arguments follow constructor parameter order, which the spread call relies
                // on.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows without a futures id are skipped. Other missing or non-numeric fields become
            // null, and a missing name becomes an empty string.
            responses
                .mapNotNull { response ->
                    response.futuresId?.let { responseFuturesId ->
                        Dtno26861828(
                            date = response.date?.tryToParseToDate(DATE_PATTERN)?.taiwanTime,
                            futuresId = responseFuturesId,
                            futuresName = response.futuresName.orEmpty(),
                            openPrice = response.openPrice?.toDoubleOrNull(),
                            highestPrice = response.highestPrice?.toDoubleOrNull(),
                            lowestPrice = response.lowestPrice?.toDoubleOrNull(),
                            closingPrice = response.closingPrice?.toDoubleOrNull(),
                            totalVolume = response.totalVolume?.toLongOrNull(),
                            priceChange = response.priceChange?.toDoubleOrNull(),
                            priceQuoteChange = response.priceQuoteChange?.toDoubleOrNull()
                        )
                    }
                }
        }
    }

    override fun getCacheKey(): String {
        // The key is fixed, so every call reads and writes the same cached list.
        return CacheKeyCollection.DTNO_26861828.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26861828>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno26861828::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno26861828>
    ) {
        // Stores the list for one hour, using the same ListOf type that getCachedData reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26861828::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
