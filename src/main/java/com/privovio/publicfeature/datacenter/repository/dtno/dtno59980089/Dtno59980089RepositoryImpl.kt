/*
 * Fetches the dtno 59980089 table from the remote source and turns each row into a Dtno59980089
 * whose per-period profits are doubles. Column positions come from the table's titles. They are
 * matched by reflection to the @SerializedName names on the constructor parameters of
 * Dtno59980089Response, so each row can be built positionally. The class also supplies a fixed
 * cache key, and it writes and reads the list in cacheSource as an expirable entry typed through
 * ListOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59980089

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno59980089.data.Dtno59980089
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno59980089Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno59980089RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<Dtno59980089>>(), Dtno59980089Repository {
    /**
     * Runs on the compute dispatcher. A remote failure is rethrown by getOrThrow rather than
     * turned into an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno59980089> = withContext(dispatcherProvider.compute()){
        val data = dtnoRemoteDataSource.getDtno(
            59980089L,
            "SPMode=2;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        // map
        val titleIndexMapping = data.getTitleIndexMapping()

        val clazz = Dtno59980089Response::class
        // Setting isAccessible lets constructor.call succeed even when the primary constructor is
        // not public.
        val constructor: KFunction<Dtno59980089Response> = requireNotNull(clazz.primaryConstructor).apply {
            isAccessible = true
        }
        // Indexes the properties by name so each constructor parameter can reach its backing field
        // and that field's annotations.
        val dataFieldMap = clazz.memberProperties.associateBy(KProperty<*>::name)
        // column type and index in the dtno row for each constructor parameter
        val mapping = buildList {
            constructor.parameters.forEach {
                // A constructor parameter with no same-named property, or with no backing field,
                // gets no entry in mapping.
                val field = dataFieldMap[it.name]?.javaField ?: return@forEach
                // Every mapped field must carry @SerializedName. A missing one aborts the whole
                // fetch with IllegalArgumentException.
                val annotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Tries the primary serialized name first, then each alternate in order. The value
                // -1 marks a column absent from the titles, so getOrNull yields null for it.
                val fieldIndex = titleIndexMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1

                // Entries follow the constructor's parameter order, which lets each row's values
                // be passed positionally later.
                add(it.type.jvmErasure to fieldIndex)
            }
        }
        (data.data?.map { row ->
            val transform = mapping.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String columns pass through raw. Other types are parsed from the cell text by
                // Gson, and a null cell stays null.
                if (type == String::class) {
                    value
                } else {
                    gson.fromJson(value, type.java)
                }
            }
            // Values are spread in mapping order. Afterwards, profit text that is null or not
            // numeric becomes Double.NaN, so "1.5" gives 1.5 and "abc" gives NaN, while a missing
            // id or name becomes an empty string.
            val result = constructor.call(*transform.toTypedArray())
            result
        } ?: emptyList()).map { type ->
            Dtno59980089(
                type.stockId.orEmpty(),
                type.stockName.orEmpty(),
                type.weeklyProfit?.toDoubleOrNull() ?: Double.NaN,
                type.monthlyProfit?.toDoubleOrNull() ?: Double.NaN,
                type.quarterlyProfit?.toDoubleOrNull() ?: Double.NaN,
                type.yearlyProfit?.toDoubleOrNull() ?: Double.NaN,
            )
        }
    }

    /**
     * A single fixed key is enough because the request takes no arguments.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_59980089.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno59980089>) {
        // ListOf carries the element class so the cached list keeps its element type when written
        // and read back.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno59980089::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno59980089>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno59980089::class.java))
    }
}
