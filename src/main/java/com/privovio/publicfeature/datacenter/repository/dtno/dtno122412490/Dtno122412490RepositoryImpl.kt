/*
 * Fetches DTNO table 122412490 from the remote data source and turns each row into a
 * Dtno122412490Response by matching the constructor parameters' @SerializedName names to column
 * titles. It then converts the responses into Dtno122412490 items and drops any item that lacks a
 * date or a stock id. getDtnoData delegates to the inherited getData. getDataFromService,
 * getCacheKey, setCacheData and getCachedData are the overrides this class supplies. Cached lists
 * expire after 10 minutes between 18:00 and 21:10 Taiwan time, and after one hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122412490

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122412490.data.Dtno122412490
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122412490Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno122412490RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno122412490>>(), Dtno122412490Repository {
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }

    override suspend fun getDtnoData(): Result<List<Dtno122412490>> = getData()

    override suspend fun getDataFromService(): List<Dtno122412490> =
        withContext(dispatcherProvider.compute()) {
            val apiResult = dtnoRemoteDataSource.getDtno(
                122412490L,
                "SPMode=0;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            )
            // getOrThrow rethrows a remote failure, so the exception leaves getDataFromService and
            // no list is produced.
            val data = apiResult.getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno122412490Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets constructor.call work even when the primary constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Each constructor parameter is paired with its type and the column index found through @SerializedName
            val parameterColumns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException here and fails
                // the whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate that appears in the titles. For
                // example, alternates ["a","b"] with only "b" among the titles use b's index. With
                // no match the index is -1, so getOrNull later yields null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every column.
            val responses = data.data?.map { row ->
                val arguments = parameterColumns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed through as text. Other types are parsed by Gson
                    // from the cell text, for example "12" to 12 for an Int. A null cell stays
                    // null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // The arguments are spread in the same order as constructor.parameters, because
                // mapNotNull keeps the parameter order.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            responses.mapNotNull { response ->
                val date = response.date
                val stockId = response.stockId

                // A row missing either key field is dropped from the result instead of failing the
                // list.
                if (date == null || stockId == null) {
                    null
                } else {
                        Dtno122412490(
                        date = date,
                        stockId = stockId,
                        stockName = response.stockName,
                        todayFocusStock = response.todayFocusStock?.toIntOrNull(),
                        changeMarketValue = response.changeMarketValue?.toDoubleOrNull(),
                        buyCount = response.buyCount?.toIntOrNull(),
                        sellCount = response.sellCount?.toIntOrNull(),
                        tag = response.tag,
                        holdingChange = response.holdingChange?.toDoubleOrNull(),
                        holdingChangeRate = response.holdingChangeRate?.toDoubleOrNull()
                    )
                }
            }
        }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_122412490.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno122412490>) {
        val now = getTaiwanTime()
        // The Calendar is cloned so now stays unchanged, and both bounds fall on the same calendar
        // day as now.
        val refreshStart = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val refreshEnd = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val nowMillis = now.timeInMillis
        // The range is inclusive. At 20:30 or exactly 21:10:00.000 the cache lasts 10 minutes. At
        // 17:59 or 21:11 it lasts one hour.
        val expiredTime = if (nowMillis in refreshStart..refreshEnd) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // expiredTime is already in milliseconds, which matches timeUnit.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno122412490::class.java),
            lastPeriod = expiredTime,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno122412490>? {
        // The same ListOf type token as in setCacheData lets the stored list read back with
        // Dtno122412490 elements.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno122412490::class.java)
        )
    }
}
