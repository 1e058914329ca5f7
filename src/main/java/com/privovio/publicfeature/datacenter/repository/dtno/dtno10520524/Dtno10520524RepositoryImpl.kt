/*
 * Fetches price rows for one stock from a remote dtno query, builds response objects by reflection
 * from column titles named in @SerializedName, and turns them into Dtno10520524 records with
 * Taiwan-time timestamps. The class overrides CoroutineBaseRepository hooks for fetching,
 * cache-key building, cache reads and cache writes. Cached lists are keyed by stock ID only and
 * are written to expire after one hour. A cached list answers a request only when it holds at
 * least fetchCount entries.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10520524Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno10520524RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno10520524Request, List<Dtno10520524>>(),
    Dtno10520524Repository {

    override suspend fun getDataFromService(param: Dtno10520524Request): List<Dtno10520524> =
        withContext(dispatcherProvider.compute()) {
            // The query is a semicolon-terminated list of key=value pairs in which fetchCount sets
            // DTRange; getOrThrow rethrows a failed remote call to the caller.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 10520524,
                "AssignID=${param.stockId};" +
                    "DTRange=${param.fetchCount};" +
                    "DTOrder=1;" +
                    "DTMode=0;" +
                    "MajorTable=M779;" +
                    "MTPeriod=0;"
            ).getOrThrow()
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno10520524Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with the column index named by its @SerializedName
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = parameter.name?.let { propertiesByName[it] }?.javaField
                    ?: return@mapNotNull null
                // A constructor property whose field lacks @SerializedName fails the whole call
                // with IllegalArgumentException.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order; -1 makes
                // row.getOrNull return null, so that argument is built from null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed as raw text or parsed
                // by Gson.
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result rather than an error.
            val responses = response.data?.map { row ->
                val arguments = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // For example, a Double parameter with cell "12.5" becomes 12.5; Gson returns
                    // null for a null cell.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments follow constructor parameter order because typeIndexes was built from
                // that order.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            val datas = responses.mapNotNull {
                // Rows with no date, or whose "yyyyMMdd" text gives null from
                // tryToParseToTaiwanTime, are dropped.
                val date: Calendar = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                // Numeric text that does not parse becomes null instead of failing the row.
                Dtno10520524(
                    timeInMillis = date.timeInMillis,
                    openPrice = it.openPrice?.toDoubleOrNull(),
                    highestPrice = it.highestPrice?.toDoubleOrNull(),
                    lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    quoteChange = it.quoteChange?.toDoubleOrNull(),
                    totalVolume = it.totalVolume?.toLongOrNull()
                )
            }
            datas
        }

    override suspend fun getDataFromCache(param: Dtno10520524Request, cacheKey: String): List<Dtno10520524>? {
        val restoreData = getCachedData(cacheKey) ?: return null
        // With 30 cached entries, fetchCount 20 returns the first 20 and fetchCount 40 returns
        // null.
        return restoreData.takeIf {
            it.size >= param.fetchCount
        }?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno10520524Request): String {
        // fetchCount is not part of the key, so requests for different counts share one entry.
        return CacheKeyCollection.DTNO_10520524.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10520524>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno10520524::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10520524>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno10520524::class.java)
        )
    }
}
