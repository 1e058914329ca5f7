/*
 * Fetches one fixed remote data table for the requested stock ids and turns each row into a
 * Dtno109238369, dropping rows that lack a stock id or name. A reflection step first matches each
 * constructor parameter of Dtno109238369Response to a column index, using the @SerializedName name
 * or its alternates. It then builds one response object per row and converts it into the domain
 * model. As a CoroutineBaseRepository it also supplies the cache hooks: a key built from the stock
 * ids, and a cache lifetime that depends on the Taiwan-time hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data.Dtno109238369
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data.Dtno109238369Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno109238369Response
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

class Dtno109238369RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno109238369Request, List<Dtno109238369>>(), Dtno109238369Repository {

    /**
     * Between 18:00 and 21:10 Taiwan time, entries are cached for 10 minutes; at all other times
     * they are cached for 1 hour.
     */
    companion object {
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows any failure from the remote call to
     * the caller.
     */
    override suspend fun getDataFromService(param: Dtno109238369Request): List<Dtno109238369> =
        withContext(dispatcherProvider.compute()) {
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                109238369,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.stockIds.joinToString(";")
            ).getOrThrow()

            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()

            // 利用反射根據宣告的變數名稱找出對應的 Field 取得 Annotation 資料
            val responseKClass = Dtno109238369Response::class
            // A class with no primary constructor cannot be built from row values, so it fails
            // here before any row is read.
            val primaryConstructor = responseKClass.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            primaryConstructor.isAccessible = true

            // Properties are keyed by name so that each constructor parameter can find the field
            // that holds its annotation.
            val memberProperties = responseKClass.memberProperties.associateBy { it.name }

            val parameters =
                primaryConstructor.parameters.mapNotNull { kParameter ->
                    val kType = kParameter.type.jvmErasure

                    // A parameter with no matching backing field is left out of the list of
                    // values.
                    val field = memberProperties[kParameter.name]?.javaField ?: return@mapNotNull null
                    val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary serialized name is tried first, then each alternate in order. If
                    // none matches, the index is -1, so getOrNull yields null and that field gets
                    // no value.
                    val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                        titleIndexMapping[it]
                    } ?: -1

                    kType to index
                }

            val response = (dtnoResponse.data?.map { data ->
                val values = parameters.map { (kType, index) ->
                    val rawValue = data?.getOrNull(index)
                    // String columns are passed through unchanged, while other types are parsed by
                    // Gson from the raw cell text; a null cell gives null.
                    if (kType == String::class) {
                        rawValue
                    } else {
                        gson.fromJson(rawValue, kType.java)
                    }
                }
                // The values follow the order of the constructor parameters, which is why they are
                // spread positionally into call.
                primaryConstructor.call(*values.toTypedArray())
            } ?: emptyList())

            // Missing text fields become "". Numeric text that fails to parse becomes null; for
            // example, "12.5" gives 12.5 and "-" gives null.
            response.mapNotNull {
                if (it.stockId == null || it.stockName == null)
                    return@mapNotNull null
                Dtno109238369(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    selectedTag = it.selectedTag ?: "",
                    annualizedReturnSinceInception = it.annualizedReturnSinceInception?.toDoubleOrNull(),
                    yieldRate = it.yieldRate?.toDoubleOrNull(),
                    dividendFrequency = it.dividendFrequency ?: "",
                    threeMonthReturn = it.threeMonthReturn?.toDoubleOrNull(),
                    oneYearReturn = it.oneYearReturn?.toDoubleOrNull(),
                    totalReturnSinceInception = it.totalReturnSinceInception?.toDoubleOrNull(),
                    yearsEstablished = it.yearsEstablished?.toDoubleOrNull(),
                    assetScale = it.assetScale?.toDoubleOrNull(),
                    expenseRatio = it.expenseRatio?.toDoubleOrNull(),
                    investmentRegion = it.investmentRegion ?: "",
                    englishCode = it.englishCode ?: ""
                )
            }
        }

    /**
     * Uses the same ListOf type as setCacheData, so the entry is read back as the list that was
     * stored.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno109238369>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno109238369::class.java))
    }

    override fun getCacheKey(param: Dtno109238369Request): String {
        // The key comes from the request's stock ids, joined the same way as in the remote call,
        // so only requests for the same stock ids share one cache entry.
        return CacheKeyCollection.DTNO_109238369.getCacheKey(param.stockIds.joinToString(";"))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno109238369>) {
        // Both window edges are set on copies of the current Taiwan-time day, so the comparison
        // uses that day's 18:00 and 21:10.
        val now = getTaiwanTime()

        // Cloning keeps now unchanged, because it is still needed for currentTime.
        val startWindow = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val endWindow = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val currentTime = now.timeInMillis

        // The range includes both ends, so 21:10:00.000 still counts as inside the window. For
        // example, 20:30 gives 600000 ms and 21:11 gives 3600000 ms.
        val expireTimeInMillis = if (currentTime in startWindow..endWindow) {
            // 18:00 ~ 21:10：10 分鐘
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            // 其他時間：1 小時
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // The lifetime is already in milliseconds, so the unit passed with it is MILLISECONDS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno109238369::class.java),
            lastPeriod = expireTimeInMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }
}
