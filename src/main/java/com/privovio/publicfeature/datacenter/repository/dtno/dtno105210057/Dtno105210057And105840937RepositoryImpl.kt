/*
 * Serves commodity id mappings from a local DAO, refreshing them from two remote dtno datasets
 * whenever the cache calculator reports expiry. Each public read takes one shared mutex, runs
 * updateWhenExpired, then queries the DAO, and runCatching turns any exception into a failed
 * Result. A refresh fetches both datasets at once and builds response objects from their tables by
 * reflection, matching constructor parameters to columns through @SerializedName titles. It then
 * clears the table and cache state, updates the cache calculator and inserts the merged entities.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105210057.Dtno105210057Entity
import com.privovio.publicfeature.datacenter.db.queryInChunks
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data.Dtno105210057
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105210057Response
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno105840937Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class Dtno105210057And105840937RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val dtno105210057Dao: Dtno105210057Dao,
    private val cacheCalculator: CacheCalculator,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno105210057And105840937Repository {

    /**
     * Holds every public read, so only one caller at a time checks expiry and refreshes. Mutex is
     * not reentrant, so the private helpers must not take it again.
     */
    private val mutex: Mutex = Mutex()

    override suspend fun getAll(): Result<List<Dtno105210057>> {
        return mutex.withLock {
            kotlin.runCatching {
                updateWhenExpired()
                dtno105210057Dao.getAll().map { it.toRepoDtno105210057() }
            }
        }
    }

    /**
     * Success holds null when no stored row has this commodity id.
     */
    override suspend fun getByInternationalFuturesCommodityId(commodityId: String): Result<Dtno105210057?> {
        return mutex.withLock {
            kotlin.runCatching {
                updateWhenExpired()
                val dtno105210057 = dtno105210057Dao.getByCommodityId(commodityId)
                dtno105210057?.toRepoDtno105210057()
            }
        }
    }

    override suspend fun getByInternationalFuturesCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105210057?>> {
        return mutex.withLock {
            kotlin.runCatching {
                // An empty request returns an empty map without refreshing or reaching the DAO.
                if (commodityIds.isEmpty()) {
                    emptyMap()
                } else {
                    updateWhenExpired()
                    val dtno105210057List = queryInChunks(commodityIds) { chunk ->
                        dtno105210057Dao.getByCommodityIds(chunk)
                    }
                    // Keyed by inMarketCommodityId, so the requested ids are matched against
                    // in-market ids. If two rows share an in-market id, associate keeps the later
                    // one.
                    val dtno105210057Map =
                        dtno105210057List.associate { entity -> entity.inMarketCommodityId to entity.toRepoDtno105210057() }
                    // Gives one key per distinct requested id, and ids with no row map to null.
                    // For example, ["A","B"] with only A stored gives {A=row, B=null}.
                    return@runCatching commodityIds.associateWith { commodityId ->
                        dtno105210057Map[commodityId]
                    }
                }
            }
        }
    }

    private suspend fun updateWhenExpired() {
        // NonCancellable keeps a started refresh running if the caller is cancelled, so the
        // delete, cache update and insert steps are not cut off part way.
        withContext(dispatcherProvider.io() + NonCancellable) {
            if (cacheCalculator.isExpired()) {
                // Inside coroutineScope, a failure in one fetch cancels the other, and the
                // exception reaches the caller's runCatching. getOrThrow rethrows a failed data
                // source Result.
                coroutineScope {
                    val dtno105210057Deferred = async { dtnoRemoteDataSource.getDtno(105210057) }
                    val dtno105840937Deferred = async { dtnoRemoteDataSource.getDtno(105840937) }

                    // Both requests are already running, but the first dataset is awaited and
                    // parsed before the second is awaited.
                    val dtno105210057Result = dtno105210057Deferred.await().getOrThrow()
                    val dtno105210057Responses = with(dtno105210057Result) {
                        // Used below as a lookup from column title to column index.
                        val dtno105210057ResponseTitleIndexMapping = getTitleIndexMapping()
                        // isAccessible lets a non-public primary constructor be called.
                        val constructor = requireNotNull(Dtno105210057Response::class.primaryConstructor)
                            .apply { isAccessible = true }
                        // Indexed by name so each constructor parameter can find its backing field
                        // and read its @SerializedName.
                        val propertyMap = Dtno105210057Response::class
                            .memberProperties
                            .associateBy { it.name }
                        // Pairs of the constructor parameter's class and its column index in the dtno data
                        val parameterIndexList = constructor.parameters.mapNotNull { parameter ->
                            propertyMap[parameter.name]?.javaField?.let { jField ->
                                val serializedName: SerializedName = requireNotNull(
                                    jField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ) { "Field ${jField.name} not set the @SerializedName." }
                                // Tries the primary name first, then each alternate in order, and
                                // falls back to -1. For example, if "Name" is absent and alternate
                                // "Title" is column 3, the index is 3. With -1, getOrNull yields
                                // null for that argument.
                                val index =
                                    dtno105210057ResponseTitleIndexMapping[serializedName.value]
                                        ?: serializedName.alternate.firstNotNullOfOrNull { dtno105210057ResponseTitleIndexMapping[it] }
                                        ?: -1
                                // jvmErasure reduces the parameter type to its class, dropping
                                // nullability and type arguments, so it can be compared with
                                // String::class and passed to Gson.
                                parameter.type.jvmErasure to index
                            }
                        }
                        // Each row becomes one response. A null row gives null for every argument,
                        // and null data gives an empty list through the elvis below.
                        data?.map { row ->
                            val parameters = parameterIndexList.map { (jClass, index) ->
                                val rawData = row?.getOrNull(index)
                                // String cells pass through unchanged, and other types are parsed
                                // by Gson from the cell text, so "12" becomes 12 for an Int
                                // parameter. Gson returns null for a null cell.
                                if (jClass == String::class) rawData
                                else gson.fromJson(rawData, jClass.java)
                            }
                            // Arguments are passed in the constructor's parameter order.
                            constructor.call(*parameters.toTypedArray())
                        }
                    } ?: emptyList()

                    val dtno105840937Result = dtno105840937Deferred.await().getOrThrow()
                    // The second dataset goes through the same reflective column mapping, using
                    // its own titles.
                    val dtno105840937Responses = with(dtno105840937Result) {
                        val dtno105840937ResponseTitleIndexMapping = getTitleIndexMapping()
                        val constructor = requireNotNull(Dtno105840937Response::class.primaryConstructor)
                            .apply { isAccessible = true }
                        val propertyMap = Dtno105840937Response::class
                            .memberProperties
                            .associateBy { it.name }
                        // Pairs of the constructor parameter's class and its column index in the dtno data
                        val parameterIndexList = constructor.parameters.mapNotNull { parameter ->
                            propertyMap[parameter.name]?.javaField?.let { jField ->
                                val serializedName: SerializedName = requireNotNull(
                                    jField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                ) { "Field ${jField.name} not set the @SerializedName." }
                                val index =
                                    dtno105840937ResponseTitleIndexMapping[serializedName.value]
                                        ?: serializedName.alternate.firstNotNullOfOrNull { dtno105840937ResponseTitleIndexMapping[it] }
                                        ?: -1
                                parameter.type.jvmErasure to index
                            }
                        }
                        data?.map { row ->
                            val parameters = parameterIndexList.map { (jClass, index) ->
                                val rawData = row?.getOrNull(index)
                                if (jClass == String::class) rawData
                                else gson.fromJson(rawData, jClass.java)
                            }
                            constructor.call(*parameters.toTypedArray())
                        }
                    } ?: emptyList()

                    // Runs only after both datasets are parsed, so a fetch or parse failure leaves
                    // the old rows and cache state untouched. The cache is cleared, marked fresh,
                    // then refilled.
                    deleteCache()
                    cacheCalculator.update()
                    saveResultToLocal(dtno105210057Responses, dtno105840937Responses)
                }
            }
        }
    }

    private suspend fun saveResultToLocal(
        dtno105210057Responses: List<Dtno105210057Response>,
        dtno105840937Responses: List<Dtno105840937Response>
    ) {
        withContext(dispatcherProvider.io()) {
            // Gives at most one entity per response; a response missing a required id is dropped.
            val dtno105210057Entities = dtno105210057Responses.mapNotNull {
                buildEntity(
                    it.commodityId,
                    it.commodityName,
                    it.afterHoursCommodityId,
                    it.inMarketCommodityId
                )
            }
            // Gives up to two entities per response, one from the futures pair and one from the
            // night pair, and both share commodityId and commodityName.
            val dtno105840937Entities = dtno105840937Responses.flatMap {
                listOfNotNull(
                    buildEntity(
                        it.commodityId,
                        it.commodityName,
                        it.futuresAfterHoursCommodityId,
                        it.futuresAdditionalInformationCommodityId,
                    ),
                    buildEntity(
                        it.commodityId,
                        it.commodityName,
                        it.futuresNightAfterHoursCommodityId,
                        it.futuresNightAdditionalInformationCommodityId,
                    )
                )
            }
            val entities = dtno105210057Entities + dtno105840937Entities
            // Both datasets are written in one insert call.
            dtno105210057Dao.insert(*entities.toTypedArray())
        }
    }

    private fun buildEntity(
        commodityId: String?,
        commodityName: String?,
        afterHoursId: String?,
        inMarketId: String?
    ): Dtno105210057Entity? {
        // commodityName may be null, but the commodity id and both linked ids are required.
        return if (commodityId != null && afterHoursId != null && inMarketId != null) {
            Dtno105210057Entity(
                commodityId,
                commodityName,
                afterHoursId,
                inMarketId,
            )
        } else {
            null
        }
    }

    /**
     * Clears both the cache calculator's state and every stored row.
     */
    private suspend fun deleteCache() = withContext(dispatcherProvider.io()) {
        cacheCalculator.delete()
        dtno105210057Dao.deleteAll()
    }

    /**
     * Copies the entity into the repository model field by field.
     */
    private fun Dtno105210057Entity.toRepoDtno105210057(): Dtno105210057 {
        return Dtno105210057(
            commodityId = commodityId,
            commodityName = commodityName,
            afterHoursCommodityId = afterHoursCommodityId,
            inMarketCommodityId = inMarketCommodityId,
        )
    }
}
