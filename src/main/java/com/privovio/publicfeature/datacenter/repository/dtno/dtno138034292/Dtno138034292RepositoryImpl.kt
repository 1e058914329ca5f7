/*
 * Fetches the active-ETF statistics rows for one stock from the remote dtno source and turns each
 * raw string row into a response object by matching its @SerializedName values against the column
 * titles through reflection. Rows without a date are dropped, and the holding count is parsed into
 * a number. The overrides of CoroutineBaseRepository supply the fetch, a per-stock cache key, and
 * cache storage and lookup. The cache lifetime depends on the Taiwan time of day at the moment the
 * list is stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data.Dtno138034292
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data.Dtno138034292Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno138034292Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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
 * See [com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.Dtno138034292Repository]
 *
 * @param dtnoRemoteDataSource [DtnoRemoteDataSource]
 * @param gson [com.google.gson.Gson]
 */
class Dtno138034292RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno138034292Repository, CoroutineBaseRepository<Dtno138034292Request, List<Dtno138034292>>() {

    companion object {
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
    }


    override suspend fun getDataFromService(param: Dtno138034292Request): List<Dtno138034292> {
        return withContext(dispatcherProvider.compute()) {
            val dtNoCode = 138034292L
            val queryConditions = "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9AX;"
            // getOrThrow rethrows a failed remote call, so the failure leaves getDataFromService
            // as an exception instead of an empty list.
            val remoteData = dtnoRemoteDataSource.getDtno(
                dtNoCode,
                queryConditions,
                param.stockId
            ).getOrThrow()

            // 將欄位名稱和序列順序轉換成欄位 index
            val titleIndexMapping = remoteData.getTitleIndexMapping()

            // A null data body gives an empty list rather than an error.
            val responseList = remoteData.data
                ?.toObjects<Dtno138034292Response>(
                    titleIndexMapping = titleIndexMapping,
                    gson = gson
                ).orEmpty()

            responseList.mapNotNull {
                // Rows without a date are skipped. A count that is not a whole number, such as
                // "12.5" or "", becomes null but the row is kept.
                val date = it.date ?: return@mapNotNull null
                val activeEtfHoldingCount = it.activeEtfHoldingCount?.toLongOrNull()
                Dtno138034292(
                    date = date,
                    activeEtfHoldingCount = activeEtfHoldingCount
                )
            }
        }
    }

    /**
     * 依據 @SerializedName 對應欄位 index，將每列資料轉成 [T] 的主建構子參數
     */
    private inline fun <reified T : Any> List<List<String>?>.toObjects(
        titleIndexMapping: Map<String, Int>,
        gson: Gson
    ): List<T> {
        // The reflection lookups run once per call and are then reused for every row.
        val kClass = T::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = kClass.memberProperties.associateBy { it.name }
        val parameterInfos = constructor.parameters.mapNotNull { parameter ->
            val property = propertiesByName[parameter.name] ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            // Every mapped field must carry @SerializedName, or this throws
            // IllegalArgumentException naming the field.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) { "Field ${javaField.name} not set the @SerializedName." }
            // The primary name is tried first, then the first alternate found among the titles.
            // For example, with titles {"日期":0} and value "日期", the index is 0. When nothing
            // matches, the index is -1, so getOrNull yields null and that argument is passed as
            // null.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        return map { row ->
            val args = parameterInfos.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String parameters receive the raw cell. Other types are parsed by Gson, so a
                // cell "5" becomes 5 for an Int parameter, and a null cell gives null.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments are passed by position, in the order of the constructor parameters.
            constructor.call(*args.toTypedArray())
        }
    }

    override fun getCacheKey(param: Dtno138034292Request): String {
        // There is one cache entry per stock id.
        return CacheKeyCollection.DTNO_138034292.getCacheKey(param.stockId)
    }

    /**
     * - 18:00 ~ 21:10：快取 10 分鐘
     * - 其他時段：快取 1 小時
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno138034292>) {
        val now = getTaiwanTime()

        // Both window bounds are set on clones of now, so they fall on the same date and now
        // itself is left unchanged.
        val windowStart = now.clone() as Calendar
        windowStart.apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val windowEnd = now.clone() as Calendar
        windowEnd.apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // The range is inclusive. At 19:30 the lifetime is 600000 ms, at exactly 21:10:00.000 it
        // is still 600000 ms, and at 21:11 or 17:59 it is 3600000 ms.
        val cacheMillis =
            if (now.timeInMillis in windowStart.timeInMillis..windowEnd.timeInMillis) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }

        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno138034292::class.java),
            lastPeriod = cacheMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads back the list that setCacheData stored under the same key and ListOf type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno138034292>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno138034292::class.java)
        )
    }
}
