/*
 * getDtnoData hands its parameters to the base class's getData, while the overridden hooks supply
 * a service fetch, a cache key and one-hour expirable cache writes and reads. The service fetch
 * builds a stock-and-date formula, calls the remote DTNO source on the compute dispatcher and maps
 * the first returned row into Dtno39233580 with defaults. The private reflective helper turns each
 * DTNO row into a response object by matching @SerializedName names to column titles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno39233580Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno39233580RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno39233580Param, Dtno39233580>(), Dtno39233580Repository {

    override suspend fun getDtnoData(params: Dtno39233580Param): Result<Dtno39233580> {
        return getData(params)
    }

    override suspend fun getDataFromService(
        param: Dtno39233580Param
    ): Dtno39233580 = withContext(dispatcherProvider.compute()) {
        // The yyyyMMdd pattern gives an eight-digit day string with no separators and drops the
        // time of day.
        val dateStr = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN).format(param.date.time)
        val formula = "AssignID=${param.stockId};AssignDate=$dateStr;"
        // getOrThrow turns a failed remote Result into an exception that leaves
        // getDataFromService.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            39233580L,
            formula,
            "",
            "",
            0
        ).getOrThrow()
        // Only the first mapped row is used, so empty or null data gives null here and the
        // defaults below.
        val response = gson.buildDataModelFromDtno<Dtno39233580Response>(dtnoData).firstOrNull()
        // Missing or non-numeric sums fall back to 0L through toLongOrNull, and a missing stock id
        // becomes an empty string.
        return@withContext Dtno39233580(
            stockId = response?.stockId ?: "",
            retailVolumeSum = response?.retailVolumeSum?.toLongOrNull() ?: 0L,
            majorVolumeSum = response?.majorVolumeSum?.toLongOrNull() ?: 0L
        )
    }

    /**
     * Keys on the stock id plus the epoch millis of getDateStartTime, so dates it maps to the same
     * instant share one entry.
     */
    override fun getCacheKey(param: Dtno39233580Param): String {
        return CacheKeyCollection.DTNO_39233580.getCacheKey(
            "${param.stockId}_${param.date.getDateStartTime().timeInMillis}"
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno39233580) {
        // lastPeriod 1 with TimeUnit.HOURS sets a one-hour expiry period for the stored value.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno39233580? {
        return cacheSource.getExpirable(key = cacheKey)
    }
}

/**
 * Maps each DTNO row onto [T] through its primary constructor, matching constructor parameters
 * to columns by the @SerializedName value (or its alternates) of the backing field.
 * Non-String parameters are parsed from the cell with Gson; a missing column gives index -1.
 */
private inline fun <reified T : Any> Gson.buildDataModelFromDtno(dtnoData: DtnoData): List<T> {
    val titleIndexMapping = dtnoData.getTitleIndexMapping()
    val kClass = T::class
    // A type without a primary constructor fails here with IllegalArgumentException.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Making the constructor accessible lets constructor.call below reach a non-public one.
    constructor.isAccessible = true
    val propertyMap = kClass.memberProperties.associateBy { it.name }
    val typeIndexList = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // A mapped field without @SerializedName fails fast, naming the field in the message.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name wins, then alternates are tried in order; with value A absent and
        // alternates B and C, B at column 3 gives index 3.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability and generics, so Long? becomes Long::class for the parse
        // below.
        parameter.type.jvmErasure to index
    }
    return dtnoData.data?.map { row ->
        val args = typeIndexList.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through raw, while other types, such as Long from "42", are parsed by
            // Gson, which returns null for a null input.
            if (type == String::class) value else fromJson(value, type.java)
        }
        // Arguments are passed positionally, in constructor parameter order.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
