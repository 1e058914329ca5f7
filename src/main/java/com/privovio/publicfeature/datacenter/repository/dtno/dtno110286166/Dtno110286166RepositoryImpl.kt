/*
 * Fetches one remote data table, turns each of its rows into a typed response object through
 * reflection, and maps those into domain items with empty-string defaults and parsed dates. The
 * column for each constructor parameter is found by matching the field's @SerializedName value, or
 * one of its alternates, against the response's title-to-index mapping. Fetching, key lookup and
 * cache reads and writes are the base repository's hooks. The cache lifetime is chosen when data
 * is stored: it is short during an evening refresh window and longer at other times.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno110286166

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110286166.data.Dtno110286166
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno110286166Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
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

internal class Dtno110286166RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno110286166>>(), Dtno110286166Repository {

    /**
     * Runs on the compute dispatcher. A failed remote call is rethrown by getOrThrow, so no
     * partial list is returned on error.
     */
    override suspend fun getDataFromService(): List<Dtno110286166> = withContext(dispatcherProvider.compute()) {
        val rawResponse = dtnoRemoteDataSource.getDtno(
            dtno = 110286166,
            "OrderFlds=28|D,40|D,8|D;SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()
        // 欄位名稱對應的索引位置
        val findIndexRule = rawResponse.titleIndexMapping

        // 取得 data class 建構
        val constructor = Dtno110286166Response::class.primaryConstructor
            ?: throw IllegalArgumentException("Required value was null.")
        // Lets the primary constructor be called reflectively even if it is not public.
        constructor.isAccessible = true

        // 取得所有需要的欄位
        val allFields = Dtno110286166Response::class
            .memberProperties
            .associateBy { it.name }

        // 建立建構子需要的參數型態與位置的結果
        val constructList = constructor.parameters
            .mapNotNull { parameter ->
                val field = allFields[parameter.name] ?: return@mapNotNull null
                // A parameter with no matching property or no backing Java field is left out of
                // constructList.
                val property = field.javaField ?: return@mapNotNull null
                // @SerializedName annotation name.
                val keyName = property
                    .annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?.value
                    ?: throw IllegalArgumentException("Field ${property.name} not set the @SerializedName.")
                // The alternate names are tried only when the primary @SerializedName key has no
                // column.
                val replacementName = property
                    .annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?.alternate
                    .orEmpty()
                // The primary name wins; otherwise the first alternate with a column is used. If
                // nothing matches, the index is -1, getOrNull returns null for it, and the
                // argument becomes null. Example: if key "A" is missing and alternates ["B","C"]
                // map to 3 and 5, the index is 3.
                val index = findIndexRule[keyName] ?: replacementName.firstNotNullOfOrNull { findIndexRule[it] } ?: -1
                // The pairs stay in constructor parameter order, which the spread into
                // constructor.call below depends on.
                parameter.type.jvmErasure to index
            }
        // If the response has no data, the chain ends in orEmpty and yields an empty list.
        rawResponse
            .data
            ?.map { row ->
                // 配置每一個欄位正確的位置
                val parameter = constructList
                    .map { (kClass, index) ->
                        // kClass: 建構子需要的參數型態
                        // index: 該值屬於該列的哪個位置
                        // content: 取出該值的真實內容
                        val content = row?.getOrNull(index)
                        // String parameters take the raw cell text. Other types are parsed from
                        // that text by Gson, which returns null when the content is null.
                        if (kClass == String::class) {
                            content
                        } else {
                            gson.fromJson(content, kClass.java)
                        }
                    }
                // 把所有參數傳入 data class 最後組裝成需要的 data object
                constructor.call(*parameter.toTypedArray())
            }
            ?.let { response ->
                response.map {
                    // Null text fields become "". The four date fields are parsed with the
                    // yyyyMMdd pattern and stay null when the source value is null.
                    Dtno110286166(
                        id = it.id.orEmpty(),
                        name = it.name.orEmpty(),
                        year = it.year.orEmpty(),
                        serialNumber = it.serialNumber.orEmpty(),
                        stockId = it.stockId.orEmpty(),
                        fundChineseName = it.fundChineseName.orEmpty(),
                        trackingMethod = it.trackingMethod.orEmpty(),
                        status = it.status.orEmpty(),
                        approvalEffectiveDate = it.approvalEffectiveDate?.tryToParseToTaiwanTime(pattern = PATTERN),
                        category = it.category.orEmpty(),
                        additionalTimes = it.additionalTimes.orEmpty(),
                        totalApplicationAmount = it.totalApplicationAmount.orEmpty(),
                        fundraisingStartDate = it.fundraisingStartDate?.tryToParseToTaiwanTime(pattern = PATTERN),
                        fundraisingEndDate = it.fundraisingEndDate?.tryToParseToTaiwanTime(pattern = PATTERN),
                        issuePrice = it.issuePrice.orEmpty(),
                        listingDate = it.listingDate?.tryToParseToTaiwanTime(pattern = PATTERN),
                        investmentWebsite = it.investmentWebsite.orEmpty(),
                        fundraisingAnnouncement = it.fundraisingAnnouncement.orEmpty(),
                    )
                }
            }
            .orEmpty()
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_110286166.getCacheKey()

    /**
     * Reads the list back with ListOf, so its element type survives deserialization.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno110286166>? {
        return cacheSource.getExpirable<List<Dtno110286166>>(
            key = cacheKey,
            type = ListOf(Dtno110286166::class.java),
        )
    }

    /**
     * Stores the list with a lifetime that depends on the current Taiwan time, so entries written
     * during the refresh window expire sooner.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno110286166>) {
        val todayCalendar = taiwanTime
        // Each bound is built on a clone, so setting fields never changes todayCalendar, which the
        // comparison below still reads.
        val startTime = (todayCalendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endTime = (todayCalendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // 現在是否在 18:00-21:10 的資料刷新區間？
        val cacheTimeMillis = if (startTime <= todayCalendar.timeInMillis && todayCalendar.timeInMillis <= endTime) {
            // Both bounds are inclusive. Example: a save at 19:30 falls in 18:00–21:10 and gets 10
            // minutes, while a save at 21:11 gets 1 hour.
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno110286166::class.java),
            lastPeriod = cacheTimeMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * The window bounds are hour and minute values on the same day. A window that crosses midnight
     * would give an end before the start, and then no time would match.
     */
    companion object {
        private const val PATTERN = "yyyyMMdd"
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
