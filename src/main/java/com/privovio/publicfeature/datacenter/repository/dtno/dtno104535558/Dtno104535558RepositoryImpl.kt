/*
 * Serves commodity records from a local database and refreshes the whole table from a remote
 * table-shaped response whenever the cache calculator reports expiry. Each public read takes one
 * mutex, runs updateWhenExpired, then maps DAO entities to repository models, returning any thrown
 * failure as a Result. The refresh builds response objects by reflection: each constructor
 * parameter's SerializedName is matched to a column index from the response titles, and each row
 * then supplies the constructor arguments by position. A refresh clears stored rows and cache
 * state, marks the cache updated, then inserts the new rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno104535558.Dtno104535558Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.model.indexcompilation.IndexCompilationType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data.Dtno104535558
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno104535558Response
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

/**
 * [Dtno104535558Repository] 實作類別
 */
internal class Dtno104535558RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno104535558Dao: Dtno104535558Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno104535558Repository {

    /**
     * Serializes every public read so two callers cannot both see an expired cache and refresh at
     * once, or read while the table is being replaced.
     */
    private val mutex = Mutex()

    override suspend fun getAll(): Result<List<Dtno104535558>> = mutex.withLock {
        return@withLock kotlin.runCatching {
            // 若有過期則更新資料
            updateWhenExpired()

            // 從 Local 取資料
            val result = dtno104535558Dao.getAll().mapToRepoDtno104535558()
            result
        }
    }

    override suspend fun getByCommodityId(commodityId: String): Result<Dtno104535558?> = mutex.withLock {
        return@withLock runCatching {
            updateWhenExpired()
            dtno104535558Dao.getByCommodityId(commodityId)?.toRepoDtno104535558()
        }
    }

    /**
     * Returns one key per distinct requested id; ids missing from the database map to null.
     */
    override suspend fun getByCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno104535558?>> =
        mutex.withLock {
            runCatching {
                // Empty input returns at once, without an expiry check or a network call.
                if (commodityIds.isEmpty()) return@runCatching emptyMap()

                updateWhenExpired()
                // associate keeps the last entity for a repeated commodityId; with only A stored,
                // a request for [A, A, B] gives {A=record, B=null}.
                val fetched = queryInChunks(commodityIds) { chunk ->
                    dtno104535558Dao.getByCommodityIds(chunk)
                }.associate { it.commodityId to it.toRepoDtno104535558() }
                // 若某個 id 在 DB 中找不到，對位置填 null，確保 key 都存在
                commodityIds.associateWith { fetched[it] }
            }
        }

    override suspend fun getByStockId(stockId: String): Result<List<Dtno104535558>> = mutex.withLock {
        return@withLock kotlin.runCatching {
            updateWhenExpired()
            dtno104535558Dao.getByConstituentStockId(stockId).mapToRepoDtno104535558()
        }
    }

    private suspend fun updateWhenExpired() {
        // NonCancellable lets the delete, update and insert sequence finish if the caller is
        // cancelled, so the table is not left emptied while the cache counts as fresh.
        withContext(
            dispatcherProvider.io() + NonCancellable
        ) {
            // 是否須更新資料
            if (!cacheCalculator.isExpired()) {
                return@withContext
            }

            // API response 之 Map 資料格式
            val dtnoDataFromApi = dtnoRemoteDataSource.getDtno(
                104535558L
            ).getOrThrow()

            // 建立 title -> index 對應
            val titleIndexMapping = dtnoDataFromApi.getTitleIndexMapping()

            // API response 建構參數
            val primaryConstructor = requireNotNull(Dtno104535558Response::class.primaryConstructor)
            primaryConstructor.isAccessible = true
            val propertyMap = Dtno104535558Response::class.memberProperties.associateBy { it.name }
            val params = primaryConstructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A field lacking @SerializedName aborts the whole refresh; the caller's
                // runCatching turns this into a failed Result.
                val name = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Tries the main serialized name, then each alternate in order; with no matching
                // title the index is -1, so getOrNull yields null for every row.
                val index = titleIndexMapping[name.value] ?: name.alternate.firstNotNullOfOrNull {
                    titleIndexMapping[it]
                } ?: -1
                // For example, a String parameter whose serialized name is the title of column 2
                // becomes (String::class, 2).
                parameter.type.jvmErasure to index
            }

            // API response 資料
            val dataResponse = dtnoDataFromApi.data ?: emptyList()

            // 建構 API response Dtno104535558(s)
            val response = dataResponse.map { row ->
                val args = params.map { (cls, index) ->
                    val json = row?.getOrNull(index)
                    // String columns are passed as the raw cell text; any other type is parsed
                    // from that text by Gson, and a null cell stays null.
                    if (cls == String::class) {
                        json
                    } else {
                        gson.fromJson(json, cls.java)
                    }
                }
                // args follow the constructor's parameter order because params was built by
                // mapping those parameters in order.
                primaryConstructor.call(*args.toTypedArray())
            }

            // Reached only after the fetch and every row build succeed, so a failing call or parse
            // leaves the old rows and cache state untouched.
            deleteCache()
            cacheCalculator.update()
            saveResultToLocal(response)
        }
    }

    private suspend fun saveResultToLocal(response: List<Dtno104535558Response>) {
        withContext(dispatcherProvider.io()) {
            dtno104535558Dao.insert(
                *response.mapNotNull {
                    // Rows without a commodityId are dropped because it is the lookup key;
                    // constituent stocks are split on "、", and a null value becomes an empty list.
                    Dtno104535558Entity(
                        commodityId = it.commodityId ?: return@mapNotNull null,
                        commodityName = it.commodityName,
                        constituentsStocks = it.constituentsStocks?.split("、") ?: emptyList(),
                        indexCompilationType = it.indexCompilationType
                    )
                }.toTypedArray()
            )
        }
    }

    private suspend fun deleteCache(): Int {
        // Returns the Int result of deleteAll, after the cache state has been cleared.
        return withContext(dispatcherProvider.io()) {
            cacheCalculator.delete()
            dtno104535558Dao.deleteAll()
        }
    }

    /**
     * The entity's constituentsStocks list becomes constituentsStockIds, and its stored type text
     * is converted to the enum.
     */
    private fun Dtno104535558Entity.toRepoDtno104535558(): Dtno104535558 {
        return Dtno104535558(
            commodityId = commodityId,
            commodityName = commodityName,
            constituentsStockIds = constituentsStocks,
            indexCompilationType = indexCompilationType.toIndexCompilationType()
        )
    }

    private fun List<Dtno104535558Entity>.mapToRepoDtno104535558(): List<Dtno104535558> {
        return map { it.toRepoDtno104535558() }
    }

    /**
     * Converts the stored compilation type text to the enum; null or any unlisted text gives
     * Unknown.
     */
    private fun String?.toIndexCompilationType(): IndexCompilationType = when (this) {
        "集團股" -> IndexCompilationType.GroupStocks
        "概念股" -> IndexCompilationType.ConceptStocks
        "CM產業" -> IndexCompilationType.DetailIndustry
        else -> IndexCompilationType.Unknown
    }

}
