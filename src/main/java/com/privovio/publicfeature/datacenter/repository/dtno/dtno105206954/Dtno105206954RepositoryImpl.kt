/*
 * Serves the commodity rows of dataset 105206954 (id and name) from a local DAO, refreshing them
 * from the remote source whenever the cache calculator reports expiry. Each public query takes the
 * mutex, runs updateWhenExpired, reads the DAO and maps entities to repository models, with any
 * exception returned as a failed Result. A refresh builds response objects by reflection, matching
 * each constructor parameter to a column by its @SerializedName title. It then clears the cache
 * record and all rows, marks the cache updated and inserts the new rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206954.Dtno105206954Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data.Dtno105206954
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105206954Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno105206954RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    internal val dtno105206954Dao: Dtno105206954Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno105206954Repository {
    /**
     * Every public query holds this lock around both refresh and read, so no query runs between
     * deleteAll and insert, and two refreshes cannot overlap.
     */
    private val mutex = Mutex()

    override suspend fun getAll(): Result<List<Dtno105206954>> = mutex.withLock {
        // Remote errors rethrown by getOrThrow, reflection errors and DAO errors all end up as
        // Result.failure here.
        runCatching {
            updateWhenExpired()

            val beans = dtno105206954Dao.getAll()

            beans.map { it.toRepoDtno105206954() }
        }
    }

    override suspend fun getByInternationalIndexCommodityId(commodityId: String): Result<Dtno105206954?> = mutex.withLock {
        runCatching {
            updateWhenExpired()

            val dtno105206954 = dtno105206954Dao.getByCommodityId(commodityId)?.toRepoDtno105206954()
            dtno105206954
        }
    }

    override suspend fun getByInternationalIndexCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105206954?>> =
        mutex.withLock {
            runCatching {
                // An empty id list returns at once and never triggers a refresh.
                if (commodityIds.isEmpty()) return@runCatching emptyMap<String, Dtno105206954?>()
                updateWhenExpired()

                val dtno105206954s = queryInChunks(commodityIds) { chunk ->
                    dtno105206954Dao.getByCommodityIds(chunk)
                }.associate {
                    // If two entities share a commodityId, the later one wins.
                    it.commodityId to it.toRepoDtno105206954()
                }

                // Every requested id becomes a key, so ids with no stored row map to null; for
                // example, ids [a, b] with only a stored give {a=row, b=null}.
                commodityIds.associateWith { dtno105206954s[it] }
            }
        }

    private suspend fun updateWhenExpired() {
        // NonCancellable keeps a refresh that has started running through delete, update and
        // insert even if the caller is cancelled.
        withContext(dispatcherProvider.io() + NonCancellable) {
            if (cacheCalculator.isExpired().not()) return@withContext

            val responses = dtnoRemoteDataSource.getDtno(105206954).getOrThrow().let { response ->
                val titleIndexMapping = response.titleIndexMapping
                // Map each constructor parameter to its column index via the @SerializedName titles
                val columns = mutableListOf<Pair<KClass<*>, Int>>()
                // isAccessible lets call() invoke the constructor whatever its visibility.
                val dtno105206954 = requireNotNull(Dtno105206954Response::class.primaryConstructor).apply { isAccessible = true }
                val properties = Dtno105206954Response::class.memberProperties.associateBy(KProperty1<Dtno105206954Response, *>::name)
                dtno105206954.parameters.forEach { parameter ->
                    val property = properties[parameter.name] ?: return@forEach
                    val field = property.javaField ?: return@forEach
                    val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The column is found by the primary name first, then by each alternate name
                    // in order, else -1; for -1, getOrNull yields null, so that argument is null.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    columns.add(parameter.type.jvmErasure to index)
                }

                response.data?.map { row ->
                    dtno105206954.call(
                        *columns.map { (clazz, index) ->
                            val value = row?.getOrNull(index)
                            // String parameters take the raw cell text; any other type is parsed
                            // from that text with Gson.
                            if (clazz == String::class) value else gson.fromJson(value, clazz.java)
                        }.toTypedArray()
                    )
                }.orEmpty()
            }

            // The old rows and cache record are cleared before the calculator is updated and the
            // fresh rows are saved.
            deleteCache()
            cacheCalculator.update()

            saveResultToLocal(responses)
        }
    }

    private suspend fun saveResultToLocal(responses: List<Dtno105206954Response>) {
        withContext(dispatcherProvider.io()) {
            // Responses without a commodityId are dropped, because the entity needs one.
            responses.mapNotNull { response ->
                response.commodityId?.let { commodityId ->
                    Dtno105206954Entity(
                        commodityId = commodityId,
                        commodityName = response.commodityName
                    )
                }
            }.let { dtno105206954s ->
                dtno105206954Dao.insert(*dtno105206954s.toTypedArray())
            }
        }
    }

    /**
     * Returns whatever the DAO's deleteAll returns, after the calculator's own record is deleted.
     */
    private suspend fun deleteCache(): Int = withContext(dispatcherProvider.io()) {
        cacheCalculator.delete()
        dtno105206954Dao.deleteAll()
    }

    /**
     * Copies the entity's two fields into the repository model.
     */
    private fun Dtno105206954Entity.toRepoDtno105206954(): Dtno105206954 {
        return Dtno105206954(
            commodityId = commodityId,
            commodityName = commodityName
        )
    }
}
