/*
 * Fetches the remote table for DTNO 108904548, turns each row into a Dtno108904548 record and
 * caches the list with an expiry that depends on the Taiwan time of day. getDataFromService reads
 * the table's column titles and matches them to the `@SerializedName` keys of
 * Dtno108904548Response. It then builds one response object per row by reflection and converts its
 * string fields into doubles and dates. getCacheKey, getCachedData and setCacheData give the base
 * repository a fixed key and a typed list for reading and writing the cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904548

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108904548.data.Dtno108904548
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno108904548Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.withContext

class Dtno108904548RepositoryImpl(

    private val dtnoRemoteDataSource: DtnoRemoteDataSource,

    private val gson: Gson,

    private val cacheSource: CacheSource,

    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,

    ) : CoroutineNoArgumentBaseRepository<List<Dtno108904548>>(),
    Dtno108904548Repository {

    companion object {
        /** 排程時段內的快取 TTL（分鐘） */
        private const val WINDOW_CACHE_MINUTES = 10L
        /** 排程時段以外的快取 TTL（小時） */
        private const val DEFAULT_CACHE_HOURS = 1L

        /**
         * Together these bound a daily window from 18:00:00 to 21:10:00 on the same calendar day,
         * in which cached data expires sooner.
         */
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10

        /**
         * Date format for the fund listing date, e.g. "20230115".
         */
        private const val PATTERN = "yyyyMMdd"
    }

    /**
     * Runs on the compute dispatcher. Columns are located by title rather than position, so a
     * column reordering on the remote side still maps correctly.
     */
    override suspend fun getDataFromService() = withContext(dispatcherProvider.compute()) {

        val data = dtnoRemoteDataSource.getDtno(
            dtno = 108904548,
            "SPMode=2;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        val titleIndexMapping = data.getTitleIndexMapping()
        // The constructor is called positionally later, so its parameter order decides the order
        // of the argument list built below.
        val primaryConstructor = Dtno108904548Response::class.primaryConstructor
            ?: throw IllegalArgumentException("Required value was null.")
        // Allows call to succeed even if the constructor is not public.
        primaryConstructor.isAccessible = true
        // Properties keyed by name let each constructor parameter reach its backing field, where
        // the `@SerializedName` annotation sits.
        val fields = Dtno108904548Response::class.memberProperties.associateBy { it.name }

        // 取得每個參數對應的 KClass 及要取用的欄位 index
        val argDetails: List<Pair<KClass<*>, Int>> = primaryConstructor.parameters.mapNotNull { param ->
            // 若找不到對應欄位，直接略過（理論上不會發生）
            val field = fields[param.name]?.javaField ?: return@mapNotNull null

            // 取得 @SerializedName，如果沒有設定就直接丟 IllegalArgumentException
            val serializedName =
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

            // 先用主要 key 查 index，找不到再依序檢查 alternate key
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { alt -> titleIndexMapping[alt] }
                ?: -1

            // 回傳參數的型別與要取用的欄位 index，用於後續組合資料
            param.type.jvmErasure to index
        }

        // A title missing from the response gives index -1, so getOrNull yields null and that
        // constructor argument is null. If the whole data block is null, the result is an empty
        // list.
        val response = data.data?.map { dataRow ->
            val argValues = argDetails.map { (kClass, index) ->
                val value = dataRow?.getOrNull(index)
                // Non-String parameters are parsed from the raw cell text with Gson. String
                // parameters take the text unchanged.
                if (kClass != String::class) {
                    gson.fromJson(value, kClass.java)
                } else {
                    value
                }
            }

            primaryConstructor.call(*argValues.toTypedArray())
        } ?: emptyList()

        // Numeric text that cannot be parsed becomes null instead of failing the whole list. The
        // listing date is parsed with PATTERN in Taiwan time.
        response.map { data ->
            Dtno108904548(
                stockId = data.stockId,
                stockName = data.stockName,

                weeklyReturnPercentage = data.weeklyReturnPercentage?.toDoubleOrNull(),
                totalReturnPercentageSinceInception = data.totalReturnPercentageSinceInception?.toDoubleOrNull(),
                fundListingDate = data.fundListingDate?.tryToParseToTaiwanTime(PATTERN),
                dividendYieldPercentage = data.dividendYieldPercentage?.toDoubleOrNull(),
                dividendFrequency = data.dividendFrequency,
                assetScaleBillion = data.assetScaleBillion?.toDoubleOrNull(),
                internalExpensePercentage = data.internalExpensePercentage?.toDoubleOrNull(),
                latestManagementFeePercentage = data.latestManagementFeePercentage?.toDoubleOrNull(),
                latestCustodyFeePercentage = data.latestCustodyFeePercentage?.toDoubleOrNull(),
                investmentRegion = data.investmentRegion,
                investmentStrategy = data.investmentStrategy,

            )
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_108904548.getCacheKey()

    /**
     * The ListOf type token tells the cache how to deserialize the stored list back into
     * Dtno108904548 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno108904548>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno108904548::class.java))


    /**
     * The TTL is chosen at write time. A write at 19:30 falls in the window and lives 10 minutes.
     * A write at 21:15 or 09:00 lives 1 hour. Both bounds are inclusive, so a write at exactly
     * 21:10:00.000 still gets 10 minutes.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno108904548>) {
        val now = getTaiwanTime()
        // Each bound is set on a clone, so setting the hour and minute does not change now, which
        // is still needed for current.
        val start = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val end = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val current = now.timeInMillis
        val isInWindow = current in start..end
        val ttl = if (isInWindow) WINDOW_CACHE_MINUTES.minutes else DEFAULT_CACHE_HOURS.hours
        // The TTL is converted to whole milliseconds so one TimeUnit fits both the minute and the
        // hour case.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno108904548::class.java),
            lastPeriod = ttl.inWholeMilliseconds,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }
}
