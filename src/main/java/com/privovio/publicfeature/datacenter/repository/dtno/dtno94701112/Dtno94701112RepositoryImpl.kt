/*
 * Fetches dataset 94701112 from the remote data source on the compute dispatcher. Each raw row
 * becomes a Dtno94701112Response by matching column titles to the @SerializedName of that class's
 * constructor fields through reflection. Those objects then become Dtno94701112 entries with a
 * midnight-truncated date and a market-closed status. The three overrides give
 * CoroutineBaseRepository a fetch, a cache key, and cache write and read hooks. Results are cached
 * under a key built from the request's hash code and expire after one day.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.RepoUsaMarketClosedStatus
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno94701112Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToNewYorkTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class Dtno94701112RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno94701112Request, List<Dtno94701112>>(), Dtno94701112Repository {

    companion object {
        /**
         * A holiday name containing this text maps to MarketCloseEarly; any other non-null name
         * maps to MarketCloseInDay.
         */
        private const val ARG_CLOSE_MARKET = "休市"

        /**
         * Pattern used to parse each row's date string.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno94701112Request): List<Dtno94701112> {
        return withContext(dispatcherProvider.compute()) {
            // The request date goes in as AssignDate; every other condition value is the same for
            // every call.
            val conditions = "AssignID=US.STOCK;MTPeriod=0;DTMode=1;AssignDate=${param.date};DTRange=20;DTOrder=1;MajorTable=M798;"
            val dtnoResponseBody = dtnoRemoteDataSource.getDtno(
                dtno = 94701112,
                conditions
            ).getOrThrow()
            val titleIndexMap = dtnoResponseBody.getTitleIndexMapping()

            val defaultConstructor = requireNotNull(Dtno94701112Response::class.primaryConstructor).apply {
                // 存取非 public class 的 constructor
                isAccessible = true
            }

            val memberProperties = Dtno94701112Response::class.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter, in order, with its erased class and the column
            // index of its title. The lookup tries the @SerializedName value first, then its
            // alternates, and falls back to -1. A field without the annotation throws
            // IllegalArgumentException.
            val parameterIndexes = defaultConstructor.parameters.mapNotNull { valueParameter ->
                val targetField = memberProperties[valueParameter.name] ?: return@mapNotNull null
                val javaField = targetField.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")

                val index = titleIndexMap[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull(titleIndexMap::get)
                    ?: -1

                valueParameter.type.jvmErasure to index
            }
            val result = dtnoResponseBody.data?.map { element ->
                val messages = parameterIndexes.map { (targetType, index) ->
                    val fieldValue = element?.getOrNull(index)
                    when (targetType) {
                        // Strings pass through raw; every other type is parsed by Gson from the
                        // cell text.
                        String::class -> fieldValue
                        else -> gson.fromJson(fieldValue, targetType.java)
                    }
                }

                val toTypedArray = messages.toTypedArray()
                // Arguments are spread in parameter order, the same order parameterIndexes was
                // built in.
                defaultConstructor.call(*toTypedArray)
            } ?: emptyList()

            // mapNotNull drops any row whose date is null or fails to parse, or whose holidayName
            // is null.
            result.mapNotNull { repository ->
                val testTime =
                    repository.date?.tryToParseToNewYorkTime(DATE_PATTERN)?.apply {
                        // Zeroing the hour, minute, second and millisecond fields keeps only the
                        // calendar day, so every entry's date sits at midnight.
                        this.set(Calendar.HOUR_OF_DAY, 0)
                        this.set(Calendar.MINUTE, 0)
                        this.set(Calendar.SECOND, 0)
                        this.set(Calendar.MILLISECOND, 0)
                    }

                val marketStatus = repository.holidayName?.let { status ->
                    when(status.contains(ARG_CLOSE_MARKET)){
                        true -> RepoUsaMarketClosedStatus.MarketCloseEarly(status)
                        else -> RepoUsaMarketClosedStatus.MarketCloseInDay(status)
                    }
                }
                testTime?.run {
                    marketStatus?.run {
                        Dtno94701112(
                            date = testTime,
                            usCommodityMarketStatus = marketStatus,
                            country = repository.country.orEmpty()
                        )
                    }
                }
            }
        }
    }

    override fun getCacheKey(param: Dtno94701112Request): String {
        // Requests with equal hashCode share one cache entry.
        val paramKey = param.hashCode().toString()
        return CacheKeyCollection.DTNO_94701112.getCacheKey(paramKey)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno94701112>) {
        // The list is stored with its element type and expires one day after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno94701112::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    /**
     * Reads with the same ListOf type used when writing, so the stored list deserializes back to
     * Dtno94701112 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno94701112>? = cacheSource.getExpirable(
        key = cacheKey,
        type = ListOf(Dtno94701112::class.java)
    )
}
