/*
 * Fetches table 136790864 for one commodity from the remote data source. It maps the column-titled
 * rows into Dtno136790864Response objects by reflection over @SerializedName, then turns those
 * into dated Dtno136790864 entries. It plugs into CoroutineBaseRepository through four overrides:
 * a per-commodity cache key, the remote fetch, and a cache write and read that share the same key
 * and ListOf type. Cached lists expire after ten minutes when written between 18:00 and 21:10
 * Taiwan time, and after one hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data.Dtno136790864
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data.Dtno136790864Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136790864Response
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

class Dtno136790864RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno136790864Repository, CoroutineBaseRepository<Dtno136790864Request, List<Dtno136790864>>() {

    /**
     * These are the cache lifetimes and the refresh window bounds; the window runs from 18:00:00
     * to 21:10:00 on the same day, with both ends inclusive.
     */
    companion object {
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }

    /**
     * The cache is keyed by commodityId alone, so the request's only field decides which entry is
     * read and written.
     */
    override fun getCacheKey(param: Dtno136790864Request): String {
        return CacheKeyCollection.DTNO_136790864.getCacheKey(param.commodityId)
    }

    override suspend fun getDataFromService(param: Dtno136790864Request): List<Dtno136790864> =
        withContext(dispatcherProvider.compute()) {
            // The commodityId is spliced into an otherwise fixed query string, and getOrThrow
            // turns a failed fetch into an exception thrown out of this method.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                136790864L,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=60;DTOrder=1;MajorTable=M002;"
            ).getOrThrow()
            // 依 @SerializedName 對應欄位標題，建構回應物件
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno136790864Response::class
            // This fails fast if the response class has no primary constructor, and isAccessible
            // lets the constructor be called even when it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // For each constructor parameter backed by a field, this builds a pair of erased type
            // and column index, in parameter order. Every such field must carry @SerializedName,
            // or requireNotNull throws with the message below.
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary title is looked up first, then each alternate in order, and the
                // first match wins; -1 marks a column that this response lacks.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields no responses. A null row, or an index of -1, makes getOrNull
            // give null for that argument.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, while other types are parsed from
                    // it by Gson into the erased class.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed by position, so their order must match the constructor's
                // parameters.
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows without a date are dropped, and numeric columns that are missing or not
            // parseable become null instead of failing the whole list.
            responses
                .map { response ->
                    // 過濾掉沒有日期的資料
                    val date = response.date ?: run {
                        //沒有日期，整個物件都不要
                        return@map null
                    }
                    Dtno136790864(
                        date,
                        // 轉換為 Double，並處理可能的 null 值
                        response.premiumDiscountPercentage?.toDoubleOrNull(),
                        response.netAssetValue?.toDoubleOrNull(),
                        response.closingPrice?.toDoubleOrNull(),
                    )
                }.filterNotNull()
        }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno136790864>) {
        // The window test compares now against two clones of it set to 18:00:00.000 and
        // 21:10:00.000 on the same day, so now itself is left unchanged. For example, a write at
        // 19:30 falls inside the window and is cached for 10 minutes, while one at 21:11 or 17:59
        // is cached for one hour.
        val now: Calendar = getTaiwanTime()

        // 檢查當前時間是否在刷新時間窗格內
        val isWindowCache = now.run {
            (clone() as Calendar)
                .apply {
                    set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                .timeInMillis <= timeInMillis
                    && timeInMillis <= (clone() as Calendar)
                .apply {
                    set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
                    set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
        }

        // 決定快取時間長度
        val expiredDurationInMills: Long = if (isWindowCache) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // 儲存資料到快取
        cacheSource.putExpirable(
            cacheKey, data,
            ListOf(Dtno136790864::class.java),
            expiredDurationInMills,
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * This uses the same key and ListOf element type as setCacheData; the nullable result is
     * whatever getExpirable returns for that key.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno136790864>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno136790864::class.java))
    }
}
