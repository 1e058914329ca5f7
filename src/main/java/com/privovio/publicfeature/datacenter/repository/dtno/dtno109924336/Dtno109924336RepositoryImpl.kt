/*
 * Fetches one commodity's trading-suspension records from a remote dataset, turns the raw string
 * table into models, and caches the list with an expiry that depends on Taiwan clock time.
 * getDataFromService asks the remote source for the dataset and matches column titles to fields of
 * the response class through their SerializedName annotations. It builds response objects by
 * reflection and keeps only rows whose required fields are present. getCacheKey, setCacheData and
 * getCachedData share one key scheme and one ListOf type descriptor, so what is written can be
 * read back as the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data.Dtno109924336
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data.Dtno109924336Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno109924336Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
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
import kotlin.jvm.java

/**
 * Parsing runs on dispatcherProvider.compute(). The default provider is DefaultDispatcherProvider,
 * and another one can be injected.
 */
class Dtno109924336RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno109924336Request, List<Dtno109924336>>(), Dtno109924336Repository {
    /**
     * 從 API request 資料
     *
     * @param param 取得資料需要的參數
     * @return 取得的結果
     */
    override suspend fun getDataFromService(param: Dtno109924336Request): List<Dtno109924336> =
        withContext(dispatcherProvider.compute()) {
            // Only the commodity id changes between requests, and every other query setting is
            // fixed. getOrThrow rethrows a failed fetch, so the failure leaves getDataFromService
            // instead of yielding an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                109924336L,
                "AssignID=${param.commodityId};MTPeriod=4;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M99P;"
            ).getOrThrow()

            // 取得標題和索引對應
            val map = response.getTitleIndexMapping()
            // 使用 Kotlin Reflection 動態把對應到的 key value 轉換成物件，並轉換成資料模型
            fun transform(): List<Dtno109924336Response> {
                // 取得 data class 主建構子，沒有時拋出 IllegalArgumentException
                val constructor = requireNotNull(Dtno109924336Response::class.primaryConstructor)
                // 必須設定為可存取
                constructor.isAccessible = true
                // 取得所有屬性的名稱和 KProperty 物件對應
                val propertyMap = Dtno109924336Response::class.memberProperties.associateBy { it.name }
                // 取得建構子所有（KParameters）的引數
                val arrayForConstructor = constructor.parameters.mapNotNull {
                    // KParameter.name 指的是主建構子的名稱
                    val condition = it.name?.let { name ->
                        propertyMap[name]
                    } ?: return@mapNotNull null
                    // KProperty 有對應到 var / val 而 defaultField 才會有值
                    val javaField = condition.javaField ?: return@mapNotNull null
                    // 以欄位的 SerializedName 對應 API 的標題
                    val serializedName =
                        (javaField.annotations.find { it is SerializedName } as? SerializedName)
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // 找 Title (SerializedName.value) 這個東西
                    val index = map[serializedName.value]
                    // 沒找到就找是否有符合 SerializedName.alternate
                        ?: serializedName.alternate.firstNotNullOfOrNull { map[it] }
                        ?: -1
                    // 建構子的參數，（KType, KeyValue）
                    it.type.jvmErasure to index
                }

                // Each row becomes an argument array in constructor-parameter order. A title that
                // is absent gets index -1, and getOrNull then returns null for it. For example, a
                // row ["2024", "2330"] has no cell at -1, so that argument is null. A null data
                // table yields an empty list.
                return response.data?.map { row ->
                    arrayForConstructor.map { (type, index) ->
                        // Api 取得的資料皆為字串，非字串型別使用 gson 來解析。
                        val unknown: String? = row?.getOrNull(index)
                        // 所有為解析成功的資料，一律使用 null，所以為最後過濾用。
                        if (type == String::class) {
                            // String parameters receive the raw cell unchanged, null included.
                            unknown
                        } else {
                            // Other types are parsed by Gson. A null cell stays null, because Gson
                            // returns null for null input.
                            gson.fromJson(unknown, type.java)
                        }
                    }.toTypedArray() // 為了符合 call 的引數格式，使用 toTypedArray（* operator）。
                }.orEmpty().map {
                    // The spread array must match the primary constructor's parameter count and
                    // types, or call throws.
                    constructor.call(*it)
                }
            }

             // A row is dropped if year, stockId, stockName, category, the suspension start date,
             // the resumption date or lastBuyBackDate is null. The numeric fields never drop a
             // row: "1.5" becomes 1.5, while "abc" or null becomes null.
             transform().mapNotNull { response ->
                 Dtno109924336(
                     year = response.year ?: return@mapNotNull null,
                     stockId = response.stockId ?: return@mapNotNull null,
                     stockName = response.stockName ?: return@mapNotNull null,
                     category = response.category ?: return@mapNotNull null,
                     tradingSuspensionStartDate = response.tradingSuspensionStartDate ?: return@mapNotNull null,
                     tradingResumptionDate = response.tradingResumptionDate ?: return@mapNotNull null,
                     splitRatio = response.splitRatio?.toDoubleOrNull(),
                     openingAuctionReference = response.openingAuctionReference?.toDoubleOrNull(),
                     lastBuyBackDate = response.lastBuyBackDate ?: return@mapNotNull null,
                     preSplitUnits = response.preSplitUnits?.toDoubleOrNull(),
                     postSplitUnits = response.postSplitUnits?.toDoubleOrNull(),
                 )
             }
        }

    /**
     * 取得 cache key
     *
     * @param param 取得資料需要的參數
     * @return 快取資料用的 key
     */
    override fun getCacheKey(param: Dtno109924336Request): String {
        // The key depends only on commodityId, so every request for the same commodity shares one
        // cache entry.
        return CacheKeyCollection.DTNO_109924336.getCacheKey(param.commodityId)
    }

    @Suppress("UNCHECKED_CAST")
    /**
     * 把資料放到快取
     *
     * @param cacheKey 資料存取的key
     * @param data 要存取的資料
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno109924336>) {
        // get taiwan calendar
        val calendar = taiwanTime

        // define refresh data start point, specific time 18:00
        val startTime = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // define refresh data end point, specific time 21:10
        val endTime = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // The window bounds were set on clones, so calendar still holds the current Taiwan time
        // here. The range check includes both 18:00:00.000 and 21:10:00.000.
        val now = calendar.timeInMillis

        // in 18:00 ~ 21:10 save 10 min cache, otherwise 1 hour
        val expiredTime = if (now in startTime..endTime) {
            // Inside the window, for example at 19:30, entries live 10 minutes, which is 600000
            // ms.
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            // Outside the window, for example at 21:11 or 09:00, entries live 1 hour, which is
            // 3600000 ms.
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // The lifetime is already in milliseconds, so timeUnit must stay MILLISECONDS. The ListOf
        // descriptor has to match the one used in getCachedData.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno109924336::class.java),
            lastPeriod = expiredTime,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCachedData(cacheKey: String): List<Dtno109924336>? {
        // Reads with the same key and ListOf descriptor that setCacheData writes with, so the
        // stored entry maps back to List<Dtno109924336>.
        return cacheSource.getExpirable<List<Dtno109924336>>(
            key = cacheKey,
            type = ListOf(Dtno109924336::class.java)
        )
    }

    /**
     * Together these define an 18:00–21:10 window, with a 10-minute cache inside it and a 1-hour
     * cache at all other times. Changing the hours or the minute moves the window that
     * setCacheData checks.
     */
    companion object {
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
