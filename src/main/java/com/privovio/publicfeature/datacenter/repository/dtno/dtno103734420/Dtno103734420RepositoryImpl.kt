/*
 * Answers commodity lookups for one fixed remote data set, keeping a local database copy that is
 * refreshed when the cache expires. Each public lookup takes the shared mutex, runs
 * updateWhenExpired, then reads the DAO and converts entities into repository models, with any
 * failure wrapped in a Result. A refresh downloads the data set and builds response objects by
 * matching constructor parameters to title columns through reflection and SerializedName
 * annotations. It then clears the cache and table, marks the cache updated, and inserts the new
 * rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno103734420.Dtno103734420Entity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data.Dtno103734420
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno103734420Response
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

class Dtno103734420RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    internal val dtno103734420Dao: Dtno103734420Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno103734420Repository {

    /**
     * Every public lookup holds this lock across the whole check, refresh and read sequence, so
     * two concurrent callers cannot both start a refresh or read a table that is half rebuilt.
     */
    private val mutex = Mutex()

    override suspend fun getByFuturesCommodityId(commodityId: String): Result<Dtno103734420?> {
        return mutex.withLock {
            // Exceptions from the download, parsing or DAO become a failed Result, while a missing
            // row gives a successful null.
            kotlin.runCatching {
                updateWhenExpired()
                dtno103734420Dao.getByFuturesCommodityId(commodityId)?.toRepoDtno103734420()
            }
        }
    }

    override suspend fun getByFuturesNightCommodityId(commodityId: String): Result<Dtno103734420?> {
        return mutex.withLock {
            kotlin.runCatching {
                updateWhenExpired()
                dtno103734420Dao.getByFuturesNightCommodityId(commodityId)?.toRepoDtno103734420()
            }
        }
    }

    override suspend fun getByFuturesCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno103734420?>> {
        return mutex.withLock {
            kotlin.runCatching {
                // Returning before the expiry check means an empty request never triggers a
                // download.
                if (commodityIds.isEmpty()) return@runCatching emptyMap()
                updateWhenExpired()
                // The DAO is queried chunk by chunk and rows are keyed by their day-session
                // additional-information id; if two rows share an id, the later one wins.
                val entityMap = queryInChunks(commodityIds, BIND_ARGS_PER_ID) { chunk ->
                    dtno103734420Dao.getByFuturesCommodityIds(chunk)
                }.associate { it.futuresAdditionalInformationCommodityId to it.toRepoDtno103734420() }
                // The map keeps every requested id, and an id with no row maps to null, e.g.
                // ["A","B"] with only A stored gives {A=model, B=null}; duplicate input ids
                // collapse into one key.
                commodityIds.associateWith { entityMap[it] }
            }
        }
    }

    override suspend fun getByFuturesNightCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno103734420?>> {
        return mutex.withLock {
            kotlin.runCatching {
                if (commodityIds.isEmpty()) return@runCatching emptyMap()
                updateWhenExpired()
                // Same as the day-session lookup, but rows are keyed by the night-session
                // additional-information id.
                val entityMap = queryInChunks(commodityIds, BIND_ARGS_PER_ID) { chunk ->
                    dtno103734420Dao.getByFuturesNightCommodityIds(chunk)
                }.associate { it.futuresNightAdditionalInformationCommodityId to it.toRepoDtno103734420() }
                commodityIds.associateWith { entityMap[it] }
            }
        }
    }

    /**
     * 如果過期，就更新並存本地資料庫
     */
    private suspend fun updateWhenExpired() = withContext(dispatcherProvider.io() + NonCancellable) {
        // NonCancellable lets a started refresh finish even if the caller is cancelled, so the
        // delete-then-insert sequence is not cut off midway.
        if (cacheCalculator.isExpired().not()) return@withContext

        // A download failure is rethrown here, before anything is deleted, so the old cache and
        // rows stay in place.
        val response = dtnoRemoteDataSource.getDtno(103734420L).getOrThrow()

        // 將 dtno 的內容以 reflection 的方式解析成 List<model>
        // 1. 取得 serializedName 與 model 欄位的修改類別的關聯，
        //    例如
        //    fields = listOf(<serializedName, Type::class>, <serializedName, Type::class>, ...)
        //    並且按照 model constructor 參數的排序
        // 2. 將這些關聯與 dtno 中的 titles 關聯，
        //    例如
        //    matchedData = listOf(<serializedName, Type::class, 1>, <serializedName, Type::class, 3>, ...)
        // 3. 將 dtno 中的每個項目的每個欄位，解析成 matchedData 描述的類別，
        //    最後再以 constructor.call 生成 列表元素
        // 4. 回傳解析後的 列表元素
        val currentVersionList = response.run {
            val indexMapping = titleIndexMapping
            // isAccessible lets constructor.call work even if the primary constructor is not
            // public.
            val constructor = requireNotNull(Dtno103734420Response::class.primaryConstructor).apply { isAccessible = true }
            val members = Dtno103734420Response::class.memberProperties.associateBy { it.name }

            // Follows constructor parameter order so the value list built later lines up with the
            // positional arguments to constructor.call; a matched field without SerializedName
            // throws and aborts the refresh.
            val fields = constructor.parameters.mapNotNull { parameter ->
                // 找不到參數，略過
                val matchedMember = members[parameter.name] ?: return@mapNotNull null
                val matchedField = matchedMember.javaField ?: return@mapNotNull null
                val serializedName = matchedField.getAnnotations().filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${matchedField.name} not set the @SerializedName.")
                Pair(serializedName, parameter.type.jvmErasure)
            }
            val index = fields.map { field ->
                val index = indexMapping[field.first.value] ?: field.first.alternate.firstNotNullOfOrNull { indexMapping[it] } ?: -1
                Triple(field.first, field.second, index)
            }

            // A null data payload yields an empty list, and the table is still cleared below.
            data?.map { line ->
                index.map { (_, klass, index) ->
                    val d = line?.getOrNull(index)
                    // Strings pass through unchanged; any other type is parsed from the cell text
                    // by Gson, e.g. "12" for an Int parameter gives 12, and a null cell gives
                    // null.
                    when (klass) {
                        String::class -> d
                        else -> gson.fromJson(d, klass.java)
                    }
                }.run { constructor.call(*toTypedArray()) }
            } ?: emptyList()
        }

        // The old rows are removed and the cache is marked fresh before the new list is inserted.
        deleteCache()
        cacheCalculator.update()
        saveResultToLocal(currentVersionList)
    }

    /**
     * 儲存到本地資料庫
     *
     * @param responses 要儲存的資料
     */
    private suspend fun saveResultToLocal(responses: List<Dtno103734420Response>) {
        withContext(dispatcherProvider.io()) {
            // A response is skipped if any of the four commodity ids is null; commodityName may be
            // null.
            val entities = responses.mapNotNull {
                Dtno103734420Entity(
                    futuresDtnoCommodityId = it.futuresDtnoCommodityId ?: return@mapNotNull null,
                    futuresAdditionalInformationCommodityId = it.futuresAdditionalInformationCommodityId ?: return@mapNotNull null,
                    futuresNightDtnoCommodityId = it.futuresNightDtnoCommodityId ?: return@mapNotNull null,
                    futuresNightAdditionalInformationCommodityId = it.futuresNightAdditionalInformationCommodityId ?: return@mapNotNull null,
                    commodityName = it.commodityName
                )
            }
            // All surviving entities are written in a single insert call.
            dtno103734420Dao.insert(*entities.toTypedArray())
        }
    }

    /**
     * 刪除本地資料庫 cache
     *
     * @return affected count
     */
    private suspend fun deleteCache(): Int {
        return withContext(dispatcherProvider.io()) {
            // 刪除本地端的 cache
            cacheCalculator.delete()
            // The count of rows deleted here is what deleteCache returns.
            dtno103734420Dao.deleteAll()
        }
    }

    /**
     * 轉成 [Dtno103734420] 格式
     */
    private fun Dtno103734420Entity.toRepoDtno103734420(): Dtno103734420 {
        // A field-by-field copy that changes no values.
        return Dtno103734420(
            commodityName = commodityName,
            futuresAdditionalInformationCommodityId = futuresAdditionalInformationCommodityId,
            futuresNightAdditionalInformationCommodityId = futuresNightAdditionalInformationCommodityId,
            futuresDtnoCommodityId = futuresDtnoCommodityId,
            futuresNightDtnoCommodityId = futuresNightDtnoCommodityId
        )
    }

    companion object {
        /** 每個 ID 佔用的 SQL 綁定參數數量 */
        private const val BIND_ARGS_PER_ID = 2
    }
}
