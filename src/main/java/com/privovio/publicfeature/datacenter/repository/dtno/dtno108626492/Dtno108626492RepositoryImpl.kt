/*
 * Loads a remote table, turns each row into a Dtno108626492 and caches the list with a lifetime
 * that depends on the time of day. getDataFromService matches Dtno108626492Response constructor
 * parameters to the response's column titles through each field's @SerializedName. It then builds
 * one response object per row by position and copies five of its fields into the domain type.
 * setCacheData keeps the list for ten minutes if it is stored between 18:00 and 21:10 Taiwan time,
 * and for one hour otherwise. getCachedData reads the list back with the same ListOf type token
 * used when it was stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108626492

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108626492.data.Dtno108626492
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno108626492Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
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
 * @param cacheSource cache
 */
class Dtno108626492RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno108626492>>(),
    Dtno108626492Repository {

    /**
     * Together these constants pick the cache lifetime in setCacheData.
     */
    companion object {
        /**
         * default cache time(hour)
         */
        private const val DEFAULT_CACHE_HOURS = 1L

        /**
         * refresh time
         */
        private const val REFRESH_WINDOW_START_HOUR = 18 // 18:00
        /**
         * Read together with REFRESH_WINDOW_END_MINUTE, so the window ends at 21:10 and not at
         * 21:00.
         */
        private const val REFRESH_WINDOW_END_HOUR = 21 // 21:10
        private const val REFRESH_WINDOW_END_MINUTE = 10

        /**
         * The short lifetime used inside the window, so that the cache expires again soon after it
         * is stored.
         */
        private const val WINDOW_CACHE_MINUTES = 10L // cache time
    }

    /**
     * Work runs on the compute dispatcher from dispatcherProvider, so the reflection and Gson
     * parsing stay off the caller's thread.
     */
    override suspend fun getDataFromService(): List<Dtno108626492> {
        return withContext(dispatcherProvider.compute()) {
            // The second argument holds mode flags, and the third holds filter values for Area,
            // Dividend and Method.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 108626492,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "Area='臺灣','美國','中國','香港','亞洲','日本','歐洲','新興市場','印度','越南','全球';Dividend='月配','雙月配','季配','半年配','年配','不配息';Method='1','2'"
            )

            // getOrThrow passes a failed Result on to the caller, so the getOrNull below only sees
            // a successful result.
            val mapping = dtnoData.getOrThrow().titleIndexMapping

            // isAccessible is set so that call works even when the constructor is not public.
            val constructor = requireNotNull(Dtno108626492Response::class.primaryConstructor)
                .apply { isAccessible = true }

            // Mapping between fields and response columns
            val indexMapper = Dtno108626492Response::class.memberProperties
                .associateBy { it.name }
                .let { propertyMap ->
                    constructor.parameters.mapNotNull { parameter ->
                        propertyMap[parameter.name]?.let { property ->
                            val field = property.javaField ?: return@mapNotNull null

                            // A constructor field with no @SerializedName stops the whole load
                            // with IllegalArgumentException.
                            val serializedName = field.getAnnotationsByType(SerializedName::class.java).firstOrNull()
                                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                            // The primary name is tried first, then each alternate in order; -1
                            // marks a column that is missing from the response.
                            val index = mapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                                mapping[it]
                            } ?: -1
                            // The list keeps constructor parameter order, so the values built from
                            // it line up with constructor arguments by position.
                            parameter.type.jvmErasure to index
                        }
                    }
                }

            // String columns are used as-is, other types are parsed with gson.
            dtnoData.getOrNull()?.data?.map { rowList ->
                indexMapper.map { (clz,index) ->
                    rowList.getOrNull(index).let {
                        // For index -1 or a short row, getOrNull gives null, which Gson turns into
                        // null, so the field ends up null.
                        if(clz != String::class){
                            gson.fromJson(it, clz.java)
                        }else{
                            it
                        }
                    }
                }.let {
                    // The spread array is passed positionally, so its length and order have to
                    // match the constructor's parameters.
                    constructor.call(*it.toTypedArray())
                }
            }.orEmpty().map {
                // Only five response fields are carried over; if the response has no data rows,
                // orEmpty yields an empty list.
                Dtno108626492(
                    it.stockId,
                    it.stockName,
                    it.investmentRegion,
                    it.dividendFrequency,
                    it.trackingMethod
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_108626492.getCacheKey()
    }

    /**
     * The window is built from today's date in taiwanTime. For example, data stored at 19:30 gets
     * 10 minutes and data stored at 21:11 gets one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno108626492>) {
        val taiwanTime = getTaiwanTime()

        // Start update time
        val startTime = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // end update time
        val endTime = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Both ends of the range are inclusive, so 18:00:00.000 and 21:10:00.000 fall inside the
        // window.
        val currentTime = taiwanTime.timeInMillis

        // cache time
        val expiration = if (currentTime in startTime..endTime) {
            WINDOW_CACHE_MINUTES.run { TimeUnit.MINUTES.toMillis(this) }
        } else {
            DEFAULT_CACHE_HOURS.run { TimeUnit.HOURS.toMillis(this) }
        }

        // cache
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno108626492::class.java),
            lastPeriod = expiration,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Uses the same ListOf type token as setCacheData, so the stored list is read back as
     * Dtno108626492 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno108626492>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno108626492::class.java))
    }
}
