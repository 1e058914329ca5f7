/*
 * Fetches one stock's table from the remote DTNO source on the compute dispatcher and maps each
 * row into a Dtno63670426. It also supplies the per-stock cache key and the cache read and write
 * hooks that CoroutineBaseRepository asks for. Mapping happens in two steps. First,
 * parseDataToModel builds Dtno63670426Response objects by matching column titles to
 * @SerializedName values. Then getDataFromService turns their nullable strings into the final
 * model. Cache reads and writes use the same ListOf element type, so a stored list reads back as
 * the same type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data.Dtno63670426
import com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data.Dtno63670426Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno63670426Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno63670426RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno63670426Request, List<Dtno63670426>>(), Dtno63670426Repository {


    /**
     * A failed fetch is rethrown by getOrThrow, and a table with no data ends as an empty list
     * through orEmpty.
     */
    override suspend fun getDataFromService(param: Dtno63670426Request): List<Dtno63670426> = withContext(dispatcherProvider.compute()) {
        // Only the stock id varies in this query; every other key=value pair is fixed.
        val dtnoData = "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M009;"

        dtnoRemoteDataSource
            .getDtno(63670426L, dtnoData)
            .getOrThrow()
            .parseDataToModel<Dtno63670426Response>(gson)
            ?.map {
                // Null text fields become empty strings. A missing or non-numeric growth rate such
                // as "N/A" becomes NaN instead of failing the row.
                Dtno63670426(
                    yearMonth = it.yearMonth.orEmpty(),
                    revenueLabel = it.revenueLabel.orEmpty(),
                    growthRate = it.growthRate?.toDoubleOrNull() ?: Double.NaN
                )
            }
            .orEmpty()
    }

    /**
     * The key depends only on the stock id, so each stock gets its own cache entry.
     */
    override fun getCacheKey(param: Dtno63670426Request): String = CacheKeyCollection.DTNO_63670426.getCacheKey(param.stockId)

    override suspend fun getCachedData(cacheKey: String): List<Dtno63670426>? = cacheSource.getExpirable(cacheKey, ListOf(Dtno63670426::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno63670426>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno63670426::class.java))
    }

    /**
     * Maps each row to [T] through its primary constructor, matching constructor parameters
     * to columns by the @SerializedName (or alternate) of the backing field.
     */
    private inline fun <reified T : Any> DtnoData.parseDataToModel(gson: Gson): List<T>? {
        // Maps each column title to its position within a row.
        val titleIndexMapping = getTitleIndexMapping()
        val kClass = T::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // Allows a non-public primary constructor to be called below.
        constructor.isAccessible = true
        val propertyMap = kClass.memberProperties.associateBy { it.name }
        // Keeps constructor-parameter order, pairing each parameter that has a backing field with
        // its erased type and column index.
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // A backing field without @SerializedName fails immediately with this message.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The main name is tried first, then each alternate in order. For example, if the main
            // title is absent and the first alternate sits at column 2, the index is 2; if none
            // match, it is -1.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // A null table yields null; otherwise each row yields one T.
        return data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // Strings pass through unchanged, and other types are parsed by Gson; for example,
                // "12" for an Int parameter gives 12.
                if (type != String::class) gson.fromJson(value, type.java) else value
            }
            // Arguments are passed by position, in the parameter order kept in typeIndexes.
            constructor.call(*args.toTypedArray())
        }
    }
}
