/*
 * Fetches a remote table and turns each row into a Dtno345193Response by using reflection to match
 * columns to @SerializedName values. Only rows with a usable date are kept, and they become
 * Dtno345193 records. getDataFromService makes the network call and does the mapping on the
 * compute dispatcher. The other overrides read and write results through cacheSource under one
 * fixed key. getDataFromCache returns a list only when the cache holds at least fetchCount items,
 * and trims it to that count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345193

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data.Dtno345193
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data.Dtno345193Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno345193Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno345193RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno345193Request, List<Dtno345193>>(), Dtno345193Repository {

    /**
     * Every request uses this same key whatever its fetchCount, which is why getDataFromCache
     * checks the list size.
     */
    override fun getCacheKey(param: Dtno345193Request): String {
        return CacheKeyCollection.DTNO_345193.getCacheKey()
    }

    override suspend fun getDataFromService(param: Dtno345193Request): List<Dtno345193> {
        return withContext(dispatcherProvider.compute()) {
            // The request's fetchCount is embedded in the filter string passed to the data source.
            val dateFilter = "DTRange=${param.fetchCount};DTOrder=1;"
            val result = dtnoRemoteDataSource.getDtno(
                345193L,
                dateFilter,
                "",
                "",
                0
            ).getOrThrow()
            // Maps each column title to its index in a row; the lookups below use it to find where
            // each field's value sits.
            val headers = result.titleIndexMapping
            val responseClass = Dtno345193Response::class
            val dataclass = requireNotNull(responseClass.primaryConstructor)
            dataclass.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with the column index of its @SerializedName (or -1)
            val columns = dataclass.parameters.mapNotNull { parameter ->
                val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                // Every property matched to a constructor parameter must carry @SerializedName; if
                // one does not, the whole fetch fails with IllegalArgumentException.
                requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name is looked up first, then each alternate in order. A column
                // missing under all of them gets -1, so getOrNull yields null for that field in
                // every row.
                val index = headers[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { headers[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            result.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text; Gson parses the cell text for any
                    // other type.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // The arguments follow constructor parameter order, so each row builds one
                // Dtno345193Response.
                dataclass.call(*args.toTypedArray())
            }
                .orEmpty()
                .mapNotNull { response ->
                    val data = response.date ?: return@mapNotNull null
                    // Rows with no date, or with a date not in yyyyMMdd form, are dropped rather
                    // than kept as nulls.
                    val time =
                        data.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                    // A non-numeric netOpen becomes null, but the row is still kept.
                    val openCount = response.netOpen?.toIntOrNull()
                    Dtno345193(
                        date = time,
                        netOpen = openCount
                    )
                }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno345193Request,
        cacheKey: String
    ): List<Dtno345193>? {
        val result = getCachedData(cacheKey) ?: return null
        // For example, with 30 cached items and fetchCount 20, the first 20 are returned; with
        // fetchCount 40 this returns null and the cache counts as a miss.
        if (result.size < param.fetchCount) return null
        return result.take(param.fetchCount)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno345193>? {
        return cacheSource.getExpirable<List<Dtno345193>>(cacheKey, ListOf(Dtno345193::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno345193>) {
        // Stored entries expire one hour after they are written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno345193::class.java), 1, TimeUnit.HOURS)
    }
}
