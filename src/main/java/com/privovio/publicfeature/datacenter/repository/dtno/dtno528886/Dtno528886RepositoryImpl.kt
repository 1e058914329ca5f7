/*
 * Fetches table 528886 rows for a stock, builds Dtno528886Response objects by reflection, and
 * turns them into dated Dtno528886 holding-rate records. The response's title-to-index mapping
 * picks a column for each primary-constructor parameter by matching the field's @SerializedName
 * value or one of its alternates. String columns are passed through unchanged, while other types
 * are decoded with Gson. getData is inherited from CoroutineBaseRepository, and these overrides
 * supply the remote fetch and the cache read and write. Results are cached under a key built from
 * stockId and fetchCount.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno528886

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno528886Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * [Dtno528886Repository] base on 'CoroutineBaseRepository'
 */
class Dtno528886RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno528886Request, List<Dtno528886>>(),
    Dtno528886Repository {


    /**
     * Runs the mapping on the compute dispatcher, and getOrThrow turns a failed remote result into
     * a thrown exception. Rows are dropped when their date is null or when parsing it with
     * yyyyMMdd yields null.
     */
    override suspend fun getDataFromService(param: Dtno528886Request): List<Dtno528886> {
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                528886,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M678;"
            ).getOrThrow()
            val mapping: Map<String, Int> = response.titleIndexMapping
            val clazz = Dtno528886Response::class
            val constructor =
                requireNotNull(value = clazz.primaryConstructor).apply { isAccessible = true }
            val properties = clazz.memberProperties.associateBy { it.name }
            // Pairs each parameter, in constructor order, with its erased class and column index,
            // so the argument list lines up positionally with constructor.call. A parameter
            // without a matching property or backing field yields no pair.
            val rawClazzAndIndex = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // If a field lacks @SerializedName, the whole fetch fails with
                // IllegalArgumentException.
                val serializedName = javaField.annotations.firstNotNullOfOrNull { annotation ->
                    annotation as? SerializedName
                } ?: throw IllegalArgumentException(
                    "Field ${javaField.name} not set the @SerializedName."
                )
                // The primary name is tried before the alternates. If no name is in the mapping,
                // the index is -1, so getOrNull gives null for that argument. For example, with
                // mapping {date:0} and name "rate", the result is -1.
                val indexOf = mapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { t ->
                    mapping[t]
                } ?: -1
                parameter.type.jvmErasure to indexOf
            }

            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            response.data?.map { row ->
                val args = rawClazzAndIndex.map { (clazz, index) ->
                    // String columns are passed through as-is; other types are parsed by Gson
                    when (clazz) {
                        String::class -> row?.getOrNull(index)
                        else -> row?.getOrNull(index)?.let {
                            gson.fromJson(it, clazz.java)
                        }
                    }
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
        }.mapNotNull {
            // The parsed calendar is only used for its millis, which are rebuilt through
            // getTaiwanTime. Rate strings that are not numeric become null.
            val calendar = it.date?.let { date ->
                date.tryToParseToTaiwanTime("yyyyMMdd")
            } ?: return@mapNotNull null
            Dtno528886(
                date = getTaiwanTime(
                    calendar.timeInMillis
                ),
                employeeHoldingRate = it.employeeHoldingRate?.toDoubleOrNull(),
                majorHoldingRate = it.majorHoldingRate?.toDoubleOrNull(),
                retailHoldingRate = it.retailHoldingRate?.toDoubleOrNull()
            )
        }
    }

    /**
     * The key uses stockId and fetchCount, so requests that differ in fetchCount use separate cache entries.
     */
    override fun getCacheKey(param: Dtno528886Request): String {
        // For example, fetchCount 20 appends "_20" to the stock's DTNO_528886 key.
        return "${CacheKeyCollection.DTNO_528886.getCacheKey(param.stockId)}_${param.fetchCount}"
    }

    /**
     * The ListOf token tells the cache that the element type is Dtno528886, so the stored list can
     * be read back with that type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno528886>? {
        return cacheSource.getExpirable(
            key = cacheKey, type = ListOf(Dtno528886::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno528886>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno528886::class.java)
        )
    }
}
