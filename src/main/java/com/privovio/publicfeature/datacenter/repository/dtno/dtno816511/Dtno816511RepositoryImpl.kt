/*
 * Fetches price rows for one international futures commodity from a remote table service, turns
 * them into typed rows and caches them for one hour. getDataFromService maps the commodity ID to a
 * service ID and requests table 816511. It then uses reflection to match each primary-constructor
 * parameter of Dtno816511Response to a column index through its @SerializedName name or
 * alternates. It builds each response row by calling that constructor and converts it into
 * Dtno816511 with parsed numbers and dates. The cache overrides key entries by commodity ID and
 * plug into CoroutineBaseRepository alongside the service call.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno816511

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511CommodityType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.data.Dtno816511Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno816511Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and all fetching and mapping below
 * runs on its compute dispatcher.
 */
class Dtno816511RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno816511Param, List<Dtno816511>>(),
    Dtno816511Repository {


    /**
     * getOrThrow rethrows a failed remote result, so a failure surfaces as an exception from this
     * method. An unknown commodity or a null data payload yields an empty list.
     */
    override suspend fun getDataFromService(param: Dtno816511Param): List<Dtno816511> {
        val result = withContext(dispatcherProvider.compute()) {
            val serviceParam = Dtno816511CommodityType
                .mapInternationFuturesCommodity(commodityId = param.commodityId)

            // An ID that maps to Unknown returns an empty list without calling the remote data
            // source.
            if (serviceParam == Dtno816511CommodityType.Unknown) {
                emptyList()
            } else {
                // For a service ID of ABC this builds "AssignID=ABC;DTOrder=1;".
                val fields = "AssignID=" +
                        serviceParam.dtnoCommodityId +
                        ";DTOrder=" + 1 +
                        ";"
                dtnoRemoteDataSource.getDtno(dtno = 816511, fields)
                    .getOrThrow()
                    .run {
                        // This map is used as a lookup from a column title to its index in each
                        // data row.
                        val titleIndexMapping = getTitleIndexMapping()
                        val clazz = Dtno816511Response::class
                        val constructor = clazz.primaryConstructor
                            ?: throw IllegalArgumentException("Required value was null.")
                        // This lets the constructor be called through reflection even when it is
                        // not public.
                        constructor.isAccessible = true
                        // Properties are keyed by name so each constructor parameter can find its
                        // property by sharing that name.
                        val kMember: Map<String, KProperty1<out Dtno816511Response, *>> =
                            Dtno816511Response::class.memberProperties.associateBy { member -> member.name }

                        // The pairs must stay in constructor-parameter order, because they are
                        // later passed positionally to constructor.call.
                        val indexMapping = constructor
                            .parameters
                            .map { kParameter ->
                                val member: KProperty1<out Dtno816511Response, *> =
                                    kMember[kParameter.name] ?: return@map null
                                val field: Field = member.javaField ?: return@map null
                                // A property without @SerializedName throws
                                // IllegalArgumentException, which aborts the whole fetch.
                                val serializedNameAnnotation: SerializedName =
                                    field.annotations
                                        .filterIsInstance<SerializedName>()
                                        .firstOrNull()
                                        ?: throw IllegalArgumentException("Field " + field.name + " not set the @SerializedName.")
                                val dtnoIndex: Int? =
                                    titleIndexMapping[serializedNameAnnotation.value]
                                // If neither the main name nor any alternate is a known title, the
                                // index stays -1. getOrNull(-1) then yields null for that cell.
                                if (dtnoIndex == null) {
                                    // First alternate name present in the titles wins
                                    var alternateIndex = -1
                                    for (name in serializedNameAnnotation.alternate) {
                                        val index = titleIndexMapping[name]
                                        if (index != null) {
                                            alternateIndex = index
                                            break
                                        }
                                    }
                                    // jvmErasure gives the parameter's class, which decides below
                                    // whether the cell is kept as text or parsed by Gson.
                                    kParameter.type.jvmErasure to alternateIndex
                                } else {
                                    kParameter.type.jvmErasure to dtnoIndex
                                }
                            }
                            .filterNotNull()

                        val response = data
                            ?.map {
                                // For each column, the index picks the cell from the row. String
                                // parameters take the raw text, and other types go through
                                // gson.fromJson, so a cell "12" for an Int parameter becomes 12.
                                // Gson returns null for a null input string.
                                val ctorParam = indexMapping.map { (kType, index) ->
                                    val getStringData: String? = it?.getOrNull(index)
                                    return@map if (kType != String::class) {
                                        gson.fromJson(getStringData, kType.java)
                                    } else {
                                        getStringData
                                    }
                                }
                                // The values are spread as positional arguments in the same order
                                // as indexMapping.
                                constructor.call(*ctorParam.toTypedArray())
                            }
                            ?: emptyList()
                        // Each text field is parsed leniently, so unparseable text such as "abc"
                        // for closingPrice becomes null instead of throwing. The date is parsed
                        // with DATE_PATTERN and then converted through taiwanTime.
                        response.map {
                            Dtno816511(
                                date = it.date?.tryToParseToDate(DATE_PATTERN)?.taiwanTime,
                                openPrice = it.openPrice?.toDoubleOrNull(),
                                highestPrice = it.highestPrice?.toDoubleOrNull(),
                                lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                                closingPrice = it.closingPrice?.toDoubleOrNull(),
                                totalVolume = it.totalVolume?.toLongOrNull(),
                                referencePrice = it.referencePrice?.toDoubleOrNull(),
                                priceChange = it.priceChange?.toDoubleOrNull(),
                                priceQuoteChange = it.priceQuoteChange?.toDoubleOrNull(),
                            )
                        }
                    }
            }
        }
        return result
    }

    companion object {
        /**
         * The expected date text is eight digits: year, month, then day.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    /**
     * The key depends only on the commodity ID, so the same ID always reads and writes the same
     * cache entry.
     */
    override fun getCacheKey(param: Dtno816511Param): String {
        val cacheKey = CacheKeyCollection.DTNO_816511.getCacheKey(param.commodityId)
        return cacheKey
    }

    /**
     * The ListOf wrapper must match the one used in setCacheData so the stored list is read back
     * as Dtno816511 elements.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno816511>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(wrapped = Dtno816511::class.java)
        )
    }

    /**
     * Entries are stored with a lifetime of one hour, from lastPeriod 1 with TimeUnit.HOURS.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno816511>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(wrapped = Dtno816511::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
