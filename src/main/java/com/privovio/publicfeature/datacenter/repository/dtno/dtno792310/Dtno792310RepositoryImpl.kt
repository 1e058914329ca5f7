/*
 * Fetches price rows for one commodity from the remote dtno source under id 792310, turns each row
 * into a Dtno792310 with parsed dates and numbers, and caches the list for one hour. The class
 * fills in the fetch, cache-key, cache-read and cache-write hooks of CoroutineBaseRepository. Rows
 * are decoded by the private DtnoData.map helper, which uses reflection. That helper matches
 * constructor parameters of Dtno792310Response to columns by their @SerializedName names. The
 * remote result is unwrapped with getOrThrow, so a failed fetch throws.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno792310

import com.privovio.publicfeature.utils.android.extension.taiwanTime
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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno792310Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno792310RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno792310Param, List<Dtno792310>>(), Dtno792310Repository {

    override suspend fun getDataFromService(param: Dtno792310Param): List<Dtno792310> {
        // Parsing and reflection run on the compute dispatcher supplied by dispatcherProvider, not
        // on the caller's context.
        return withContext(dispatcherProvider.compute()){
            return@withContext dtnoRemoteDataSource
                .getDtno(
                    792310L,
                    "AssignID=${param.commodityId};DTOrder=1;",
                    "",
                    "",
                    0L
                )
                .getOrThrow()
                .map(
                    gson = gson,
                    clazz = Dtno792310Response::class
                ) {
                    // A missing date, or text that does not fit DATE_PATTERN, yields null here, as
                    // the safe calls stop the chain; otherwise the parsed date goes through
                    // taiwanTime.
                    val date = it.date?.tryToParseToDate(pattern = DATE_PATTERN)?.taiwanTime
                    val openPrice = it.openPrice?.toDoubleOrNull()
                    val highestPrice = it.highestPrice?.toDoubleOrNull()
                    val lowestPrice = it.lowestPrice?.toDoubleOrNull()
                    val closingPrice = it.closingPrice?.toDoubleOrNull()
                    val priceChange = it.priceChange?.toDoubleOrNull()
                    val priceQuoteChange = it.priceQuoteChange?.toDoubleOrNull()
                    val totalVolume = it.totalVolume?.toLongOrNull()

                    Dtno792310(
                        date = date,
                        openPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closingPrice = closingPrice,
                        totalVolume = totalVolume,
                        priceChange = priceChange,
                        priceQuoteChange = priceQuoteChange
                    )
                }
        }
    }

    override fun getCacheKey(param: Dtno792310Param): String {
        // The key includes commodityId, so each commodity is cached separately.
        return CacheKeyCollection.DTNO_792310.getCacheKey(param.commodityId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno792310>? {
        // The ListOf element type must match the one used in setCacheData so stored data decodes
        // back into Dtno792310.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno792310::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno792310>) {
        // Entries are kept for lastPeriod = 1 of TimeUnit.HOURS, so one hour.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno792310::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}

/**
 * Builds one [clazz] instance per data row, matching each constructor parameter to a column
 * through its @SerializedName value or alternates, then maps it with [transform].
 */
private inline fun <T : Any, R> DtnoData.map(
    gson: Gson,
    clazz: KClass<T>,
    transform: (T) -> R
): List<R> {
    // Maps column titles to their positions in each data row.
    val titleIndexMapping = getTitleIndexMapping()
    val constructor = requireNotNull(clazz.primaryConstructor)
    // Lets the constructor be called even when it is not public.
    constructor.isAccessible = true
    val propertyMap: Map<String, KProperty1<T, *>> = clazz.memberProperties.associateBy { it.name }
    val typeAndIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // Throws IllegalArgumentException when a field has no @SerializedName.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then each alternate in order. For example, with titles
        // {"B" to 3} and @SerializedName("A", alternate = ["B"]) the index is 3. With no match the
        // index is -1, and getOrNull then gives null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list gives null rows, which orEmpty below turns into an empty result; a null row
    // makes every value null.
    val rows = data?.map { row ->
        val args = typeAndIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell; other types are parsed from the cell text by
            // Gson, so "12.5" becomes a Double.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are passed in constructor parameter order.
        constructor.call(*args.toTypedArray())
    }
    return rows.orEmpty().map(transform)
}
