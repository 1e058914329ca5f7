/*
 * Fetches one fixed remote dataset and turns each row into a Dtno90723684 with parsed prices and
 * an index type. Row cells are first mapped onto Dtno90723684Response by reflection, matching each
 * constructor parameter's @SerializedName to a column title. getDtnoData hands off to the
 * inherited getData, and the overrides below supply the service fetch, the cache key and the cache
 * read and write. Cached lists expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.Dtno90723684
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.RepoIndexType
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90723684Response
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
 * [Dtno90723684Repository]Implementation.
 *
 * @property dtnoRemoteDataSource DtnoRemoteDataSource
 * @property gson Gson
 * @property cacheSource CacheSource
 * @property dispatcherProvider DispatcherProvider
 */
class Dtno90723684RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90723684>>(), Dtno90723684Repository {

    override suspend fun getDtnoData(): Result<List<Dtno90723684>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno90723684> {
        // All fetching and reflective parsing run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            val requestId = 90723684L
            val params = "SPMode=1;HideDTField=0;DTMode=0;"
            val exchangeCode = ""
            val securityId = 0L

            // getOrThrow turns a failed remote result into an exception thrown out of
            // getDataFromService.
            val data = dtnoRemoteDataSource
                .getDtno(
                    requestId,
                    params,
                    "",
                    exchangeCode,
                    securityId
                )
                .getOrThrow()

            // 依照 @SerializedName 對應欄位標題，找出每個建構子參數在資料列中的位置
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno90723684Response::class
            // Fails with IllegalArgumentException if the response class has no primary
            // constructor; isAccessible lets a non-public constructor still be called.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Keeps constructor parameter order, since constructor.call takes arguments by
            // position; parameters without a matching backing field are dropped.
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // Every kept field must carry @SerializedName, otherwise parsing aborts with this
                // message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Tries the primary name first, then each alternate in order, and falls back to
                // -1. For example, if the primary title is absent but an alternate sits at column
                // 3, the index is 3. An index of -1 makes getOrNull yield null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure gives the plain class that Gson needs to convert the cell.
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result; a null row makes every argument null.
            val responses = data.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through unchanged, and other types are parsed by Gson from the
                    // cell text, so "12.5" becomes a Double. A null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            responses.map { response ->
                Dtno90723684(
                    commodityId = response.commodityId,
                    commodityName = response.commodityName,
                    date = response.date,
                    closePrice = response.closePrice?.toDoubleOrNull(),
                    priceChange = response.priceChange?.toDoubleOrNull(),
                    quoteChange = response.quoteChange?.toDoubleOrNull(),
                    repoIndexType = response.commodityId?.toRepoIndexType() ?: RepoIndexType.NONE
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_90723684.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90723684>) {
        // ListOf carries the element type so the cached list can be deserialized with the right
        // item class.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno90723684::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno90723684>? {
        return cacheSource.getExpirable<List<Dtno90723684>>(cacheKey, ListOf(Dtno90723684::class.java))
    }

    /**
     * Id轉換[RepoIndexType]
     *
     * @receiver String?
     * @return [RepoIndexType]
     */
    private fun String?.toRepoIndexType(): RepoIndexType {
        // A missing commodity id maps to NONE.
        if (this == null) return RepoIndexType.NONE

        // Compares the id with each enum's dtnoIndexId in turn; any id matching none of the four
        // maps to NONE.
        return when (this) {
            RepoIndexType.STOCK_INDEX.dtnoIndexId -> RepoIndexType.STOCK_INDEX
            RepoIndexType.STOCK_OTC.dtnoIndexId -> RepoIndexType.STOCK_OTC
            RepoIndexType.TXF1.dtnoIndexId -> RepoIndexType.TXF1
            RepoIndexType.TXF1PM.dtnoIndexId -> RepoIndexType.TXF1PM
            else -> RepoIndexType.NONE
        }
    }
}
