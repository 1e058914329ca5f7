/*
 * Fetches a remote data table for one stock, builds a Dtno20188679Response from each row by
 * reflection, and keeps only rows with a parsable date, converted to Dtno20188679 with numeric
 * values. The class supplies the hooks of CoroutineBaseRepository: a cache key built from the
 * request, a network load, and a read and a write of the cached list. The cache read and write use
 * the same ListOf element type, so stored lists come back as Dtno20188679.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data.Dtno20188679
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data.Dtno20188679Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20188679Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno20188679RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno20188679Request, List<Dtno20188679>>(), Dtno20188679Repository {
    override fun getCacheKey(param: Dtno20188679Request): String {
        // The key is stockId and fetchCount joined with a separator, e.g. "2330" and 10 give "2330_10".
        return CacheKeyCollection.DTNO_20188679.getCacheKey("${param.stockId}_${param.fetchCount}")
    }

    override suspend fun getDataFromService(param: Dtno20188679Request): List<Dtno20188679> {
        // The network call and the reflective parsing both run on the IO dispatcher taken from
        // dispatcherProvider.
        return withContext(dispatcherProvider.io()) {
            // The query text substitutes stockId and fetchCount, and getOrThrow rethrows a failed
            // fetch out of this method.
            val data = dtnoRemoteDataSource.getDtno(
                20188679L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;MajorTable=M080;MTPeriod=5;MTDurationOP=2;"
            ).getOrThrow()
            // Map each constructor parameter of the response to its column index via @SerializedName
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno20188679Response::class
            // Throws IllegalArgumentException when the response class has no primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // The pairs follow constructor parameter order, so they can later be passed as
            // positional arguments.
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName, or parsing fails with
                // IllegalArgumentException naming the field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate found among the titles; -1 marks
                // a missing column, and getOrNull(-1) later yields null for it.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class is what Gson needs to decode non-string columns.
                parameter.type.jvmErasure to index
            }
            // A null row list gives an empty result, and a null row gives all-null arguments.
            val responses = data.data?.map { row ->
                val args = parameterTypeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through unchanged, while other types are decoded by Gson, so
                    // the column text "12" becomes 12 for an Int parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            responses.mapNotNull {
                // Rows whose date is null or does not parse with the pattern yyyyMMdd are dropped
                // from the result.
                val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno20188679(
                    date,
                    it.kValue?.toDoubleOrNull(),
                    it.dValue?.toDoubleOrNull(),
                    it.originalKValue?.toDoubleOrNull(),
                    it.originalDValue?.toDoubleOrNull()
                )
            }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno20188679>? {
        // The ListOf token gives the cache the element type, so the stored list is read back as
        // Dtno20188679.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno20188679::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno20188679>) {
        // Stores under the same ListOf token that getCachedData reads with, so the two stay
        // compatible.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno20188679::class.java)
        )
    }
}
