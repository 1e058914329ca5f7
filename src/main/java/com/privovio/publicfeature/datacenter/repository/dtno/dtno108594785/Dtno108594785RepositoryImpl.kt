/*
 * Fetches one fixed dtno dataset, maps each raw row onto Dtno108594785Response by reflection, and
 * converts those into Dtno108594785 items. Column positions come from the server's title row,
 * matched against each field's @SerializedName value or alternates. Results are cached per request
 * keyMap, briefly during an evening Taiwan-time window and for an hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data.Dtno108594785
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data.Dtno108594785Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno108594785Response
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
 * Supplies CoroutineBaseRepository's fetch, cache-key, cache-write and cache-read hooks for this
 * dataset; the dispatcher provider has a default.
 */
internal class Dtno108594785RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno108594785Request, List<Dtno108594785>>(),
    Dtno108594785Repository {


    override suspend fun getDataFromService(param: Dtno108594785Request): List<Dtno108594785> {
        // The network call and the reflective parsing run on the compute dispatcher; getOrThrow
        // turns a failed Result into an exception thrown from here.
        return withContext(dispatcherProvider.compute()) {
            val commodityID = 108594785L
            val params = "SPMode=2;HideDTField=0;DTMode=0;"
            val keyMap = param.keyMap
            val result: DtnoData =
                dtnoRemoteDataSource.getDtno(commodityID, params, keyMap = keyMap).getOrThrow()

            //生成 "真實伺服器回傳的欄位" -> "欄位對應的索引位置" 的 Map
            val eachFieldIndex = result.titleIndexMapping
            //取得所有要取的欄位索引
            val dtnoResponseClass = Dtno108594785Response::class
            // Made accessible so it can be invoked; its parameter order fixes the order of the
            // values built below.
            val constructor = requireNotNull(dtnoResponseClass.primaryConstructor).apply {
                isAccessible = true
            }

            val dtnoResponseProperties = dtnoResponseClass.memberProperties
            val eachPropertyName = dtnoResponseProperties.associateBy { it.name }

            // Pairs each constructor parameter that has a backing field with its erased class and
            // a column index, trying the @SerializedName value, then each alternate in turn, then
            // -1. A field without @SerializedName aborts the fetch with IllegalArgumentException.
            constructor.parameters.mapNotNull { kParameter ->
                val kProperty = eachPropertyName[kParameter.name]
                kProperty?.let {
                    //取得欄位的SerializedName，
                    val field = it.javaField ?: return@let null

                    val alias = field.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull() ?: throw IllegalArgumentException(
                        "Field ${field.name} not set the @SerializedName."
                    )
                    val fieldIndex = eachFieldIndex[alias.value]
                        ?: alias.alternate.firstNotNullOfOrNull { eachFieldIndex[it] }
                        ?: -1

                    //取得欄位對應第一個欄位，由dtno欄位定義就會知道
                    kParameter.type.jvmErasure to fieldIndex
                }
            }.let { doIndexFieldClass ->
                //取得所有封包資料
                val dataList: List<List<String>?>? = result.data
                //先取得index對應到fieldClass
                dataList?.map { singleDataString ->
                    //取出每個屬性對應的資料
                    val dataArray = doIndexFieldClass.map { (fieldClass, index) ->
                        val dataString = singleDataString?.getOrNull(index)
                        // An index of -1, an index past the row's end, or a null row gives null.
                        // String parameters take the raw text, and other classes go through Gson,
                        // which returns null for null input. For example, a three-cell row with
                        // index 5 yields null.
                        val single = if (fieldClass == String::class) {
                            dataString
                        } else {
                            gson.fromJson(dataString, fieldClass.java)
                        }
                        single
                    }
                    // Values go in by position, giving one response object per row; a null data
                    // list ends as an empty result.
                    constructor.call(*dataArray.toTypedArray())
                }
            }.orEmpty().map {
                // Only these four fields are carried into the domain model.
                Dtno108594785(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    category = it.category,
                    tag = it.tag
                )
            }
        }
    }


    /**
     * Requests with equal keyMaps share one cache entry.
     */
    override fun getCacheKey(param: Dtno108594785Request): String {
        val keyMap = param.keyMap
        return CacheKeyCollection.DTNO_108594785.getCacheKey(keyMap)
    }


    /**
     * 台北時間 18:00 至 21:10 之間快取 10 分鐘，其餘時間快取 1 小時
     *
     * @param cacheKey
     * @param data
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno108594785>) {
        // Both bounds are cloned from one Taiwan-time Calendar, so they share today's date and the
        // current time stays unmodified.
        val timeMillis = getTaiwanTime()

        val start1 = (timeMillis.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val start2 = start1.timeInMillis

        val end1 = (timeMillis.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end2 = end1.timeInMillis
        val now2 = timeMillis.timeInMillis
        // The window is inclusive at both ends: at 19:30 the lifetime is 600,000 ms, and at 21:11
        // or 17:59 it is 3,600,000 ms.
        val cacheTime = if (start2 <= now2 && now2 <= end2) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // Uses the same ListOf element type that getCachedData reads with.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno108594785::class.java),
            lastPeriod = cacheTime,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno108594785>? {
        return cacheSource.getExpirable<List<Dtno108594785>>(cacheKey, ListOf(Dtno108594785::class.java))
    }


    /**
     * Bounds of the short-cache window in Taiwan time, and the two lifetimes that setCacheData
     * chooses between.
     */
    private companion object {
        const val REFRESH_WINDOW_START_HOUR = 18
        const val REFRESH_WINDOW_END_HOUR = 21
        const val REFRESH_WINDOW_END_MINUTE = 10
        const val DEFAULT_CACHE_HOURS = 1L
        const val WINDOW_CACHE_MINUTES = 10L
    }
}
