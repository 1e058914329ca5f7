/*
 * Loads the dtno 72605141 table from the remote data source and turns its rows into Dtno72605141
 * items, caching the list for one day. Rows are first bound to Dtno72605141Response by reflection:
 * each constructor parameter's @SerializedName is looked up in the result's title-to-index mapping
 * to find its column. The built responses are then flattened into domain objects with empty-string
 * and zero defaults. The cache key and the cache read and write hooks are used by
 * CoroutineNoArgumentBaseRepository, which decides when they run.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72605141

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72605141.data.Dtno72605141
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno72605141Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 取得主動式ETF的資料
 */
class Dtno72605141RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno72605141>>(),
    Dtno72605141Repository {

    override suspend fun getDataFromService(): List<Dtno72605141> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote call, so a failure propagates out of this
            // method.
            val result = dtnoRemoteDataSource.getDtno(
                dtno = 72605141,
                "SPMode=2;HideDTField=0;DTMode=0"
            ).getOrThrow()
            val titleIndexMapping = result.titleIndexMapping
            val responseClass = Dtno72605141Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets constructor.call succeed even when the primary constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Each constructor parameter paired with its type and the column index found by @SerializedName
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A constructor field without @SerializedName throws IllegalArgumentException,
                // which fails the whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order; if no title
                // matches, the index becomes -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure drops nullability, so a String? parameter maps to String::class and
                // is passed through as the raw cell.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row makes every argument null.
            val responses = result.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // An index of -1 or past the row's end makes getOrNull return null, so that
                    // argument is null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are spread in constructor parameter order, matching typeIndexList.
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.map {
                // Volume and amount parse as Long: "1500" gives 1500, while null or "1,500" gives
                // 0.
                Dtno72605141(
                    stockId = it.stockId.orEmpty(),
                    stockName = it.stockName.orEmpty(),
                    stockId1 = it.stockId1.orEmpty(),
                    volume = it.volume?.toLongOrNull() ?: 0L,
                    transactionAmount = it.transactionAmount?.toLongOrNull() ?: 0L,
                    etfType = it.etfType.orEmpty()
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_72605141.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno72605141>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno72605141::class.java))
    }

    /**
     * Entries expire one day after being written, and the element type is passed so the cached
     * list can be read back as Dtno72605141.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno72605141>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno72605141::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}
