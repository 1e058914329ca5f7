/*
 * Fetches data set 28632198 for one stock and date range from the remote source. It maps the
 * returned table rows onto Dtno28632198Response by reflection and reduces the first row to a
 * treasury flag and two broker IDs. The fetch, cache-key, cache-write and cache-read methods
 * override CoroutineBaseRepository. Cache entries are keyed by stock ID plus both dates and are
 * stored for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data.Dtno28632198
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data.Dtno28632198Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno28632198Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno28632198RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno28632198Request, Dtno28632198>(), Dtno28632198Repository {


    override suspend fun getDataFromService(param: Dtno28632198Request): Dtno28632198 {
        return withContext(dispatcherProvider.compute()) {
            // Each key=value pair ends with a semicolon, e.g. stock 2330 gives "AssignID=2330;".
            val condition = "AssignID=${param.stockId};"
            val parameter = "firstDate=${param.startDate.toyyyyMMdd()};" +
                    "lastDate=${param.endDate.toyyyyMMdd()};"

            // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService instead
            // of producing an empty result.
            val response = dtnoRemoteDataSource.getDtno(
                28632198,
                condition,
                parameter
            ).getOrThrow()
            // Maps each column title to its column index in a row.
            val titleIndexMap = response.titleIndexMapping
            val clazz = Dtno28632198Response::class
            val constructor = requireNotNull(clazz.primaryConstructor)
            constructor.isAccessible = true
            val propertiesMap = clazz.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter, in parameter order, with its erased class and its
            // column index.
            val propertyAndIndexMapping = constructor.parameters.mapNotNull {
                val property = propertiesMap[it.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A property without @SerializedName throws IllegalArgumentException, failing the
                // whole fetch.
                val serializedName = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException(
                        "Field ${field.name} not set the @SerializedName."
                    )
                // Tries the primary name, then the first alternate name present; -1 makes
                // row.getOrNull return null, so that value becomes null.
                val index = titleIndexMap[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMap[it] }
                    ?: -1
                it.type.jvmErasure to index
            }
            val responses = response.data?.map { row ->
                val values = propertyAndIndexMapping.map { property ->
                    val text = row?.getOrNull(property.second)
                    // String columns keep the raw text; other types are parsed by Gson, e.g. "12"
                    // for an Int column becomes 12.
                    when (property.first) {
                        String::class -> text
                        else -> gson.fromJson(text, property.first.java)
                    }
                }.toTypedArray()
                // Values are passed by position, so their order must match the constructor's
                // parameter order.
                constructor.call(*values)
            }
            // Only the first row is used; null data or no rows fall back to a default-constructed
            // response.
            val result = responses?.firstOrNull() ?: Dtno28632198Response()
            // Null or non-numeric state counts as 0, so "1" gives true while "0", "-1" or null
            // give false.
            val treasuryIsInrange = (result.treasuryState?.toIntOrNull() ?: 0) > 0
            Dtno28632198(
                treasuryIsInrange,
                result.brokerId1,
                result.brokerId2
            )
        }
    }

    override fun getCacheKey(param: Dtno28632198Request): String {
        // Stock ID and both yyyyMMdd dates are joined without separators, then passed to the
        // DTNO_28632198 key builder.
        return CacheKeyCollection.DTNO_28632198.getCacheKey(
            "${param.stockId}${param.startDate.toyyyyMMdd()}${param.endDate.toyyyyMMdd()}"
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno28632198) {
        // Entries are stored for one hour (lastPeriod = 1 with TimeUnit.HOURS).
        cacheSource.putExpirable(
            cacheKey,
            data,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno28632198? {
        // Reads the entry that setCacheData stored under the same key.
        return cacheSource.getExpirable(cacheKey)
    }
    // 日期轉成字串
    private fun Calendar.toyyyyMMdd(): String {
        // The same formatter feeds both the request parameters and the cache key, so the two stay
        // consistent.
        return time.formatToString("yyyyMMdd")
    }
}
