/*
 * Loads dataset 71240242 for one assign id and keeps the result in an expiring cache.
 * getDataFromService fetches a titled table and turns each row into a Dtno71240242Response by
 * matching column titles to the constructor parameters' @SerializedName values. It then maps those
 * rows to Dtno71240242 items. The other three overrides give the base repository a cache key and
 * read and write that cache. Entries written in the evening window expire sooner than at other
 * times.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data.Dtno71240242
import com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data.Dtno71240242Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno71240242Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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
import kotlinx.coroutines.withContext

class Dtno71240242RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno71240242Request, List<Dtno71240242>>(), Dtno71240242Repository {

    /**
     * Runs on the compute dispatcher. Only AssignID varies in the query string; the period, mode,
     * range, order and table settings are fixed.
     */
    override suspend fun getDataFromService(param: Dtno71240242Request): List<Dtno71240242> {
        return withContext(dispatcherProvider.compute()) {
            val queryConditions =
                "AssignID=${param.assignId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9BJ;"
            // getOrThrow makes a failed remote call throw out of this method instead of returning
            // an empty list.
            val titledContent = dtnoRemoteDataSource.getDtno(
                dtno = 71240242L,
                queryConditions
            ).getOrThrow()

            // Maps each column title to its index; the lookups below use each field's serialized
            // name as the key.
            val property2Index = titledContent.getTitleIndexMapping()

            val kClass = Dtno71240242Response::class
            val primaryConstructor =
                kClass.primaryConstructor ?: throw IllegalArgumentException("Required value was null.")
            primaryConstructor.isAccessible = true

            // property
            val nameToMemberProperties = kClass.memberProperties.associateBy { it.name }
            // Builds one (erased parameter type, column index) pair per constructor parameter that
            // has a same-named member property backed by a Java field. A backing field without
            // @SerializedName throws.
            val propertyArgs: List<Pair<KClass<*>, Int>> =
                primaryConstructor.parameters.mapNotNull { parameter ->
                    val property =
                        nameToMemberProperties[parameter.name] ?: return@mapNotNull null
                    val field = property.javaField ?: return@mapNotNull null
                    //porperty 對應的 SerializedName
                    val serializedName = field.annotations.firstNotNullOfOrNull { it as? SerializedName }
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                    // Tries the primary serialized name first, then each alternate in order. If
                    // nothing matches, the index is -1, getOrNull(-1) returns null, and that
                    // argument is null.
                    val index = property2Index[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { property2Index[it] } ?: -1
                    parameter.type.jvmErasure to index
                }

            val results = titledContent.data?.map { rawData ->
                val arguments = propertyArgs.map { (kClass, index) ->
                    val valueRaw = rawData?.getOrNull(index)
                    // String columns pass through unchanged. Any other parameter type is parsed
                    // from the cell text with Gson into its erased class.
                    if (kClass == String::class) {
                        valueRaw
                    } else {
                        gson.fromJson(valueRaw, kClass.java)
                    }
                }
                // The arguments are in constructor-parameter order, because propertyArgs was built
                // by walking primaryConstructor.parameters.
                primaryConstructor.call(*arguments.toTypedArray())
            } ?: emptyList()

            // Rows with a null targetId are dropped. Other missing strings become "", a
            // non-numeric quantityChange becomes null, and date is parsed as yyyyMMdd in Taiwan
            // time.
            return@withContext results.mapNotNull {
                Dtno71240242(
                    targetId = it.targetId ?: return@mapNotNull null,
                    targetName = it.targetName.orEmpty(),
                    weightChange = it.weightChange.orEmpty(),
                    quantityChange = it.quantityChange?.toLongOrNull(),
                    tag = it.tag.orEmpty(),
                    date = it.date?.tryToParseToTaiwanTime(
                        pattern = "yyyyMMdd"
                    )
                )
            }
        }
    }

    /**
     * The key comes from the request's hashCode, so requests with equal hash codes share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno71240242Request): String {
        return CacheKeyCollection.DTNO_71240242
            .getCacheKey(param.hashCode().toString())
    }

    /**
     * The entry's lifetime depends on the Taiwan-time clock at write time. A write at 20:30 gets
     * 10 minutes; a write at 21:11 or 17:59 gets 1 hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno71240242>) {
        val now = getTaiwanTime()

        // 定義 18:00 到 21:10 的時間區間
        // 計算當天的開始和結束時間
        val startTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val endTime = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val nowTime = now.timeInMillis
        // The range is inclusive at both ends. 21:10:00.000 counts as inside the window;
        // 21:10:00.001 does not.
        val isTimeInRange = nowTime in startTime.timeInMillis..endTime.timeInMillis

        // 緩存時間設定
        val expirationDuration: Long = if (isTimeInRange) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)  // 18:00 到 21:10 期間，緩存時間設定為 10 分鐘
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)  // 其他時間，緩存時間設定為 1 小時
        }

        // ListOf(Dtno71240242) describes the list's element type, and getCachedData passes the
        // same descriptor when reading.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno71240242::class.java),
            expirationDuration,
            TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno71240242>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno71240242::class.java)
        )
    }

    /**
     * The window runs from 18:00 to 21:10. Inside it, entries live 10 minutes; outside it, 1 hour.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
