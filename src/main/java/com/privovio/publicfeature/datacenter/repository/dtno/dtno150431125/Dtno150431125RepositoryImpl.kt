/*
 * Fetches one stock's table from the remote data source and turns each row of string cells into a
 * Dtno150431125Response by matching @SerializedName names to column titles. It then keeps only
 * rows with a parseable date and non-blank stock id, issuer id and issuer name. getDataFromService
 * runs this on the compute dispatcher. The cache methods share a per-stock key and store the
 * resulting list with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data.Dtno150431125
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data.Dtno150431125Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno150431125Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class Dtno150431125RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno150431125Request, List<Dtno150431125>>(), Dtno150431125Repository {

    override suspend fun getDataFromService(param: Dtno150431125Request): List<Dtno150431125> = withContext(
        dispatcherProvider.compute()) {
        // The key map names only the stock, so a stockId of 2330 is sent as "stockid=2330;".
        val keyMap = buildKeyMap(param)
        val response = dtnoRemoteDataSource.getDtno(
            dtno = DTNO,
            paramStr = PARAM_STR,
            keyMap = keyMap
        ).getOrThrow()
        // indexMapping is looked up by column title and yields that column's position in each row.
        val indexMapping = response.getTitleIndexMapping()
        // Setting isAccessible lets call() invoke the constructor even when it is not public.
        val ctor = requireNotNull(Dtno150431125Response::class.primaryConstructor)
            .apply { isAccessible = true }
        val fields = Dtno150431125Response::class.memberProperties
            .associateBy { it.name }
        // Pair each constructor parameter with its column index, found through @SerializedName
        val parameterIndexMappings = ctor.parameters.mapNotNull { parameter ->
            val property = fields[parameter.name] ?: return@mapNotNull null
            // A parameter whose property has no backing Java field gets no entry in the argument
            // list.
            val field = property.javaField ?: return@mapNotNull null
            // Any mapped field without @SerializedName stops the whole parse with
            // IllegalArgumentException.
            val declaredName = field.getAnnotations()
                .filterIsInstance<SerializedName>()
                .firstOrNull()
                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
            // The primary name is tried first, then each alternate in order. If none match, -1
            // makes getOrNull return null, so that argument is null.
            val index = indexMapping[declaredName.value]
                ?: declaredName.alternate.firstNotNullOfOrNull { indexMapping[it] }
                ?: -1
            // Only the erased class is kept, because it alone decides below whether a cell is
            // passed as text or decoded by Gson.
            parameter.type.jvmErasure to index
        }
        // A null data list yields an empty result. A null row makes every argument null.
        val dataList = response.data?.map { dto ->
            ctor.call(
                *parameterIndexMappings.map { (kClass, index) ->
                    dto?.getOrNull(index).let { string ->
                        when (kClass) {
                            // Strings pass through unchanged. Any other type is decoded from the
                            // cell text by Gson.
                            String::class -> string
                            else -> gson.fromJson(string, kClass.java)
                        }
                    }
                }.toTypedArray()
            )
        } ?: emptyList()
        // Rows that fail the required-field checks are dropped silently instead of failing the
        // call.
        dataList.mapNotNull { parsed ->
            val publishedAt = parsed.date
                ?.let { it.tryToParseToTaiwanTime(DATE_PATTERN) }
            val stockId = parsed.stockId?.takeIf { it.isNotBlank() }
            val issuerId = parsed.issuerId?.takeIf { it.isNotBlank() }
            val issuerName = parsed.issuerName?.takeIf { it.isNotBlank() }
            val investmentStrategy = parsed.investmentStrategy?.takeIf { it.isNotBlank() }
            // An unparseable net value becomes null but keeps the row. A blank strategy also
            // becomes null.
            val netValue = parsed.netValue?.toDoubleOrNull()
            // Date, stock id, issuer id and issuer name are required. A missing or blank value in
            // any of them discards the row.
            if (publishedAt != null
                && stockId != null
                && issuerId != null
                && issuerName != null) {
                Dtno150431125(
                    date = publishedAt,
                    stockId = stockId,
                    issuerId = issuerId,
                    issuerName = issuerName,
                    investmentStrategy = investmentStrategy,
                    netValue = netValue
                )
            } else {
                null
            }
        }
    }

    override fun getCacheKey(param: Dtno150431125Request): String {
        // One cache entry per stock id, so requests for different stocks never share data.
        return CacheKeyCollection.DTNO_150431125.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno150431125>) {
        // Each stored list expires CACHE_HOURS hours after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno150431125::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same key and ListOf type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno150431125>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno150431125::class.java)
        )
    }

    private fun buildKeyMap(param: Dtno150431125Request): String {
        return "stockid=${param.stockId};"
    }

    companion object {
        private const val DTNO = 150431125L
        /**
         * Sent unchanged as paramStr on every request, whatever the stock.
         */
        private const val PARAM_STR = "SQLMode=99;BCMID=B001;"
        /**
         * Date cells must be a four-digit year, two-digit month and two-digit day with no
         * separators, or the row is discarded.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
        private const val CACHE_HOURS = 1L
    }
}
