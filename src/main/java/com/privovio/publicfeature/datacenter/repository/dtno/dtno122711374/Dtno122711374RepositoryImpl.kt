/*
 * Fetches the DTNO 122711374 table from the remote data source, turns each row into a
 * Dtno122711374Response by matching column titles to its @SerializedName names through reflection,
 * and converts that into typed Dtno122711374 items. getDtnoData delegates to the inherited
 * getData, and this class supplies the hooks it relies on: the service fetch, the cache key, and
 * the cache read and write. Writes to the cache expire after 10 minutes during an evening window
 * in Taiwan time and after 1 hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122711374

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122711374.data.Dtno122711374
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122711374Response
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

/**
 * DTNO: 122711374 資料存取
 */
class Dtno122711374RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno122711374>>(), Dtno122711374Repository {

    /**
     * The window runs from 18:00 to 21:10 and gets a WINDOW_CACHE_MINUTES expiry, while any other
     * time gets DEFAULT_CACHE_HOURS.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }

    override suspend fun getDtnoData(): Result<List<Dtno122711374>> {
        return getData()
    }

    /**
     * Runs on the compute dispatcher, and getOrThrow lets a failed remote result escape from this
     * method as an exception.
     */
    override suspend fun getDataFromService(): List<Dtno122711374> =
        withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 122711374L,
                "SPMode=0;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()

            // Inside this run block, this[...] looks up a column title in titleIndexMapping and
            // returns its column index, or null when the title is absent.
            response.titleIndexMapping
                .run {
                    val kClass = Dtno122711374Response::class
                    val factory = run {
                        // Making the constructor accessible lets constructor.call below build the
                        // response even if the constructor is not public.
                        val constructor = requireNotNull(kClass.primaryConstructor).apply {
                            isAccessible = true
                        }
                        val propertyMap = kClass.memberProperties.associateBy { it.name }
                        // Pairs each constructor parameter that has a property backed by a Java
                        // field with that parameter's erased class and a column index. A field
                        // without @SerializedName throws IllegalArgumentException.
                        val constructorParameterMapping = constructor.parameters.mapNotNull {
                            propertyMap[it.name]?.javaField?.let { javaField ->
                                val annotation =
                                    javaField.annotations.filterIsInstance<SerializedName>()
                                        .firstOrNull() ?: throw IllegalArgumentException(
                                        "Field ${javaField.name} not set the @SerializedName."
                                    )
                                // Tries the primary name first, then the first alternate that is
                                // found, and falls back to -1. For example, if neither "A" nor its
                                // alternates appear as titles, the index is -1, getOrNull(-1)
                                // yields null, and the parameter receives null.
                                val index =
                                    this[annotation.value]
                                        ?: annotation.alternate.firstNotNullOfOrNull { this[it] }
                                        ?: -1
                                it.type.jvmErasure to index
                            }
                        }
                        response.data?.map { dataList ->
                            val params: List<Any?> =
                                constructorParameterMapping.map { (kClassKey, index) ->
                                    val value = dataList?.getOrNull(index)
                                    // String parameters take the raw cell text. Any other type is
                                    // parsed from the cell text by Gson into that class.
                                    when (kClassKey) {

                                        String::class -> value
                                        else -> {
                                            gson.fromJson(value, kClassKey.java)
                                        }
                                    }
                                }
                            // The arguments are passed positionally in the same order as
                            // constructor.parameters, so the params list must line up with that
                            // order.
                            constructor.call(*params.toTypedArray())
                        }
                    }
                    // When response.data is null, factory is null and orEmpty turns the result
                    // into an empty list.
                    factory.orEmpty()
                        .mapNotNull {
                            // Rows without a stockId are dropped. Numeric text that cannot be
                            // parsed becomes null instead of throwing.
                            Dtno122711374(
                                stockId = it.stockId ?: return@mapNotNull null,
                                stockName = it.stockName,
                                date = it.date,
                                holdingShares = it.holdingShares?.toDoubleOrNull(),
                                holdingMarketValue = it.holdingMarketValue?.toDoubleOrNull(),
                                holdingCount = it.holdingCount?.toIntOrNull(),
                                stockWeightRatio = it.stockWeightRatio?.toDoubleOrNull(),
                                stockTotalMarketValue = it.stockTotalMarketValue?.toDoubleOrNull(),
                                dispositionStockNote = it.dispositionStockNote,
                                attentionStockNote = it.attentionStockNote,
                                recentFiveDayChangeRatio = it.recentFiveDayChangeRatio?.toDoubleOrNull()
                            )
                        }
                }
        }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_122711374.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno122711374>) {
        // 取得台灣時間
        val taiwanTime = getTaiwanTime()

        // 18:00 ~ 21:10 之間快取時間較短
        val refreshStart = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Each bound is built on its own clone, so taiwanTime keeps the current instant for the
        // comparison below.
        val refreshEnd = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Both ends are inclusive. For example, at 19:30 the expiry is 600000 ms, while at 21:11
        // or 17:59 it is 3600000 ms.
        val timeUntilRefresh = if (refreshStart <= taiwanTime.timeInMillis && taiwanTime.timeInMillis <= refreshEnd) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // The expiry is already in milliseconds. ListOf carries the element class so that the list
        // can be read back with the same type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            ListOf(Dtno122711374::class.java),
            lastPeriod = timeUntilRefresh,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same key and the same ListOf type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno122711374>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno122711374::class.java)
        )
    }
}
