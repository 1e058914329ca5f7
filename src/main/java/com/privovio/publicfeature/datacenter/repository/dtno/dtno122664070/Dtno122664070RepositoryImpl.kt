/*
 * Fetches one stock's rows from the remote DTNO data source, converts them to Dtno122664070 items,
 * and stores them in the cache with an expiry that depends on the current Taiwan time. Each cell
 * is matched to a field of Dtno122664070Response by the column title named in that field's
 * @SerializedName, and the response object is built by reflection. Rows are then mapped to the
 * domain type. The overrides give CoroutineBaseRepository its cache key, service fetch and cache
 * read and write steps.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data.Dtno122664070
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data.Dtno122664070Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122664070Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno122664070RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno122664070Request, List<Dtno122664070>>(),
    Dtno122664070Repository {

    /**
     * The key depends only on stockId, so every request for the same stock shares one cached list.
     */
    override fun getCacheKey(param: Dtno122664070Request): String {
        return CacheKeyCollection.DTNO_122664070.getCacheKey(param.stockId)
    }


    /**
     * Runs on the compute dispatcher; getOrThrow turns a failed remote result into a thrown
     * exception instead of an empty list.
     */
    override suspend fun getDataFromService(param: Dtno122664070Request): List<Dtno122664070> =
        withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 122664070,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9AX;",
                param.stockId
            ).getOrThrow()
            val title2IndexMapping = response.getTitleIndexMapping()

            // 依建構子參數的 @SerializedName 對應欄位標題，取得各參數型別與資料欄位索引
            val responseClass = Dtno122664070Response::class
            // Throws IllegalArgumentException if the response class has no primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Allows the reflective call below even when the constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Yields one (erased class, column index) pair per constructor parameter, in parameter
            // order, so the argument list lines up with constructor.call; parameters with no
            // backing field are dropped.
            val fieldParameterList = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A backed field without @SerializedName fails the whole fetch with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name, then each alternate in declared order; with no matching
                // title the index is -1, which getOrNull later turns into a null cell.
                val index = title2IndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { title2IndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // Null data gives an empty list; a null row or a missing column gives a null argument
            // for that parameter.
            response.data
                .orEmpty()
                .map { dtnoDataRow ->
                    val arguments = fieldParameterList.map { (type, index) ->
                        val value = dtnoDataRow?.getOrNull(index)
                        // String parameters take the raw cell text, and every other type is parsed
                        // by Gson, which returns null for a null cell.
                        if (type == String::class) value else gson.fromJson(value, type.java)
                    }
                    constructor.call(*arguments.toTypedArray())
                }.mapNotNull { it.toDtno122664070() }
        }

    /**
     * Rows without a date are dropped; a numeric text that fails to parse becomes null instead of
     * failing the row.
     */
    private fun Dtno122664070Response.toDtno122664070(): Dtno122664070? {
        return Dtno122664070(
            date = date ?: return null,
            activeEtfHoldingCount = activeEtfHoldingCount?.toLongOrNull(),
            activeEtfHoldingMarketValue = activeEtfHoldingMarketValue?.toDoubleOrNull(),
            activeEtfMarketValueRatio = activeEtfMarketValueRatio?.toDoubleOrNull()
        )
    }

    /**
     * 以當前台灣時間判斷快取時效；
     * 若落在 18:00 至 21:10 之間，快取 10 分鐘；
     * 其餘時段快取 1 小時。
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno122664070>) {
        val taiwanTime = getTaiwanTime()
        // The Calendar is cloned so that both window bounds fall on the same day as the current
        // time and taiwanTime itself is not changed.
        val startOfWindow = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endOfWindow = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val currentTimeInMillis = taiwanTime.timeInMillis
        // Both ends are inclusive, so 18:00:00.000 through 21:10:00.000 gets 600,000 ms, while
        // 21:10:01 gets 3,600,000 ms.
        val maxAge = if (currentTimeInMillis in startOfWindow..endOfWindow) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // maxAge is already in milliseconds, which matches the MILLISECONDS unit passed here.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno122664070::class.java),
            lastPeriod = maxAge,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno122664070>? {
        // Reads with the same key and ListOf element type that setCacheData writes with.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno122664070::class.java)
        )
    }

    companion object {
        /**
         * 短時間快取窗口的開始時間（18:00）。
         */
        private const val REFRESH_WINDOW_START_HOUR = 18

        /**
         * 21:10 為短期 refresh 窗口的結束點。超過就回到 1 小時的快取策略。
         */
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10

        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
