/*
 * Fetches one dtno data set from the remote source and turns each table row into a response object
 * by reflection. Those objects are then mapped into Dtno82189527 items, with blank strings for
 * missing text and null for missing or non-numeric numbers. The class fills in the base
 * repository's fetch and cache hooks. Cached lists are stored under one fixed key, with a lifetime
 * chosen from the current Taiwan clock time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82189527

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82189527.data.Dtno82189527
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82189527Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno82189527RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno82189527>>(),
    Dtno82189527Repository {

    override suspend fun getDataFromService(): List<Dtno82189527> {
        // Parsing and reflection run on the compute dispatcher; getOrThrow rethrows a failed
        // remote result instead of yielding an empty list.
        return withContext(dispatcherProvider.compute()) {
            dtnoRemoteDataSource
                .getDtno(
                    82189527L,
                    "GroupFlds=-1|G,-2|G,17|G|D,8|G;SPMode=2;HideDTField=0;DTMode=0;"
                )
                .getOrThrow()
                .parse<Dtno82189527Response>(gson)
                .map {
                    // Text columns fall back to an empty string. Numeric columns arrive as text,
                    // so "7.5" becomes 7.5 while an absent value or "abc" becomes null.
                    Dtno82189527(
                        it.stockId.orEmpty(),
                        it.stockName.orEmpty(),
                        it.annualizedRateOfReturn?.toDoubleOrNull(),
                        it.yearsOfEstablishment?.toDoubleOrNull(),
                    )
                }
        }
    }

    /**
     * The key is fixed, so every call reads and writes the same cache entry.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_82189527.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno82189527>? {
        // The ListOf element type must match the one used in setCacheData so that the stored list
        // reads back as Dtno82189527 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno82189527::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82189527>) {
        val now = getTaiwanTime()

        // Cloning keeps now unchanged while this copy is set to today's 18:00:00.000.
        val startTimeCal = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startTime = startTimeCal.timeInMillis

        // This copy becomes the same day's 21:10:00.000, which is included in the window.
        val endTimeCal = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endTime = endTimeCal.timeInMillis

        val currentTime = now.timeInMillis

        val isInWindow = startTime <= currentTime && currentTime <= endTime

        // Both ends are inclusive. At 19:30 the entry lives 10 minutes, while at 21:11 or 17:59 it
        // lives 1 hour.
        val cacheExpiryMillis = if (isInWindow) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno82189527::class.java),
            cacheExpiryMillis,
            TimeUnit.MILLISECONDS
        )
    }

    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}

/**
 * Maps each row of the dtno data onto [T]'s primary constructor, matching constructor
 * parameters to columns through the fields' @SerializedName value or alternates.
 */
private inline fun <reified T : Any> DtnoData.parse(gson: Gson): List<T> {
    // Maps each column title to its index and is looked up by each field's serialized name.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertyMap = kClass.memberProperties.associateBy { it.name }
    // Builds one pair of erased parameter class and column index per constructor parameter, in
    // declaration order, which is the order constructor.call expects.
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // Every field behind a constructor parameter must carry @SerializedName, otherwise parsing
        // throws IllegalArgumentException.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then the alternates in order. If no title matches, the
        // index is -1, which makes getOrNull below return null.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list yields an empty result, and a null row yields null for every argument.
    return data?.map { row ->
        val args = typeIndexPairs.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through unchanged. Other types parse the cell text with Gson, so "3.2"
            // becomes 3.2 for a Double, and a null cell stays null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
