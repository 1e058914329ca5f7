/*
 * Requests table 67784004 for one commodity and date range, turns each row into a Dtno67784004 and
 * caches the list. getDataFromService fetches the raw table and builds a map from column titles to
 * indexes. The private convert extension then uses that map to build response objects by
 * reflection over their @SerializedName fields. Rows without a date or fund listing date are
 * dropped. setCacheData keeps the list for 10 minutes between 18:00 and 21:10 and for one hour at
 * other times. getCachedData reads it back with the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data.Dtno67784004
import com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data.Dtno67784004Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno67784004Response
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

class Dtno67784004RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno67784004Request, List<Dtno67784004>>(), Dtno67784004Repository {

    /**
     * The key joins commodityId and dtRange, so each pair is cached separately; for example,
     * commodityId X with dtRange 5 gives the suffix X_5.
     */
    override fun getCacheKey(param: Dtno67784004Request): String {
        return CacheKeyCollection.DTNO_67784004.getCacheKey(
            "${param.commodityId}_${param.dtRange}"
        )
    }

    override suspend fun getDataFromService(param: Dtno67784004Request): List<Dtno67784004> {
        // Fetching and parsing both run on the compute dispatcher, and getOrThrow rethrows any
        // failure returned by the data source.
        return withContext(dispatcherProvider.compute()) {
            val data = dtnoRemoteDataSource.getDtno(
                67784004,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=${param.dtRange};DTOrder=1;MajorTable=M002;",
                param.commodityId
            ).getOrThrow()
            // Columns are found by title, not by fixed position, so convert reads each field from
            // whichever column carries its serialized name.
            val titleIndexMapping = data.getTitleIndexMapping()

            val response: List<Dtno67784004Response>? = data.convert<Dtno67784004Response>(
                titleIndexMapping = titleIndexMapping,
                gson = gson
            )

            // A null result from convert, meaning there were no data rows, becomes an empty list
            // rather than null.
            response?.mapNotNull { responseData ->
                val date = responseData.date
                val fundListingDate = responseData.fundListingDate
                // 如果這兩個資料沒有就當作bad data，讓其被過濾
                if (date == null || fundListingDate == null) {
                    return@mapNotNull null
                }
                // A price that is missing or not numeric becomes null, and the row is still kept.
                Dtno67784004(
                    date = date,
                    closingPrice = responseData.closingPrice?.toDoubleOrNull(),
                    fundListingDate = fundListingDate,
                    closePriceRestore = responseData.closePriceRestore?.toDoubleOrNull()
                )
            } ?: listOf()
        }

    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno67784004>
    ) {
        // 18:00 ~ 21:10 這段時間快取10分鐘後過期
        // 其餘時間快取1小時後過期
        val taiwanTime = getTaiwanTime()
        // Clones leave taiwanTime unchanged because currentTime is read from it afterwards; both
        // bounds fall on the same calendar day as the current time.
        val cacheTime = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val expiredCacheTime = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val currentTime = taiwanTime.timeInMillis
        // Both bounds are inclusive: at 19:30 and at exactly 21:10:00.000 the lifetime is 600000
        // ms, while at 21:10:01 it is 3600000 ms.
        val cacheHours =
            if (cacheTime <= currentTime && currentTime <= expiredCacheTime) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }

        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno67784004::class.java),
            lastPeriod = cacheHours,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * The same ListOf element type is used here as when writing, so cached entries come back as
     * Dtno67784004 lists.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno67784004>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno67784004::class.java)
        )
    }

    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val WINDOW_CACHE_MINUTES = 10L
    }
}

/**
 * 依欄位的 @SerializedName 對應標題索引，將每列資料轉為 [T]
 */
private inline fun <reified T : Any> DtnoData.convert(
    titleIndexMapping: Map<String, Int>,
    gson: Gson
): List<T>? {
    // Arguments are collected in primary constructor parameter order, which is the order
    // constructor.call needs.
    val targetClass = T::class
    // Throws IllegalArgumentException when T has no primary constructor.
    val constructor = requireNotNull(targetClass.primaryConstructor)
    // Allows the call even when the constructor is not public.
    constructor.isAccessible = true
    val propertiesByName = targetClass.memberProperties.associateBy { it.name }
    // A parameter with no matching property backing field gets no argument.
    val typeIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A field without @SerializedName stops the whole conversion with an exception that names
        // the field.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // 找不到對應標題時以 -1 表示，取值時會得到 null
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // Erasure drops nullability, so a String? parameter compares equal to String::class.
        parameter.type.jvmErasure to index
    }
    // Returns null when the table has no data; a null row gives null for every argument.
    return data?.map { row ->
        val args = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings keep the raw cell text, and other types are parsed by Gson, which returns
            // null for null input, so an unmatched column becomes a null argument.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }
}
