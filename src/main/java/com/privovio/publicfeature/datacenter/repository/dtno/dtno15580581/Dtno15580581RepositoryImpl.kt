/*
 * Fetches the 15580581 dataset for one stock from a remote source and builds a
 * Dtno15580581Response from each positional row by reflection. It then turns each response into a
 * Dtno15580581 record keyed by a parsed year. A constructor parameter finds its column by matching
 * its field's @SerializedName value, or one of its alternates, against the response's
 * title-to-index mapping. Results are cached per stock id with a one-day expiry, and a cached list
 * is used only when it holds at least the requested number of records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data.Dtno15580581
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data.Dtno15580581Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno15580581Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno15580581RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno15580581Request, List<Dtno15580581>>(), Dtno15580581Repository {

    override suspend fun getDataFromService(param: Dtno15580581Request): List<Dtno15580581> {
        // Parsing and reflective construction run on the compute dispatcher; getOrThrow rethrows
        // any failure from the remote call to the caller.
        return withContext(dispatcherProvider.compute()) {
            val queryString = "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M536;MTPeriod=4;"
            val data = dtnoRemoteDataSource.getDtno(dtno = 15580581L, queryString).getOrThrow()
            val titleIndexMapping = data.titleIndexMapping
            val kClass = Dtno15580581Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Making the constructor accessible lets call() invoke it even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = kClass.memberProperties.associateBy { it.name }
            // Map each constructor parameter to its column index through @SerializedName
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // A field that lacks @SerializedName fails here with an IllegalArgumentException
                // that names the field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate found in the mapping; -1 marks a
                // column that is absent from the response.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result rather than an error.
            val responses = data.data?.map { row ->
                val args = parameterIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, and every other type is parsed by
                    // Gson into the parameter's erased class, e.g. "12.5" into a Double.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.mapNotNull { response ->
                val calendar = response.yearPeriod?.tryToParseToTaiwanTime("yyyy") ?: return@mapNotNull null
                Dtno15580581(
                    calendar,
                    response.revenueGrowth?.toDoubleOrNull() ?: Double.NaN,
                    response.grossMargin?.toDoubleOrNull() ?: Double.NaN,
                    response.operatingProfit?.toDoubleOrNull() ?: Double.NaN,
                    response.profitBeforeTax?.toDoubleOrNull() ?: Double.NaN,
                    response.profitAfterTax?.toDoubleOrNull() ?: Double.NaN,
                    response.epsGrow?.toDoubleOrNull() ?: Double.NaN,
                    response.roa?.toDoubleOrNull() ?: Double.NaN,
                    response.roe?.toDoubleOrNull() ?: Double.NaN,
                    response.liability?.toDoubleOrNull() ?: Double.NaN,
                    response.current?.toDoubleOrNull() ?: Double.NaN,
                    response.quick?.toDoubleOrNull() ?: Double.NaN,
                    response.cacheFlow?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno15580581Request,
        cacheKey: String
    ): List<Dtno15580581>? {
        // The cache is only partly reused. For example, with fetchCount 5, seven cached records
        // return the first five, while three cached records return null.
        return super.getDataFromCache(param, cacheKey)
            ?.takeIf { it.size >= param.fetchCount }
            ?.take(param.fetchCount)
    }

    override fun getCacheKey(param: Dtno15580581Request): String {
        // The key depends only on stockId, so requests that differ only in fetchCount share one
        // entry, which is why getDataFromCache checks the list size.
        return CacheKeyCollection.DTNO_15580581.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno15580581>? {
        // ListOf supplies Dtno15580581 as the element type so that the generic list can be read
        // back.
        return cacheSource.getExpirable(cacheKey, type = ListOf(Dtno15580581::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno15580581>) {
        // Each stored list expires one day after it is written (lastPeriod 1 with TimeUnit.DAYS).
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno15580581::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}
