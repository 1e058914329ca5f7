/*
 * Serves a list of stock entries from a local database, refreshing it from a remote DTNO query
 * whenever the cache calculator reports it expired. Both public reads take a shared mutex, run the
 * refresh check, then read the DAO and map entities to domain objects. A refresh maps each
 * response title to a column index, builds response objects by reflection, then clears the old
 * cache, marks it fresh and inserts the new rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno119953794.Dtno119953794Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794.data.Dtno119953794
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno119953794Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class Dtno119953794RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val dtno119953794Dao: Dtno119953794Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno119953794Repository {

    /**
     * Serializes the two reads so two callers cannot refresh and rewrite the table at the same
     * time.
     */
    private val mutex = Mutex()

    override suspend fun getAll(): Result<List<Dtno119953794>> {
        mutex.lock()
        return runCatching {

            updateWhenExpired()
            val data = dtno119953794Dao.getAll()
                .map { it.toDomain() }

            data
        }.also {
            // Unlocking in also, after runCatching has caught any failure, releases the mutex
            // whether the refresh or the read failed.
            mutex.unlock()
        }

    }

    override suspend fun getByStockId(stockId: String): Result<Dtno119953794?> {
        mutex.lock()
        return runCatching {
            updateWhenExpired()

            dtno119953794Dao.getByStockId(stockId = stockId)?.toDomain()
        }.also {
            mutex.unlock()
        }
    }


    /** 快取過期時, 從遠端取得資料並更新本地端快取 */
    private suspend fun updateWhenExpired() {
        // NonCancellable lets a started refresh run delete, cache update and save to the end even
        // if the caller is cancelled.
        withContext(dispatcherProvider.io() + NonCancellable) {
            val isExpired = cacheCalculator.isExpired()
            if (isExpired.not()) {
                return@withContext
            }

            val response = dtnoRemoteDataSource.getDtno(
                119953794L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            val titleMapping = response.titleIndexMapping
            // The primary constructor is later called positionally with one value per mapped
            // parameter.
            val constructor = requireNotNull(Dtno119953794Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            val fields =
                Dtno119953794Response::class.memberProperties.associateBy { it.name }
            // Parameters with no backing field are skipped; each other one yields its erased class
            // and column index, taken from the @SerializedName value, else its first alternate
            // found in the title mapping, else -1, e.g. value missing but an alternate at title 3
            // gives 3.
            val args = constructor.parameters.mapNotNull { para ->
                val field = fields[para.name]?.javaField ?: return@mapNotNull null
                val dtNoFieldName =
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                val clazz = para.type.jvmErasure
                val index =
                    titleMapping[dtNoFieldName.value] ?: dtNoFieldName.alternate.firstNotNullOfOrNull {
                        titleMapping[it]
                    } ?: -1
                clazz to index
            }

            val result = response.data.orEmpty().map { row ->
                val arguments = args.map { (cls, index) ->
                    val value = row?.getOrNull(index)
                    // getOrNull turns index -1 or a short row into null; String parameters take
                    // the cell text as is, other types are parsed from it by Gson.
                    if (cls == String::class) value else gson.fromJson(value, cls.java)
                }
                constructor.call(*arguments.toTypedArray())
            }

            // Old rows go first, then the expiry marker is renewed, then the new rows are
            // inserted.
            deleteCache()
            cacheCalculator.update()
            saveResultToLocal(result)
        }
    }

    /**
     * 將指定 List<[Dtno119953794Response]> 存入到本地端
     */
    private suspend fun saveResultToLocal(responses: List<Dtno119953794Response>) {
        withContext(dispatcherProvider.io()) {
            // Rows without a stock id are dropped; a missing name becomes an empty string and a
            // missing or non-numeric holding count becomes 0, e.g. "12" gives 12 and "abc" gives
            // 0.
            val all = responses.mapNotNull { item ->
                val stockId = item.stockId ?: return@mapNotNull null
                Dtno119953794Entity(
                    stockId = stockId,
                    stockName = item.stockName.orEmpty(),
                    etfHoldingCount = item.etfHoldingCount?.toIntOrNull() ?: 0
                )
            }
            dtno119953794Dao.insert(*all.toTypedArray())
        }
    }

    /** 刪除本地端快取資料 */
    private suspend fun deleteCache(): Int {
        // Clears the cache calculator's state as well as every table row, and returns whatever the
        // DAO's deleteAll returns.
        return withContext(dispatcherProvider.io()) {
            cacheCalculator.delete()
            dtno119953794Dao.deleteAll()
        }
    }

    /**
     * Copies the three stored fields unchanged into the domain model.
     */
    private fun Dtno119953794Entity.toDomain(): Dtno119953794 {
        return Dtno119953794(
            stockId = stockId,
            stockName = stockName,
            etfHoldingCount = etfHoldingCount
        )
    }
}
