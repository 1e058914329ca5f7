/*
 * Fetches dtno dataset 140148869 from the remote source, turns each row into a response object by
 * matching column titles to @SerializedName annotations, and keeps a Dtno140148869 only for rows
 * with a date. The other overrides store and read that list in an expiring cache under a key that
 * does not depend on the request. The cache lifetime depends on Taiwan clock time: ten minutes
 * inside an evening window and one hour otherwise. Parsing runs on the compute dispatcher, and a
 * failed fetch or a reflection error is thrown as an exception.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data.Dtno140148869
import com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data.Dtno140148869Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno140148869Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno140148869RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno140148869Repository, CoroutineBaseRepository<Dtno140148869Request, List<Dtno140148869>>() {


    /**
     * Ignores param: the dataset id and option string are fixed, so every request fetches the same
     * table, and getOrThrow turns a failed fetch into an exception thrown from here.
     */
    override suspend fun getDataFromService(param: Dtno140148869Request): List<Dtno140148869> = withContext(dispatcherProvider.compute()) {
        // 1. 取得 dtnoData
        val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(
            140148869L,
            "SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        // 2. DtnoData 轉換 data class
        val responses: List<Dtno140148869Response> = dtnoData.mapToDataClass(gson)

        // 3. 取得結果, 略過沒有日期的資料
        val data: List<Dtno140148869> = responses.mapNotNull { response ->
            response.date?.let { date -> Dtno140148869(date) }
        }
        data
    }

    /**
     * Does not use param, so all requests share one cache entry.
     */
    override fun getCacheKey(param: Dtno140148869Request): String {
        return CacheKeyCollection.DTNO_140148869.getCacheKey()
    }

    /**
     * Both window bounds are cloned from the current Taiwan time, so the comparison uses today's
     * date and only the time of day varies.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno140148869>) {
        val taiwanTime: Calendar = getTaiwanTime()
        // 盤後的時間區間
        val afterMarketStartCalendar: Calendar = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val afterMarketEndCalendar: Calendar = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // 如果現在時間是盤後, 則 cache 時間為 10 分鐘
        val cacheTime = if (afterMarketStartCalendar.timeInMillis <= taiwanTime.timeInMillis &&
            taiwanTime.timeInMillis <= afterMarketEndCalendar.timeInMillis
            ) {
                // Applies inside the inclusive window 18:00:00.000 to 21:10:00.000; at 19:30 the
                // entry lives 600,000 ms.
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
                // Applies outside the window; at 21:11 or 09:00 the entry lives 3,600,000 ms.
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // Uses the same ListOf element type that getCachedData passes when reading this key.
        cacheSource.putExpirable(
            key = cacheKey,
            data,
            ListOf(Dtno140148869::class.java) ,
            timeUnit = TimeUnit.MILLISECONDS,
            lastPeriod = cacheTime
        )
    }

    /**
     * Reads with the same ListOf element type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno140148869>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno140148869::class.java)
        )
    }

    companion object {

        private const val DEFAULT_CACHE_HOURS = 1L

        private const val WINDOW_CACHE_MINUTES = 10L

        private const val REFRESH_WINDOW_START_HOUR = 18

        private const val REFRESH_WINDOW_END_HOUR = 21

        private const val REFRESH_WINDOW_END_MINUTE = 10

    }

}

/**
 * 依據 [SerializedName] 對應 dtno 欄位標題, 將每一列資料轉成 [T]
 */
private inline fun <reified T : Any> DtnoData.mapToDataClass(gson: Gson): List<T> {
    // Maps each column title to its position within a row.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass: KClass<T> = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Lets constructor.call work even when the primary constructor is not public.
    constructor.isAccessible = true
    val properties: Map<String, KProperty1<T, *>> = kClass.memberProperties.associateBy { it.name }
    // 建構子參數的型別與對應欄位的 index, 找不到欄位時為 -1
    val typeIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        // Every constructor parameter backed by a field must carry @SerializedName, otherwise this
        // throws IllegalArgumentException naming the field.
        requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
        // Tries the main name first, then each alternate in order. If the title is missing but an
        // alternate matches, that alternate's index is used; if nothing matches, the index is -1.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result instead of an error.
    return data?.map { row ->
        val args = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text, and any other type is parsed from that
            // text by Gson.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments follow the constructor's parameter order because typeIndexes was built from
        // constructor.parameters in that order.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
