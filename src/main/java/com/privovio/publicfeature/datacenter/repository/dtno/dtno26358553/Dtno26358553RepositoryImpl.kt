/*
 * Fetches a remote table for one stock, matches its column titles to the response class's
 * @SerializedName fields by reflection, builds response objects from each row and converts them to
 * Dtno26358553. It supplies the key, cache read, cache write and service fetch hooks that
 * CoroutineBaseRepository combines.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data.Dtno26358553
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data.Dtno26358553Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26358553Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno26358553RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26358553Request, List<Dtno26358553>>(), Dtno26358553Repository {

    /**
     * Only stockId goes into the key, so requests that differ in any other field share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno26358553Request): String =
        CacheKeyCollection.DTNO_26358553.getCacheKey(param.stockId)

    /**
     * Runs on the compute dispatcher because reflection and per-cell parsing happen here.
     */
    override suspend fun getDataFromService(param: Dtno26358553Request): List<Dtno26358553> = withContext(dispatcherProvider.compute()) {
        // Semicolon-separated key=value pairs sent as the query input; only AssignID varies,
        // taking the requested stock id.
        val input = "AssignID=${param.stockId};" +
                "MTPeriod=3;" +
                "DTMode=0;" +
                "DTRange=1;" +
                "DTOrder=1;" +
                "MajorTable=M520;"

        // getOrThrow rethrows a failed remote result, so service errors escape this method rather
        // than yielding an empty list.
        val dtnoResponse = dtnoRemoteDataSource.getDtno(
            dtno = 26358553,
            input
        ).getOrThrow()

        val responseClazz = Dtno26358553Response::class

        // Requires a primary constructor and makes it accessible so a non-public constructor can
        // still be invoked.
        val ctor: KFunction<Dtno26358553Response> by lazy { requireNotNull(responseClazz.primaryConstructor).apply { isAccessible = true } }
        // Pairs each constructor parameter with the same-named property; a parameter with no such
        // property is dropped.
        val fields: Map<KParameter, KProperty1<out Any, *>> by lazy {
            ctor.parameters
                .mapNotNull { param ->
                    responseClazz.memberProperties.find { it.name == param.name }?.let { param to it }
                }
                .toMap()
        }

        // Title-to-column-index map built from the response header, computed once on first use.
        val demoMap by lazy { dtnoResponse.getTitleIndexMapping() }
        // Column index for each constructor parameter, -1 when the title is missing
        val convertFields: List<Pair<KClass<*>, Int>> by lazy {
            // Entries follow constructor parameter order, so the later spread lines up with
            // argument positions; a field without @SerializedName throws IllegalArgumentException.
            fields.mapNotNull { (param, field) ->
                field.javaField?.let { javaField ->
                    val serializedAnno = (javaField.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull() ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName."))

                    // The primary serialized name is looked up first, then each alternate in
                    // order; e.g. if the primary is absent but an alternate sits at column 3, the
                    // pair gets index 3.
                    demoMap[serializedAnno.value]?.let { index ->
                        param.type.jvmErasure to index
                    } ?: serializedAnno.alternate.firstNotNullOfOrNull { demoMap[it] }
                        ?.let { index ->
                            param.type.jvmErasure to index
                        }
                    ?: param.type.jvmErasure to -1
                }
            }
        }

        // A null data list gives an empty result; getOrNull turns index -1 or a short row into a
        // null argument.
        val data = dtnoResponse.data?.map { data ->
            ctor.call(
                *convertFields.map { (kClass, index) ->
                    val raw = data?.getOrNull(index)
                    // String parameters take the raw cell as is; every other type is parsed by
                    // Gson into the parameter's erased class.
                    when (kClass) {
                        String::class -> raw
                        else -> raw?.let { gson.fromJson(raw, kClass.java) }
                    }
                }.toTypedArray()
            )
        } ?: emptyList()

        // Missing yearSeason or profitLabel becomes an empty string, and profit or difference that
        // is null or non-numeric becomes NaN, e.g. "abc" maps to NaN while "1.5" maps to 1.5.
        return@withContext data.map { response ->
            Dtno26358553(
                yearSeason = response.yearSeason ?: "",
                profitLabel = response.profitLabel.orEmpty(),
                profit = response.profit?.toDoubleOrNull() ?: Double.NaN,
                difference = response.difference?.toDoubleOrNull() ?: Double.NaN
            )
        }
    }

    /**
     * Uses the same ListOf element type as setCacheData so stored lists read back with the same
     * shape.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno26358553>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno26358553::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26358553>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26358553::class.java))
    }
}
