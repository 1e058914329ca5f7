/*
 * Fetches the DTNO 122393137 table and turns each row into a Dtno122393137Response by reflection,
 * matching constructor parameters to column titles through their @SerializedName names. Each
 * response is then narrowed to a Dtno122393137. The column layout is worked out once per fetch and
 * applied to every row. Cached lists are kept under one fixed key, with a lifetime chosen from
 * Taiwan time when they are written.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122393137

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122393137.data.Dtno122393137
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122393137Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Repository for DTNO 122393137 data.
 * @property dtnoRemoteDataSource data source for the DTNO query.
 * @property cacheSource data source for caching.
 * @property dispatcherProvider provides the coroutine dispatcher.
 */
class Dtno122393137RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno122393137>>(),
    Dtno122393137Repository {

    override suspend fun getDataFromService(): List<Dtno122393137> {
        return withContext(dispatcherProvider.compute()) {
            // A failed remote Result is rethrown by getOrThrow, so errors leave this method as
            // exceptions rather than as an empty list.
            val result = dtnoRemoteDataSource.getDtno(
                122393137L,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // Column titles are looked up in this mapping to find each field's position inside a
            // row.
            val dtnoDataMapping = result.getTitleIndexMapping()
            val kClass = Dtno122393137Response::class
            // Setting isAccessible lets the constructor be called through reflection even if it is
            // not public.
            val kFunction = requireNotNull(kClass.primaryConstructor).apply { isAccessible = true }
            // Pairs are built in constructor-parameter order, which is the order the spread call
            // below needs. Each pair holds the parameter's erased class and its column index.
            val valueTypeWithIndex = kClass.memberProperties.associateBy {
                it.name
            }.let { kPropertyMap ->
                kFunction.parameters.mapNotNull { kParameter ->
                    val kProperty = kPropertyMap[kParameter.name] ?: return@mapNotNull null
                    val javaField = kProperty.javaField ?: return@mapNotNull null
                    val valueIndex =
                        when (val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                            // Every mapped constructor field must carry @SerializedName, and one
                            // without it aborts the whole fetch.
                            null -> throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                            else -> {
                                // The main name is tried before the alternates. If no name
                                // matches, -1 makes getOrNull return null, so that field gets
                                // null.
                                dtnoDataMapping[serializedName.value]
                                    ?: serializedName.alternate.firstNotNullOfOrNull {
                                        dtnoDataMapping[it]
                                    } ?: -1
                            }
                        }
                    kParameter.type.jvmErasure to valueIndex
                }
            }
            (result.data?.map { dataList ->
                val values = valueTypeWithIndex.map { (kclass, valueIndex) ->
                    val targetValue = dataList?.getOrNull(valueIndex)
                    // Strings are passed through unchanged, other types are parsed with Gson, and
                    // a null cell stays null.
                    if (kclass == String::class) {
                        targetValue
                    } else {
                        gson.fromJson(targetValue, kclass.java)
                    }
                }
                // A row whose list is null yields all-null arguments.
                kFunction.call(*values.toTypedArray())
            } ?: emptyList()).map {
                // Example: a volume of "1200" gives 1200L, while "abc" or a missing cell gives
                // null. A missing id or name becomes an empty string.
                Dtno122393137(
                    stockId = it.stockId.orEmpty(),
                    stockName = it.stockName ?: "",
                    volume = it.volume?.toLongOrNull()
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_122393137.getCacheKey()
    }

    /**
     * Uses the same ListOf type descriptor as the write in setCacheData, so the stored list reads
     * back as Dtno122393137 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno122393137>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno122393137::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno122393137>) {
        val now = getTaiwanTime()
        // Both bounds are set on clones, which keeps today's date and leaves now itself unchanged.
        val startTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val nowMillis = now.timeInMillis
        // The window is inclusive, from 18:00:00 to 21:10:00 on today's Taiwan-time date.
        val isInRefreshWindow = nowMillis in startTime..endTime
        // Example: saving at 19:30 gives 600000 ms, while saving at 21:11 or at 09:00 gives
        // 3600000 ms.
        val durationMillis = if (isInRefreshWindow) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno122393137::class.java),
            lastPeriod = durationMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Bounds and lifetimes for setCacheData: 10-minute entries inside the evening window and
     * 1-hour entries at all other times.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
