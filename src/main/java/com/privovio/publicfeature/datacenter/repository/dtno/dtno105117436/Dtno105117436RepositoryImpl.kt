/*
 * Serves commodity records from a local database that is refilled from a remote table-style query
 * whenever the cache calculator reports it as expired. Each public lookup takes a shared mutex,
 * refreshes the cache if needed, then reads the DAO and maps entities to repository models,
 * wrapping any failure in a Result. A refresh matches column titles to response constructor
 * parameters through their @SerializedName names and builds response objects by reflection. It
 * then clears the old cache and inserts the new rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105117436.Dtno105117436Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.data.Dtno105117436
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105117436Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Dtno105117436RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno105117436Dao: Dtno105117436Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno105117436Repository {

    /**
     * Makes lookups run one at a time, so two callers cannot refresh at once and no read runs
     * while a refresh is replacing rows.
     */
    private val mutex = Mutex()

    override suspend fun getByCommodityId(commodityId: String): Result<Dtno105117436?> {
        mutex.withLock {
            return runCatching {
                updateWhenExpired()

                dtno105117436Dao.getByCommodityId(commodityId)?.toRepoDtno105117436()
            }
        }
    }

    override suspend fun getByCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105117436?>> {
        mutex.withLock {
            return runCatching {
                // An empty request returns an empty map without checking expiry or calling the
                // remote source.
                if (commodityIds.isEmpty()) {
                    return@runCatching mapOf()
                }

                updateWhenExpired()

                queryInChunks(commodityIds) { dtno105117436Dao.getByCommodityIds(it) }
                    .associateBy { it.commodityId }
                    .mapValues { it.value.toRepoDtno105117436() }
                    .run {
                        // Rebuilds the map from the request so every requested id is a key and ids
                        // not found map to null. For example, a request for [A, B] with only A
                        // stored gives {A=..., B=null}. Repeated ids collapse into one key.
                        commodityIds.associateWith { commodityId ->
                            get(commodityId)
                        }
                    }
            }
        }
    }

    /**
     * Runs on the IO dispatcher with NonCancellable, so once started, the fetch, delete and insert
     * run to the end even if the calling coroutine is cancelled.
     */
    private suspend fun updateWhenExpired(): Unit = withContext(dispatcherProvider.io() + NonCancellable) {
        if (cacheCalculator.isExpired().not()) {
            return@withContext
        }
        // A failed fetch throws here and reaches the caller as a failed Result, before anything in
        // the cache has been deleted.
        val dtnoData = dtnoRemoteDataSource.getDtno(105117436, "SPMode=2;HideDTField=0;DTMode=0;AssignSPID:指數|所有指數|A058|上市上櫃 in ('6','3','8','9','0','A','C')")
            .getOrThrow()

        val titleIndexMapping = dtnoData.titleIndexMapping
        val constructor = requireNotNull(Dtno105117436Response::class.primaryConstructor)
        // Allows the reflective call below even if the constructor is not public.
        constructor.isAccessible = true
        val keyAlternateMapping = Dtno105117436Response::class.memberProperties.associateBy {
            it.name
        }
        // Pairs each constructor parameter with its column index in the response
        val action = constructor.parameters.mapNotNull {
            val primaryName = it.name ?: return@mapNotNull null
            val property = keyAlternateMapping[primaryName] ?: return@mapNotNull null
            val field = property.javaField ?: return@mapNotNull null
            val annotation =
                field.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException(
                    "Field ${field.name} not set the @SerializedName."
                )
            // Tries the primary serialized name first, then each alternate in order. It falls back
            // to -1 when no title matches, and getOrNull(-1) then gives null for that parameter.
            val index = titleIndexMapping[annotation.value]
                ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            it.type.jvmErasure to index
        }

        val listData = dtnoData.data?.map { row ->
            val value = action.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String columns are passed through as raw cell text. Other types are parsed from
                // the cell text by Gson, and a null cell yields null.
                if (type == String::class) {
                    value
                } else {
                    gson.fromJson(value, type.java)
                }
            }
            constructor.call(*value.toTypedArray())
        }.orEmpty()
        // Old rows and cache state are cleared before the new rows are written, so the table holds
        // only the latest fetch.
        deleteCache()
        cacheCalculator.update()
        saveResultToLocal(listData)
    }

    private suspend fun saveResultToLocal(responses: List<Dtno105117436Response>): Unit = withContext(dispatcherProvider.io()) {
        dtno105117436Dao.insert(
            *responses.mapNotNull {
                // Rows without a commodityId are skipped, because the entity requires a non-null
                // id.
                val commodityId = it.commodityId ?: return@mapNotNull null
                Dtno105117436Entity(
                    commodityId = commodityId,
                    commodityName = it.commodityName
                )
            }.toTypedArray()
        )
    }

    private suspend fun deleteCache(): Int = withContext(dispatcherProvider.io()) {
        cacheCalculator.delete()
        dtno105117436Dao.deleteAll()
    }

    private fun Dtno105117436Entity.toRepoDtno105117436(): Dtno105117436 {
        return Dtno105117436(
            commodityId = commodityId,
            commodityName = commodityName
        )
    }
}
