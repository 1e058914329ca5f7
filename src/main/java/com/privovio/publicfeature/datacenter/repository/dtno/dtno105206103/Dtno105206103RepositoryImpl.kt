/*
 * Serves stock-id lookups from a local DAO table that is refreshed from a remote table whenever
 * the cache calculator reports expiry. Each public query takes the mutex, runs updateWhenExpired,
 * then reads the DAO. A refresh fetches raw rows, maps their columns onto the response type's
 * primary constructor through reflection, clears the old cache, marks it updated and inserts the
 * new rows. Any exception on this path comes back as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105206103.Dtno105206103Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.data.Dtno105206103
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105206103Response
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

internal class Dtno105206103RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno105206103Dao: Dtno105206103Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno105206103Repository {

    /**
     * Makes expiry checks and refreshes one at a time, so two callers cannot both refresh an
     * expired cache; Mutex is not reentrant, so the helpers below must not lock it again.
     */
    private val mutex = Mutex()

    override suspend fun getByStockId(stockId: String): Result<Dtno105206103?> {
        return mutex.withLock {
            runCatching {
                updateWhenExpired()
                val entityList = dtno105206103Dao.getByStockId(stockId = stockId)
                // A null DAO result stays null in the Result.
                entityList?.toRepoDtno105206103()
            }
        }
    }

    override suspend fun getByStockIds(stockIds: List<String>): Result<Map<String, Dtno105206103?>> {
        return mutex.withLock {
            runCatching {
                // Empty input returns at once, without a refresh even if the cache has expired.
                if (stockIds.isEmpty()) return@runCatching emptyMap()
                updateWhenExpired()

                val entities = queryInChunks(stockIds) { ids ->
                    dtno105206103Dao.getByStockIds(stockIds = ids)
                }
                // If two entities share a stockId, the later one wins.
                val idToResult = entities.associate { it.stockId to it.toRepoDtno105206103() }
                // Keys follow the requested ids, and ids with no local row map to null, e.g.
                // ["A","B"] with only A stored gives {A=item, B=null}; duplicate ids collapse to
                // one key.
                stockIds.associateWith { idToResult[it] }
            }
        }
    }

    /**
     * NonCancellable lets a refresh that has started finish even if the caller is cancelled, so
     * the delete-then-insert sequence is not cut off halfway.
     */
    private suspend fun updateWhenExpired(): Unit = withContext(dispatcherProvider.io() + NonCancellable) {
        val isExpired = cacheCalculator.isExpired()
        if (!isExpired) {
            return@withContext
        }
        val rawData = dtnoRemoteDataSource.getDtno(
            105206103,
            "SPMode=2;HideDTField=0;DTMode=0;AssignSPID:1|股票|B107|[商品分類]='1';2|ETF|B107|[商品分類]='2'"
        ).getOrThrow()
        // Maps each column title in the response header to its column position.
        val titleIndexMap = rawData.getTitleIndexMapping()

        val kClass = Dtno105206103Response::class
        // isAccessible allows the constructor to be called even if it is not public.
        val obj = Dtno105206103Response::class.primaryConstructor!!.apply {
            isAccessible = true
        }
        // Use the `SerializedName` annotation on each primary constructor parameter's field
        // to associate the parameter with the server response column index.
        val propertyNameToIndex = obj.parameters.mapNotNull { parameter ->
            val property = kClass.memberProperties.associateBy { it.name }[parameter.name]
                ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            val index = javaField.annotations.firstNotNullOfOrNull {
                it as? SerializedName
            }?.let { serializedName ->
                val indexByName = titleIndexMap[serializedName.value]
                if (indexByName != null) {
                    return@let indexByName
                }
                val indexByAlias = serializedName.alternate.firstNotNullOfOrNull {
                    titleIndexMap[it]
                }
                // -1 marks a column found neither by name nor by any alternate; row.getOrNull(-1)
                // then yields null for that argument.
                indexByAlias ?: -1
            } ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
            // The pairs follow constructor-parameter order, which is the positional order obj.call
            // needs below.
            parameter.type.jvmErasure to index
        }
        val responses = rawData.data?.map { row ->
            val values = propertyNameToIndex.map { pair ->
                val kClassInner = pair.first
                val index = pair.second
                // A null row or an out-of-range index gives null.
                val value = row?.getOrNull(index)
                when (kClassInner) {
                    // String columns are passed through unchanged; other types are parsed by Gson,
                    // e.g. "12.5" for a Double gives 12.5.
                    String::class -> value
                    else -> gson.fromJson(value, kClassInner.java)
                }
            }
            obj.call(*values.toTypedArray())
        } ?: emptyList()
        // Old rows and the old freshness record are removed before the new timestamp is recorded
        // and the new rows are stored.
        deleteCache()
        cacheCalculator.update()
        saveResultToLocal(responses)
    }

    private suspend fun saveResultToLocal(responses: List<Dtno105206103Response>): Unit = withContext(dispatcherProvider.io()) {
        val entities = responses.mapNotNull { response ->
            val stockId = response.stockId ?: return@mapNotNull null
            Dtno105206103Entity(
                stockId = stockId,
                stockUsName = response.stockUsName,
                stockTwName = response.stockTwName
            )
        }
        // All entities are written in a single insert call.
        dtno105206103Dao.insert(*entities.toTypedArray())
    }

    private suspend fun deleteCache() = withContext(dispatcherProvider.io()) {
        // Clears the freshness record as well as the rows.
        cacheCalculator.delete()
        dtno105206103Dao.deleteAll()
    }

    /**
     * Copies the entity's three fields one-to-one into the repository model.
     */
    private fun Dtno105206103Entity.toRepoDtno105206103(): Dtno105206103 {
        return Dtno105206103(
            stockId = stockId,
            stockUsName = stockUsName,
            stockTwName = stockTwName
        )
    }
}
