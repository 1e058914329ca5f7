/*
 * Serves broker and sub-broker records from a local DAO cache and refreshes that cache from a
 * remote data source whenever the cache calculator reports it expired. Each public query runs on
 * the IO dispatcher under the shared mutex, calls updateWhenExpired first, then maps stored
 * entities to repository models, with any exception returned as a failed Result. A refresh fetches
 * a table of column titles and string rows and builds response objects by reflection, matching
 * SerializedName keys to column indexes. It then clears the old cache state, records the new
 * update and inserts the entities.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno18928743.Dtno18928743Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.data.Dtno18928743
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno18928743Response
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

internal class Dtno18928743RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno18928743Dao: Dtno18928743Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno18928743Repository {
    /**
     * Holds reads and refreshes to one at a time, so no query runs between deleteAll and insert,
     * and two callers cannot both refresh.
     */
    private val mutex = Mutex()

    override suspend fun getAll(): Result<List<Dtno18928743>> {
        return withContext(dispatcherProvider.io()) {
            // Exceptions from the DAO and from a failed remote fetch inside updateWhenExpired
            // become Result.failure instead of being thrown.
            runCatching {
                mutex.withLock {
                    updateWhenExpired()
                    dtno18928743Dao.getAll().map(::toRepoDtno18928743)
                }
            }
        }
    }

    override suspend fun getBySubBrokerId(subBrokerId: String): Result<Dtno18928743?> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    updateWhenExpired()
                    // An unknown sub-broker id gives a successful Result holding null, not a
                    // failure.
                    dtno18928743Dao.getBySubBrokerId(subBrokerId)?.let(::toRepoDtno18928743)
                }
            }
        }
    }

    override suspend fun getByBrokerId(brokerId: String): Result<List<Dtno18928743>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    updateWhenExpired()
                    dtno18928743Dao.getByBrokerId(brokerId).map(::toRepoDtno18928743)
                }
            }
        }
    }


    private suspend fun updateWhenExpired() {
        // NonCancellable lets a refresh that has started finish its delete, update and insert even
        // if the caller is cancelled.
        withContext(dispatcherProvider.io() + NonCancellable) {
            if (cacheCalculator.isExpired().not()) {
                return@withContext
            }
            val dtnoData =
                dtnoRemoteDataSource.getDtno(18928743, "SPMode=0;DTMode=0;").getOrThrow()
            val titleIndexMapping = dtnoData.getTitleIndexMapping()

            // Using reflection to create response instance according to the data.
            val response = run {
                val clazz = Dtno18928743Response::class
                val constructor = clazz.primaryConstructor
                    ?: throw IllegalArgumentException("Required value was null.")
                constructor.isAccessible = true

                val parameters = clazz.memberProperties.associateBy { it.name }
                // Builds, in constructor-parameter order, pairs of parameter class and column
                // index; parameters with no same-named property or backing field are skipped.
                val mapping = constructor.parameters.mapNotNull { parameter ->
                    val property = parameters[parameter.name] ?: return@mapNotNull null
                    val field = property.javaField ?: return@mapNotNull null
                    val annotation =
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // Tries the main SerializedName title, then each alternate in order, and falls
                    // back to -1. For example, titles mapping "BrokerID" to 2 give index 2, while
                    // -1 makes getOrNull yield null for that argument.
                    val dataIndex =
                        titleIndexMapping[annotation.value]
                            ?: annotation.alternate.firstNotNullOfOrNull {
                                titleIndexMapping[it]
                            }
                            ?: -1
                    val typeKClass = parameter.type.jvmErasure
                    typeKClass to dataIndex
                }

                // A null data list turns into an empty response list, so the cache is still
                // cleared and re-stamped with no rows.
                dtnoData.data?.map { dataList ->
                    val parameterValues = mapping.map { (clazz, index) ->
                        val value: String? = dataList?.getOrNull(index)
                        // String columns pass through unchanged, and other types are parsed from
                        // the cell text by Gson, which returns null for a null cell.
                        if (clazz == String::class) value else gson.fromJson(value, clazz.java)
                    }.toTypedArray()
                    constructor.call(*parameterValues)
                }
            } ?: emptyList()
            // Deletion runs only after fetching and parsing succeed, and the new expiry stamp is
            // written before the rows are inserted.
            deleteCache()
            cacheCalculator.update()
            saveResultToLocal(response)
        }
    }

    private suspend fun saveResultToLocal(response: List<Dtno18928743Response>) {
        withContext(dispatcherProvider.io()) {
            val entities = response
                .mapNotNull { item ->
                    val subBrokerId = item.subBrokerId ?: return@mapNotNull null
                    val brokerId = item.brokerId ?: return@mapNotNull null
                    Dtno18928743Entity(
                        subBrokerId = subBrokerId,
                        subBrokerName = item.subBrokerName,
                        brokerId = brokerId,
                        brokerName = item.brokerName
                    )
                }
                .toTypedArray()
            dtno18928743Dao.insert(*entities)
        }
    }

    private suspend fun deleteCache() = withContext(dispatcherProvider.io()) {
        cacheCalculator.delete()
        dtno18928743Dao.deleteAll()
    }

    /**
     * Null names become empty strings, and the ids are copied exactly as stored.
     */
    private fun toRepoDtno18928743(entity: Dtno18928743Entity): Dtno18928743 =
        Dtno18928743(
            subBrokerId = entity.subBrokerId,
            subBrokerName = entity.subBrokerName.orEmpty(),
            brokerId = entity.brokerId,
            brokerName = entity.brokerName.orEmpty(),
        )
}
