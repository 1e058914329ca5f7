/*
 * Fetches one commodity's DTNO table from the remote data source, turns each row into a
 * Dtno84665934 and caches the list under a key built from the commodity id. Reflection matches
 * each Dtno84665934Response constructor parameter to a column, using the title in the parameter's
 * @SerializedName, so a column's position in the table does not matter. setCacheData picks a
 * shorter cache lifetime during an evening window in Taiwan time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data.Dtno84665934
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data.Dtno84665934Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno84665934Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno84665934RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno84665934Request, List<Dtno84665934>>(),
    Dtno84665934Repository {

    companion object {
        /*預設快取整點數*/
        private const val DEFAULT_CACHE_HOURS = 1L
        /*在該時間區段快取為 x 分鐘*/
        private const val WINDOW_CACHE_MINUTES = 10L
        /**
         * The refresh window runs from 18:00 to 21:10 in Taiwan local time, and both ends count as
         * inside it.
         */
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }

    //region public function
    //endregion public function

    //region protected function
    override fun getCacheKey(param: Dtno84665934Request): String {
        // The key depends only on commodityId, so two requests for the same commodity share one
        // cache entry.
        val assignId = param.commodityId
        val cacheType = CacheKeyCollection.DTNO_84665934
        return cacheType.getCacheKey(assignId)
    }

    override suspend fun getDataFromService(param: Dtno84665934Request): List<Dtno84665934> =
        withContext(dispatcherProvider.compute()) {
            val assignId = param.commodityId
            // Only AssignID changes per request; the other query settings are fixed literals.
            val dtno = "AssignID=${assignId};MTPeriod=0;DTMode=0;DTRange=60;DTOrder=1;MajorTable=M002;"
            // If the remote call fails, getOrThrow rethrows the failure out of this suspend
            // function.
            val dtnoData = dtnoRemoteDataSource.getDtno(84665934L, dtno).getOrThrow()

            // Maps each column title to its position in a row. toData looks up each field's
            // serialized name in this map.
            val indexMap = dtnoData.getTitleIndexMapping()
            val constructor = requireNotNull(Dtno84665934Response::class.primaryConstructor)
            // Making the constructor accessible lets mapToData call it even when it is not public.
            constructor.isAccessible = true
            // Gives one pair of parameter type and column index per matched constructor parameter,
            // in parameter order, so mapToData can pass the arguments by position.
            val indexData = Dtno84665934Response::class.toData(constructor, indexMap)
            return@withContext mapToData(constructor, indexData, dtnoData.data)
        }
    //endregion protected function

    //region private function

    /**
     * 依建構子參數對應欄位的 @SerializedName 找出資料索引，找不到時索引為 -1
     */
    private fun KClass<*>.toData(
        constructor: KFunction<*>,
        indexMap: Map<String, Int>
    ): List<Pair<KClass<*>, Int>> {
        // Properties are keyed by name so that each constructor parameter can be matched to its
        // backing field.
        val properties = memberProperties.associateBy { it.name }
        return constructor.parameters.mapNotNull { parameter ->
            val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
            // A matched field without @SerializedName throws IllegalArgumentException with this
            // message.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) { "Field ${field.name} not set the @SerializedName." }
            // Tries the primary name first, then each alternate name in order, and the first hit
            // wins. If no title matches, the index is -1, so getOrNull gives null for that
            // argument.
            val index = indexMap[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { indexMap[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
    }

    private fun mapToData(
        constructor: KFunction<Dtno84665934Response>,
        indexData: List<Pair<KClass<*>, Int>>,
        datas: List<List<String>>?
    ): List<Dtno84665934> {
        // 非字串欄位交由 Gson 轉型
        val responses = datas?.map { row ->
            val args = indexData.map { (type, index) ->
                val value = row.getOrNull(index)
                // String columns pass through unchanged. Other types are parsed by Gson, for
                // example "12.5" becomes a Double when the parameter is a Double.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        return responses.mapNotNull { d ->
            val date = d.date ?: return@mapNotNull null
            Dtno84665934(
                date,
                d.premiumDiscountPercentage?.toDoubleOrNull(),
                d.netAssetValue?.toDoubleOrNull(),
                d.closingPrice?.toDoubleOrNull()
            )
        }
    }
    //endregion private function

    //region protected function
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno84665934>) {
        val now = getTaiwanTime()
        // Both bounds are set on the same calendar day as now, so the window is recomputed for
        // each day.
        val start6pm = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val end921 = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val nowTime = now.timeInMillis
        // For example, 19:30 falls in the window and gives 10 minutes. 17:59 or 21:11 falls
        // outside it and gives 1 hour.
        val cacheTime = if (nowTime in start6pm..end921) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // The lifetime is passed in milliseconds to match the TimeUnit argument.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno84665934::class.java),
            cacheTime,
            TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno84665934>? {
        // The list is read with the same ListOf element type used when writing, so stored entries
        // decode back into Dtno84665934 objects.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno84665934::class.java))
    }
    //endregion protected function

}
