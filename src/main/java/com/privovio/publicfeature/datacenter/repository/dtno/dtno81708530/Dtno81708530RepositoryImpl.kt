/*
 * Fetches data table 81708530 from a remote source, turns each raw row into a typed record, and
 * supplies cache hooks for the resulting list. Rows arrive as cells of text. Reflection over the
 * response class's primary constructor matches each parameter to a column through its
 * @SerializedName names, then builds one response object per row. Those objects become domain
 * records, with missing text set to empty strings and numbers parsed to nullable Doubles. The
 * cache overrides share one key and store the list for a day.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81708530

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno81708530.data.Dtno81708530
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno81708530Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno81708530RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno81708530>>(), Dtno81708530Repository {

    /**
     * Remote failures are rethrown here by getOrThrow, so this method either returns the full list
     * or throws.
     */
    override suspend fun getDataFromService(): List<Dtno81708530> {
        return withContext(dispatcherProvider.compute()) {
            // The option string selects grouping and display modes for the request and is sent
            // exactly as written.
            val dtnoResult = dtnoRemoteDataSource.getDtno(
                81708530L,
                "GroupFlds=-1|G,-2|G,9|G,10|G,11|G,12|G,13|G,14|G,15|G,6|G,17|G,49|G,50|G,8|G,48|G,51|G;SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // The mapping is looked up by column name to find each cell's position within a row.
            val mapping = dtnoResult.getTitleIndexMapping()
            val kClass = Dtno81708530Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // This lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true

            val properties = kClass.memberProperties.associateBy(
                keySelector = { it.name },
                valueTransform = { property ->
                    property
                }
            )
            // Pair each constructor parameter with its column index, resolved through @SerializedName
            val pairs = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null

                // Properties without a backing field have no annotation to read, so they are
                // dropped.
                val field = property.javaField ?: return@mapNotNull null
                // A field that has a backing field but lacks @SerializedName aborts the whole
                // parse.
                val serializedNameAnnotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order. For example, a
                // column at position 3 gives index 3. When no name matches, the index is -1, and
                // getOrNull(-1) later yields null for that field.
                val index = mapping[serializedNameAnnotation.value] ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { mapping[it] } ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. A null row, or a row too short for an index,
            // gives null values.
            val response = dtnoResult.data?.map { row ->
                val values = pairs.map { (type, index) ->
                    row?.getOrNull(index)?.let { if (type == String::class) it else gson.fromJson(it, type.java) }
                }.toTypedArray()
                // call() expects one value per constructor parameter, in parameter order, and
                // pairs keeps that order.
                constructor.call(*values)
            } ?: emptyList()
            // Numeric cells that are not valid numbers, such as "--", become null rather than
            // failing.
            response.map { data ->
                Dtno81708530(
                    id = data.id.orEmpty(),
                    name = data.name.orEmpty(),
                    choiceTag = data.choiceTag.orEmpty(),
                    threeMonthsReturn = data.threeMonthsReturn?.toDoubleOrNull(),
                    sixMonthsReturn = data.sixMonthsReturn?.toDoubleOrNull(),
                    oneYearReturn = data.oneYearReturn?.toDoubleOrNull(),
                    threeYearsReturn = data.threeYearsReturn?.toDoubleOrNull(),
                    fiveYearsReturn = data.fiveYearsReturn?.toDoubleOrNull(),
                    tenYearsReturn = data.tenYearsReturn?.toDoubleOrNull(),
                    totalReturn = data.totalReturn?.toDoubleOrNull(),
                    annualizedReturn = data.annualizedReturn?.toDoubleOrNull(),
                    annualYieldRate = data.annualYieldRate?.toDoubleOrNull(),
                    dividendFrequency = data.dividendFrequency.orEmpty(),
                    yearsOfEstablishment = data.yearsOfEstablishment?.toDoubleOrNull(),
                    assetSize = data.assetSize?.toDoubleOrNull(),
                    fundId = data.fundId.orEmpty()
                )
            }
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_81708530.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno81708530>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno81708530::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno81708530>) {
        // Cached entries expire one day after they are written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno81708530::class.java), 1L, TimeUnit.DAYS)
    }
}
