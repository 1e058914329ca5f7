/*
 * Looks up basic stock records by stock id through three layers: an idle-expiring memory cache, a
 * local DAO table and a remote download that rebuilds the table. Both public getters hold the
 * mutex and first call ensureCacheUpToDate. When the CacheCalculator reports expiry, that method
 * downloads the dataset and maps its columns onto Dtno105118102Response by reflection over
 * @SerializedName. It then wipes memory, calculator state and table, inserts the new rows and
 * marks the calculator fresh. Lookups then read memory first, fall back to the DAO, and write what
 * they found back into memory.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.model.cache.IdleExpiringMemoryCache
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.data.Dtno105118102
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105118102Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 股票基本資訊儲存庫
 */
class Dtno105118102RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno105118102Dao: Dtno105118102Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno105118102Repository {
    /**
     * The mutex serialises refreshes and cache writes so that two callers cannot download or clear
     * the table at the same time. Kotlin's Mutex is not reentrant, so the private helpers below
     * must never take it again.
     */
    private val mutex = Mutex()
    /**
     * Values are nullable so that an id the table does not have is cached as null, and later
     * lookups skip the DAO.
     */
    private val cache = IdleExpiringMemoryCache<String, Dtno105118102?>()

    override suspend fun getByStockId(stockId: String): Result<Dtno105118102?> = mutex.withLock {
        // runCatching turns any failure, including a failed download from getOrThrow, into a
        // failed Result instead of throwing to the caller.
        runCatching {
            ensureCacheUpToDate()

            val dataFromCache = cache.read(listOf(stockId))
            // containsKey is used rather than a null check, because a stored null means a known
            // miss and must not send the lookup to the DAO again.
            if (dataFromCache.containsKey(stockId)) {
                dataFromCache[stockId]
            } else {
                val entity = dtno105118102Dao.getByStockId(stockId)
                val data = entity?.toRepoDtno105118102()

                cache.write(mapOf(stockId to data))

                data
            }
        }
    }

    override suspend fun getByStockIds(stockIds: List<String>): Result<Map<String, Dtno105118102?>> = mutex.withLock {
        runCatching {
            if (stockIds.isEmpty()) {
                emptyMap()
            } else {
                ensureCacheUpToDate()

                readByStockIds(stockIds)
            }
        }
    }

    private suspend fun readByStockIds(stockIds: List<String>): Map<String, Dtno105118102?> {
        val dataFromCache = cache.read(stockIds)
        // Only ids absent from memory are sent to the DAO, in chunks via queryInChunks.
        val reads = stockIds.filterNot(dataFromCache::contains)
        val entitiesT: List<Dtno105118102Entity> = reads
            .takeIf { it.isNotEmpty() }
            ?.let { queryInChunks(it, query = dtno105118102Dao::getByStockIds) }
            ?: listOf()
        // Every requested id gets an entry, null when the DAO returned no row. For example, reads
        // [A, B] with only A found gives {A=data, B=null}, so B is remembered as missing.
        val dataFromLocal = entitiesT.associate { it.stockId to it.toRepoDtno105118102() }
            .let { map -> reads.associateWith { map[it] } }

        if (reads.isNotEmpty()) {
            cache.write(dataFromLocal)
        }

        // Results follow the order of stockIds and merge both sources. A duplicate id collapses
        // into one key.
        return stockIds.associateWith {
            if (it in dataFromCache) {
                dataFromCache[it]
            } else {
                dataFromLocal[it]
            }
        }
    }

    private suspend fun ensureCacheUpToDate(): Unit = withContext(dispatcherProvider.io()) {
        // While the calculator says the data is still valid, no network or database work happens
        // here.
        if (!cacheCalculator.isExpired()) return@withContext

        val data = dtnoRemoteDataSource.getDtno(
            105118102,
            "SPMode=0;HideDTField=0;DTMode=0"
        ).getOrThrow()
        // titles maps a column title to its position in each row of data.data.
        val titles = data.titleIndexMapping

        // The primary constructor is made accessible so that call() below can build responses even
        // if it is not public.
        requireNotNull(Dtno105118102Response::class.primaryConstructor).also {
            it.isAccessible = true
        }.run f@{
            val fieldList = Dtno105118102Response::class.memberProperties
                .associateBy { it.name }
                .run map@{
                    // Pairs follow constructor parameter order, so the list of values built later
                    // lines up with call's arguments. Parameters without a matching property or
                    // backing field are dropped.
                    parameters.mapNotNull p@{
                        val member = get(it.name) ?: return@p null
                        val field = member.javaField ?: return@p null
                        // The index comes from the annotation's value, then its alternates. If
                        // neither matches a title, it is -1, which makes getOrNull yield null for
                        // that field.
                        val index = field.annotations
                            .filterIsInstance<SerializedName>()
                            .firstOrNull()?.let { a ->
                                titles[a.value]
                                    ?: a.alternate.firstNotNullOfOrNull(titles::get)
                                    ?: -1
                            }
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                        it.type.jvmErasure to index
                    }
                }

            val list: List<Dtno105118102Response> = data.data
                ?.map { values ->
                    fieldList
                        .map { (clazz, i) ->
                            val value = values?.getOrNull(i)
                            // Strings are passed through as they are. Other types are parsed from
                            // the cell text by Gson, and a missing cell gives null.
                            if (clazz == String::class) {
                                value
                            } else {
                                gson.fromJson(value, clazz.java)
                            }
                        }
                        .let { call(*it.toTypedArray()) }
                }
                .orEmpty()

            // Memory, calculator state and table are cleared before new rows are saved, so rows
            // from the previous download do not remain. The data counts as fresh only once the
            // rows are stored.
            clearCacheInternal()
            saveResultToLocal(list)
            cacheCalculator.update()
        }
    }

    private suspend fun saveResultToLocal(responses: List<Dtno105118102Response>): Unit = withContext(dispatcherProvider.io()) {
        responses
            .mapNotNull {
                // Rows with no stockId are not stored.
                it.stockId?.let { id -> Dtno105118102Entity(stockId = id, stockName = it.stockName) }
            }
            .let { dtno105118102Dao.insert(*it.toTypedArray()) }
    }

    private suspend fun clearCacheInternal() = withContext(dispatcherProvider.io()) {
        cache.clear()
        cacheCalculator.delete()

        // The table is emptied after memory and calculator state, so a failure here still leaves
        // the data marked expired.
        dtno105118102Dao.deleteAll()
    }

    private fun Dtno105118102Entity.toRepoDtno105118102(): Dtno105118102 = Dtno105118102(
        stockId = stockId,
        stockName = stockName
    )
}
