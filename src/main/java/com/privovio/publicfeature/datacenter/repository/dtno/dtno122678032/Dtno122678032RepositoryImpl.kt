/*
 * Loads the rows of table 122678032 for one stock and range from the remote data source and binds
 * each row to Dtno122678032Response by reflection. It then keeps only rows that have a date, with
 * the closing price parsed to a Double. Each constructor parameter finds its column through its
 * @SerializedName name or alternates, looked up in the title-to-index mapping. Results are cached
 * under a key built from stock id and range. The entry lives 10 minutes between 18:00 and 21:10 of
 * the current day and one hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data.Dtno122678032
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data.Dtno122678032Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122678032Response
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

class Dtno122678032RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno122678032Request, List<Dtno122678032>>(), Dtno122678032Repository {

    override suspend fun getDataFromService(param: Dtno122678032Request): List<Dtno122678032> =
        withContext(dispatcherProvider.compute()) {
            // Only the stock id and the request's range vary; the other query settings are fixed
            // for this table.
            val queries =
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.dtRange};DTOrder=1;MajorTable=M002;"

            val data = dtnoRemoteDataSource.getDtno(
                122678032L,
                queries,
                param.stockId
            ).getOrThrow()

            // Maps column titles to row positions, so columns are found by name and not by their
            // order in the row.
            val mapping = data.titleIndexMapping

            val kFunction = requireNotNull(Dtno122678032Response::class.primaryConstructor)

            // Lets call invoke the constructor even when it is not public.
            kFunction.isAccessible = true

            val memberProperties = Dtno122678032Response::class.memberProperties
                .associateBy { it.name }

            // 每個建構子參數對應的型別與欄位索引
            val columns = kFunction.parameters.mapNotNull { parameter ->
                val memberProperty =
                    memberProperties[parameter.name] ?: return@mapNotNull null
                // Parameters with no matching property or Java backing field are dropped from
                // columns.
                val field = memberProperty.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                ) { "Field ${field.name} not set the @SerializedName." }
                // Tries the primary name first, then each alternate in order. If no name matches a
                // title, -1 makes getOrNull return null, so that argument is null.
                val index =
                    mapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                        ?: -1
                // Keeps the erased class so each cell can be converted to the parameter's type.
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = data.data?.map { row ->
                val args = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell, and other types are parsed by Gson. For
                    // example, the cell "12.5" for a Double parameter becomes 12.5, and a null
                    // cell stays null.
                    if (kClass == String::class) {
                        value
                    } else {
                        gson.fromJson(value, kClass.java)
                    }
                }
                // Arguments are passed in constructor parameter order, which columns keeps.
                kFunction.call(*args.toTypedArray())
            } ?: emptyList()

            responses.mapNotNull { response ->
                // 如果 date 欄位為 null，則排除此筆資料
                val date = response.date ?: return@mapNotNull null

                Dtno122678032(
                    date = date,
                    closingPrice = response.closingPrice?.toDoubleOrNull(),
                )
            }
        }

    /**
     * Both stockId and dtRange go into the key, so each range of one stock is cached separately;
     * stockId "A" with range 5 gives the suffix "A_5".
     */
    override fun getCacheKey(param: Dtno122678032Request): String =
        CacheKeyCollection.DTNO_122678032.getCacheKey("${param.stockId}_${param.dtRange}")

    /**
     * Chooses the lifetime from the current Taiwan time, with both window ends on the same
     * calendar day as now and inclusive. At 19:30 the entry lives 10 minutes, and at 21:11 or
     * 09:00 it lives one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno122678032>) {
        val now = taiwanTime // 這裡是台灣時間
        // 設定範圍起點 18:00:00.000
        val startCalendar = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startMs = startCalendar.timeInMillis

        // 設定範圍終點 21:10:00.000
        val endCalendar = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endMs = endCalendar.timeInMillis
        val nowMs = now.timeInMillis
        val duration = if (nowMs in startMs..endMs) {
            // 落在指定時間範圍內，設定 10 分鐘
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            // 不在範圍內，設定 1 小時
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // The duration is already in milliseconds, which is why the unit is MILLISECONDS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno122678032::class.java),
            lastPeriod = duration,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same ListOf type used when storing, so elements come back as Dtno122678032.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno122678032>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno122678032::class.java))
    }

    /**
     * These bounds and lifetimes drive setCacheData alone, and changing them moves the 18:00 to
     * 21:10 window or its two durations.
     */
    companion object {
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }
}
