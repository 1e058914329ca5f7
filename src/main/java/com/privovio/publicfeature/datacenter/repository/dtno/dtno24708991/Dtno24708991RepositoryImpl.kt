/*
 * Fetches a stock's rows for this dtno number from the remote data source and turns each raw row
 * into a Dtno24708991 using a reflective column mapper. Whole lists are stored in and read from an
 * expirable cache keyed by stock id. The class supplies the service, key and cache overrides of
 * CoroutineBaseRepository. Cached lists are served only when they hold enough rows for the
 * request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data.Dtno24708991
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data.Dtno24708991Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24708991Response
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

class Dtno24708991RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24708991Request, List<Dtno24708991>>(), Dtno24708991Repository {

    override suspend fun getDataFromService(param: Dtno24708991Request): List<Dtno24708991> =
        withContext(dispatcherProvider.compute()) {
            // Only the stock id and fetchCount change between calls; the other
            // semicolon-terminated pairs are fixed. getOrThrow rethrows a remote failure out of
            // this method.
            val response =
                dtnoRemoteDataSource.getDtno(
                    24708991,
                    buildString {
                        append("AssignID=${param.stockId};")
                        append("DTMode=0;")
                        append("DTRange=${param.fetchCount};")
                        append("DTOrder=2;")
                        append("MTPeriod=0;")
                        append("MajorTable=M791;")
                    }
                ).getOrThrow()
            // A null table becomes an empty list. Rows whose date is missing, or parses to null,
            // are dropped. A missing or non-numeric value becomes NaN, so "1.5" gives 1.5 and ""
            // gives NaN.
            response
                .parseToData<Dtno24708991Response>(gson)
                .orEmpty()
                .mapNotNull { entity ->
                    Dtno24708991(
                        date = entity.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null,
                        dif = entity.dif?.toDoubleOrNull() ?: Double.NaN,
                        macd = entity.macd?.toDoubleOrNull() ?: Double.NaN,
                        difMacd = entity.difMacd?.toDoubleOrNull() ?: Double.NaN
                    )
                }
        }

    override suspend fun getDataFromCache(param: Dtno24708991Request, cacheKey: String): List<Dtno24708991>? {
        return super.getDataFromCache(param, cacheKey)?.let {
            // A cached list shorter than fetchCount yields null instead of a partial result. A
            // longer list is trimmed, so 120 cached rows with fetchCount 60 give the first 60.
            if (it.size >= param.fetchCount) {
                it.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The key depends only on stockId, so requests with different fetchCount values share one
     * entry.
     */
    override fun getCacheKey(param: Dtno24708991Request): String =
        CacheKeyCollection.DTNO_24708991.getCacheKey(param.stockId)

    override suspend fun getCachedData(cacheKey: String): List<Dtno24708991>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno24708991::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24708991>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno24708991::class.java))
    }
}

/**
 * Maps each row of the dtno data onto [T]'s primary constructor, matching the
 * constructor parameters to columns by their fields' @SerializedName (value or alternates).
 */
private inline fun <reified T : Any> DtnoData.parseToData(gson: Gson): List<T>? {
    val titleIndexMapping = getTitleIndexMapping()
    val targetClass = T::class
    val constructor = requireNotNull(targetClass.primaryConstructor)
    constructor.isAccessible = true
    // @SerializedName is read from the backing Java field of the property named like each
    // constructor parameter. A parameter with no such property is left out of the column list.
    val propertiesByName = targetClass.memberProperties.associateBy { it.name }
    val parameterColumns = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
        // The primary name is tried first, then the alternates in order. If none matches a column
        // title, the index is -1, which getOrNull turns into a null value for every row.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    return data?.map { row ->
        val arguments = parameterColumns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // A String parameter takes the cell text unchanged; any other type is decoded from the
            // cell text by Gson.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are passed by position in parameter order, one constructor call per row.
        constructor.call(*arguments.toTypedArray())
    }
}
