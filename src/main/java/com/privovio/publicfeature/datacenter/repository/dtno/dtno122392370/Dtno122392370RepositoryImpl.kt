/*
 * Fetches the ETF change rows for one stock from DTNO 122392370, turns each raw row into a
 * Dtno122392370 model, and caches the list per stock id. getDataFromService asks the remote
 * source, reads each column by the @SerializedName title on Dtno122392370Response's fields, and
 * builds response objects through reflection. It then keeps only rows that have a date.
 * getCacheKey keys the cache by stockId. setCacheData chooses the expiry from the current Taiwan
 * time: 10 minutes between 18:00 and 21:10, otherwise 1 hour. getCachedData reads the list back
 * with the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data.Dtno122392370
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data.Dtno122392370Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122392370Response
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

/**
 * 個股ETF相關DTNO(122392370)
 *
 * 獲得全部ETF與個股變化
 */
class Dtno122392370RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno122392370Request, List<Dtno122392370>>(),
    Dtno122392370Repository {
    /**
     * The window bounds are wall-clock hour and minute values applied to the current Taiwan day.
     * The durations are later turned into milliseconds through TimeUnit.
     */
    companion object {
        /** 每天18點-21點10分刷新10分鐘快取 */
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L

        /** 用1小時快取 */
        private const val DEFAULT_CACHE_HOURS = 1L
    }


    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows any remote failure to the caller.
     */
    override suspend fun getDataFromService(param: Dtno122392370Request): List<Dtno122392370> {
        return withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                122392370L,
                "DTMode=0;",
                "stock_id='${param.stockId}'"
            ).getOrThrow()

            // 依 @SerializedName 對應欄位標題索引，將每列資料轉成回應物件
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno122392370Response::class
            // Throws if the response class has no primary constructor. Setting isAccessible lets
            // call() reach a constructor that is not public.
            val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
            primaryConstructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's erased class with its column index, in parameter
            // order, so the args built per row line up with the constructor.
            val typeIndexPairs = primaryConstructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // A backed field without @SerializedName fails the whole request with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the primary title first, then the first alternate title found. With
                // neither, -1 makes getOrNull return null, so that argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed as the raw cell text. Other types are parsed by
                    // Gson, so a cell "12" for an Int parameter becomes 12.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                primaryConstructor.call(*args.toTypedArray())
            }.orEmpty()

            responses
                .mapNotNull { response ->
                    val date = response.date ?: return@mapNotNull null
                    Dtno122392370(
                        date = date,
                        etfStockId = response.etfStockId,
                        etfStockName = response.etfStockName,
                        changeStatus = response.changeStatus,
                        changeShares = response.changeShares?.toDoubleOrNull(),
                        changeAmplitude = response.changeAmplitude?.toDoubleOrNull()
                    )
                }
        }
    }

    /**
     * The key depends only on stockId, so every request for the same stock shares one cache entry.
     */
    override fun getCacheKey(param: Dtno122392370Request): String {
        return CacheKeyCollection.DTNO_122392370.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno122392370>
    ) {
        val taiwanTime = getTaiwanTime()

        // 每天18點至21點10分快取10分鐘，其他時間用1小時快取
        val expireDuration = run {
            // Clones keep taiwanTime unchanged, so now is read from the original moment after both
            // bounds are built.
            val startTime = (taiwanTime.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            val endTime = (taiwanTime.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
                set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            val now = taiwanTime.timeInMillis

            // The range is inclusive at both ends. At 21:10:00.000 the expiry is 10 minutes, at
            // 21:10:01 it is 1 hour, and at 17:59 it is 1 hour.
            if (now in startTime..endTime) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }
        }

        // lastPeriod is already in milliseconds, so the unit passed is MILLISECONDS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno122392370::class.java),
            lastPeriod = expireDuration,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Uses the same ListOf element type as putExpirable, so the stored list reads back as
     * Dtno122392370 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno122392370>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno122392370::class.java)
        )
    }
}
