/*
 * Fetches one remote data table for a stock, turns each row into a response object by matching
 * column titles to the response class's annotated properties via reflection, and reduces each row
 * to a revenue-history state plus a month count. The repository supplies the fetch and cache hooks
 * that its coroutine base class declares, and keys cached lists by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data.Dtno26206505
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data.Dtno26206505Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data.RevenueHistoryState
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26206505Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26206505RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26206505Request, List<Dtno26206505>>(), Dtno26206505Repository {


    override suspend fun getDataFromService(param: Dtno26206505Request): List<Dtno26206505> =
        withContext(dispatcherProvider.io()) {
            // getOrThrow rethrows a failed fetch, so callers see an exception rather than an empty
            // list.
            val response = dtnoRemoteDataSource.getDtno(
                26206505,
                "AssignID=${param.stockId};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M441;MTPeriod=2;"
            ).getOrThrow()
            // Maps each column title in the response to its position in a row.
            val mappingName: Map<String, Int> = response.getTitleIndexMapping()
            val constructor: KFunction<Dtno26206505Response> =
                requireNotNull(Dtno26206505Response::class.primaryConstructor)
            // Makes the constructor callable by reflection even if it is not public.
            constructor.isAccessible = true

            // Properties are looked up by name so each constructor parameter can reach the field
            // that carries its @SerializedName.
            val serializedField: Map<String, KProperty1<Dtno26206505Response, *>> =
                Dtno26206505Response::class.memberProperties.associateBy { it.name }

            // Pair each constructor parameter with its column index (-1 when the column is missing)
            val constructorArgsInfo: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val field: Field = serializedField[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName: SerializedName? =
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // A matched field without @SerializedName fails the whole fetch with
                // IllegalArgumentException.
                require(serializedName != null) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Lookup order is the primary name first, then the first alternate name present in
                // the response. An index of -1 makes getOrNull return null, so that argument is
                // null.
                val index: Int = mappingName[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { key -> mappingName[key] }
                    ?: -1
                // jvmErasure drops generic arguments, so only the raw class guides how the cell is
                // decoded.
                parameter.type.jvmErasure to index
            }

            // A null data list yields an empty result through orEmpty. For each row, String
            // parameters take the raw cell, and every other type is parsed from the cell text by
            // Gson.
            response.data?.map {
                constructor.call(
                    *constructorArgsInfo.map { (kClass: KClass<*>, index: Int) ->
                        if (kClass != String::class) gson.fromJson(it?.getOrNull(index), kClass.java) else it?.getOrNull(
                            index
                        )
                    }.toTypedArray()
                )
            }.orEmpty().map {
                // Both values arrive as strings. If either one is not an integer, the row becomes
                // NO_DATA.
                val result: Int? = it.state?.toIntOrNull()
                val reachHighMonths: Int? = it.months?.toIntOrNull()
                if (result != null && reachHighMonths != null) {
                    // For example, state "0" with months "5" gives RECORD_HIGH_IN_MONTHS with 5.
                    // State "1" gives RECORD_HIGH with months forced to 0, and state "2" gives
                    // NO_DATA with -1.
                    when (result) {
                        //營收創近幾月新高
                        0 -> {
                            Dtno26206505(
                                state = RevenueHistoryState.RECORD_HIGH_IN_MONTHS,
                                months = reachHighMonths
                            )
                        }
                        //營收創歷史新高
                        1 -> {
                            Dtno26206505(
                                state = RevenueHistoryState.RECORD_HIGH,
                                months = 0
                            )
                        }
                        else -> {
                            Dtno26206505(
                                state = RevenueHistoryState.NO_DATA,
                                months = -1
                            )
                        }
                    }
                } else {
                    Dtno26206505(
                        state = RevenueHistoryState.NO_DATA,
                        months = -1
                    )
                }
            }
        }

    /**
     * The key depends only on stockId, so any two requests for the same stock share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno26206505Request): String {
        return CacheKeyCollection.DTNO_26206505.getCacheKey(param.stockId)
    }

    /**
     * ListOf carries the element class so the cached list can be rebuilt with its generic type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26206505>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno26206505::class.java))
    }

    /**
     * Stores the list under the same key and element type that getCachedData reads back.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26206505>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26206505::class.java))
    }
}
