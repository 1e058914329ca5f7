/*
 * Fetches one product's indicator rows from a remote data source and caches them as lists of
 * Dtno527071. getDataFromService sends a semicolon-separated query and gets a table of string
 * cells. It builds each Dtno527071Response row by reflection, matching each constructor parameter
 * to a column through its @SerializedName title. It then turns each row into a Dtno527071 with
 * numeric fields parsed as doubles. getDataFromCache reads through getCachedData and returns a
 * stored list only when it holds enough items.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527071

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data.Dtno527071
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data.Dtno527071Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno527071Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno527071RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno527071Request, List<Dtno527071>>(), Dtno527071Repository {


    /**
     * Runs on the compute dispatcher. A failed remote call is rethrown by getOrThrow, and no
     * partial list is returned.
     */
    override suspend fun getDataFromService(param: Dtno527071Request): List<Dtno527071> {
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                527071L,
                StringBuilder().apply {
                    // Each entry is a key=value pair ending in a semicolon. Only productId and
                    // fetchCount come from the request, and every other entry is fixed.
                    append("AssignID=${param.productId};")
                    append("MTPeriod=6;")
                    append("DTMode=0;")
                    append("DTRange=${param.fetchCount};")
                    append("DTOrder=1;")
                    append("MajorTable=M080;")
                    append("MTDurationOP=2;")
                }.toString(),
                "",
                "",
                0L
            ).getOrThrow()

            // Looked up below by title name to get a column index within each row.
            val titleIndexMapping = response.getTitleIndexMapping()
            val constructor = Dtno527071Response::class.primaryConstructor
                ?: error("Required value was null.")
            // Lets the reflective call below reach a constructor that may not be public.
            constructor.isAccessible = true
            val associatedConstructorByName =
                Dtno527071Response::class.memberProperties.associateBy { it.name }

            // Pair each constructor parameter's type with its column index, found via @SerializedName
            val constructorParamMap = constructor.parameters.mapNotNull { parameter ->
                val field = associatedConstructorByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Any property with a backing field that lacks @SerializedName aborts the whole
                // fetch with an error.
                val annotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: error("Field ${field.name} not set the @SerializedName.")
                // Uses the primary title first, then the first alternate that is present, else -1.
                // With -1, getOrNull returns null, so that argument is null in every row.
                parameter.type.jvmErasure to (titleIndexMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } ?: -1)
            }

            // A null data table gives an empty list, and a null row gives null for every cell.
            val responses = response.data?.map { row ->
                val convertedData = constructorParamMap.map { (kClass, index) ->
                    val data = row?.getOrNull(index)
                    // Strings pass through unchanged. Other types are parsed from the cell text by
                    // Gson, which yields null for a null cell.
                    if (kClass == String::class) {
                        data
                    } else {
                        gson.fromJson(data, kClass.java)
                    }
                }

                // The arguments keep the order of constructor.parameters, because map and
                // mapNotNull preserve order.
                constructor.call(*convertedData.toTypedArray())
            } ?: listOf()

            responses.mapNotNull {
                // Rows without a date are dropped. A missing or unparsable number becomes NaN, so
                // "12.5" gives 12.5 and "abc" gives NaN.
                val date = it.date ?: return@mapNotNull null

                Dtno527071(
                    date = date,
                    kNine = it.kNine?.toDoubleOrNull() ?: Double.NaN,
                    dNine = it.dNine?.toDoubleOrNull() ?: Double.NaN,
                    dif = it.dif?.toDoubleOrNull() ?: Double.NaN,
                    macd = it.macd?.toDoubleOrNull() ?: Double.NaN,
                    difMacd = it.difMacd?.toDoubleOrNull() ?: Double.NaN,
                    rsiFive = it.rsiFive?.toDoubleOrNull() ?: Double.NaN,
                    rsiTen = it.rsiTen?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno527071Request, cacheKey: String): List<Dtno527071>? {
        val cacheData: List<Dtno527071>? = getCachedData(cacheKey) as List<Dtno527071>?
        if (cacheData == null) return null
        // A cached list shorter than the request counts as a miss. For example, 30 cached items
        // with fetchCount 20 return the first 20, while fetchCount 40 returns null.
        if (cacheData.size < param.fetchCount) return null
        return cacheData.take(param.fetchCount)
    }

    /**
     * The key depends only on productId, so requests that differ only in fetchCount share one
     * entry.
     */
    override fun getCacheKey(param: Dtno527071Request): String = CacheKeyCollection.DTNO_527071.getCacheKey(param.productId)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno527071>) {
        // ListOf gives the element type, so the stored list can be read back as List<Dtno527071>.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno527071::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno527071>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno527071::class.java))
    }
}
