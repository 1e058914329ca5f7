/*
 * Answers lookups by stock id from a locally stored table that is refreshed from the remote source
 * whenever the cache calculator reports it expired. A call takes the mutex, refreshes if needed,
 * then reads an in-memory map built from the DAO rows. A refresh fetches the table, maps its
 * columns to Dtno12917076Response constructor parameters by reflection using @SerializedName
 * titles, and replaces the stored rows. The in-memory map is invalidated during each refresh so
 * the next read reloads from the DAO.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno12917076.Dtno12917076Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.model.cache.IdleExpiringSharedCache
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.data.Dtno12917076
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno12917076Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.text.isNullOrBlank

class Dtno12917076RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno12917076Dao: Dtno12917076Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val externalScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno12917076Repository {

    /**
     * Serializes whole calls to getByStockIds, so a refresh and a map read never overlap.
     */
    private val mutex = Mutex()

    /**
     * Holds every stored row keyed by stockId; if two entities share a stockId, associate keeps
     * the later one.
     */
    private val tableCache = IdleExpiringSharedCache<Map<String, Dtno12917076>>(
        scope = externalScope,
        load = {
            val entities = dtno12917076Dao.getAll()
            entities.associate { it.stockId to it.toRepoDtno12917076() }
        }
    )

    /**
     * Returns matches in the order each id first appears, dropping repeated ids and ids with no
     * stored row; any thrown error, including one from the refresh, comes back as Result.failure.
     */
    override suspend fun getByStockIds(stockIds: List<String>): Result<List<Dtno12917076>> {
        mutex.withLock {
            try {
                // An empty request returns at once, with no refresh and no table read.
                val result = if (stockIds.isEmpty()) {
                    emptyList()
                } else {
                    // Must run before tableCache.get so the map is loaded from the refreshed rows.
                    updateWhenExpired()
                    val tableAll = tableCache.get()
                    stockIds.distinct().mapNotNull { tableAll[it] }
                }

                return Result.success(result)
            } catch (exception: Throwable) {
                return Result.failure(exception)
            }
        }
    }

    private suspend fun updateWhenExpired() {
        // NonCancellable lets a started refresh run through its delete, timestamp update and
        // insert even if the caller is cancelled.
        withContext(dispatcherProvider.io() + NonCancellable) {
            if (cacheCalculator.isExpired()) {
                val brief = 12917076L
                val response = dtnoRemoteDataSource.getDtno(
                    brief,
                    "SPMode=0;HideDTField=0;DTMode=0;"
                ).getOrThrow()

                val indexMapping = response.titleIndexMapping
                val responseConstructor = requireNotNull(Dtno12917076Response::class.primaryConstructor)
                responseConstructor.isAccessible = true
                val responseMemberProperties = Dtno12917076Response::class.memberProperties
                val propertyMap = responseMemberProperties.associateBy { it.name }
                // For each constructor parameter: its type and the column index of its @SerializedName title
                val parameterList = responseConstructor.parameters.mapNotNull { kParameter ->
                    val kProperty = propertyMap[kParameter.name] ?: return@mapNotNull null
                    val javaField = kProperty.javaField ?: return@mapNotNull null

                    // A constructor property without @SerializedName throws here, which fails the
                    // whole refresh.
                    val serializedName = requireNotNull(javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                        "Field ${javaField.name} not set the @SerializedName."
                    }
                    val indexKeys = buildList {
                        add(serializedName.value)
                        addAll(serializedName.alternate)
                    }
                    // Tries the main name first, then each alternate in order; with no matching
                    // title the index is -1, so getOrNull yields null for that argument.
                    val index = indexKeys.firstNotNullOfOrNull { indexMapping[it] } ?: -1

                    // Kept in constructor-parameter order, because the values are later passed
                    // positionally.
                    kParameter.type.jvmErasure to index
                }
                val list = response.data?.map { raw ->
                    val convertedResultList = parameterList.map { resolver ->
                        val (kClass, rawIndex) = resolver
                        // A null row or an index outside the row gives null.
                        val rawRes = raw?.getOrNull(rawIndex)
                        val res = when (kClass) {
                            // String cells pass through unchanged; other types are parsed by Gson
                            // from the cell text, for example "3.5" to a Double.
                            String::class -> rawRes
                            else -> gson.fromJson(rawRes, kClass.java)
                        }
                        res
                    }

                    responseConstructor.call(*convertedResultList.toTypedArray())
                }.orEmpty()

                // The map is dropped first, then old rows deleted, the expiry time renewed, and
                // the new rows inserted.
                tableCache.invalidate()
                dtno12917076Dao.deleteAll()
                cacheCalculator.update()
                saveResultToLocal(list)
            }
        }
    }

    /**
     * Responses without a stockId are skipped; an unparsable or missing number becomes null, and
     * isReachMonthLine is true for any non-blank text, so "1" gives true while null or "" gives
     * false.
     */
    private suspend fun saveResultToLocal(responses: List<Dtno12917076Response>) {
        withContext(dispatcherProvider.io()) {
            dtno12917076Dao.insert(
                *responses.mapNotNull { response ->
                    Dtno12917076Entity(
                        stockId = response.stockId ?: return@mapNotNull null,
                        stockName = response.stockName.orEmpty(),
                        yieldRate = response.yieldRate?.toDoubleOrNull(),
                        revenueGrowthRate = response.revenueGrowthRate?.toDoubleOrNull(),
                        isReachMonthLine = !response.isReachMonthLine.isNullOrBlank()
                    )
                }.toTypedArray()
            )
        }
    }

    /**
     * Copies each stored column one to one into the repository model.
     */
    private fun Dtno12917076Entity.toRepoDtno12917076() = Dtno12917076(
        stockId = stockId,
        stockName = stockName,
        yieldRate = yieldRate,
        revenueGrowthRate = revenueGrowthRate,
        isReachMonthLine = isReachMonthLine
    )
}
