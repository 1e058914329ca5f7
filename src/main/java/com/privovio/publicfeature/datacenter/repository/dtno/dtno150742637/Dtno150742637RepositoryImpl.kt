/*
 * Fetches target-price data for one stock from a remote DTNO table and turns it into Dtno150742637
 * items. getDataFromService queries by stock_id and maps each column title to its index. It then
 * uses reflection over Dtno150742637Response's primary constructor to build one response per row,
 * taking each parameter's value from the column named by its @SerializedName value or alternates.
 * All rows must carry the requested stock id; numeric strings are then parsed to doubles, and the
 * return rate is divided by 100. The other overrides give the base repository a per-stock cache
 * key and a list cache that expires after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data.Dtno150742637
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data.Dtno150742637Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno150742637Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno150742637RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno150742637Request, List<Dtno150742637>>(), Dtno150742637Repository {

    companion object {
        private const val DTNO = 150742637L
        /**
         * Scales the potential return rate, so a raw "12.5" becomes 0.125; a missing or
         * non-numeric value stays null.
         */
        private const val PERCENTAGE_DIVISOR = 100.0
        /**
         * Cached lists expire this many hours after they are written.
         */
        private const val CACHE_HOURS = 1L
    }

    override suspend fun getDataFromService(param: Dtno150742637Request): List<Dtno150742637> {
        // Runs the parsing and reflection work on the compute dispatcher rather than the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // Trimmed once so the query filter and the stock-id check below use the same value.
            val stockId = param.stockId.trim()
            // getOrThrow rethrows a failed fetch, so the failure leaves getDataFromService as an
            // exception instead of an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(DTNO, "stock_id='$stockId'").getOrThrow()
            // Maps each column title to its position in a row; the lookups below resolve
            // constructor parameters through it.
            val mapping = dtnoData.getTitleIndexMapping()

            // Throws if the response type has no primary constructor; isAccessible lets a
            // non-public constructor still be called.
            requireNotNull(Dtno150742637Response::class.primaryConstructor)
                .apply { isAccessible = true }
                .let { constructor ->
                    val properties = Dtno150742637Response::class
                        .memberProperties
                        .associateBy { it.name }

                    // Pair each constructor parameter's type with its column index, resolved via @SerializedName
                    val args = constructor.parameters.mapNotNull { param ->
                        val property = properties[param.name] ?: return@mapNotNull null
                        // Parameters without a matching property or backing field are skipped, so
                        // they get no entry in args.
                        val field = property.javaField ?: return@mapNotNull null
                        // A mapped field that lacks @SerializedName throws
                        // IllegalArgumentException instead of being skipped.
                        val api = field.annotations.filterIsInstance<SerializedName>()
                            .firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        val serializeName = api.value
                        // Tries the main serialized name first and then each alternate in order;
                        // if none is a column title, the index is -1.
                        val index = mapping[serializeName]
                            ?: api.alternate.firstNotNullOfOrNull { mapping[it] }
                            ?: -1
                        param.type.jvmErasure to index
                    }

                    // A null data block gives null here, which orEmpty turns into an empty list.
                    dtnoData.data?.map { array ->
                        val values = args.map { data ->
                            val (cls, index) = data
                            // A null row or an index of -1 or past the row's end yields null
                            // instead of throwing.
                            val raw = array?.getOrNull(index)
                            // String parameters take the raw cell as is; any other type is parsed
                            // from it by Gson.
                            when (cls) {
                                String::class -> raw
                                else -> gson.fromJson(raw, cls.java)
                            }
                        }
                        // Values are passed in the same order as the constructor parameters that
                        // produced args.
                        constructor.call(*values.toTypedArray())
                    }
                }
                .orEmpty()
                .also { responses ->
                    val mismatchedStockIds = responses
                        .filterNot { it.stockId?.trim()?.equals(stockId, ignoreCase = true) == true }
                    // Throws IllegalStateException if any row's trimmed stock id is null or
                    // differs from the request, ignoring case. For example, " 2330 " matches
                    // "2330", but a null id does not.
                    check(mismatchedStockIds.isEmpty()) {
                        "Dtno 150742637 response stock id mismatch, requested=$stockId, returned=${responses.mapNotNull { it.stockId?.trim() }.toSet()}"
                    }
                }
                .map { response ->
                    Dtno150742637(
                        stockId = stockId,
                        consensusTargetPrice = response.consensusTargetPrice?.toDoubleOrNull(),
                        potentialReturnRate = response.potentialReturnRate?.toDoubleOrNull()?.div(PERCENTAGE_DIVISOR),
                        highestTargetPrice = response.highestTargetPrice?.toDoubleOrNull(),
                        lowestTargetPrice = response.lowestTargetPrice?.toDoubleOrNull()
                    )
                }
        }
    }

    override fun getCacheKey(param: Dtno150742637Request): String {
        // Builds the key from the untrimmed request stock id, so each stock gets its own cache
        // entry.
        return CacheKeyCollection.DTNO_150742637.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno150742637>) {
        // The ListOf wrapper tells the cache to store a list of Dtno150742637, and the entry
        // expires after CACHE_HOURS.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno150742637::class.java),
            CACHE_HOURS,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno150742637>? {
        // Reads with the same ListOf(Dtno150742637) type used in setCacheData.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno150742637::class.java)
        )
    }
}
