/*
 * Fetches rows for one stock from a remote data service, maps each row onto Dtno7505644Response by
 * column title through reflection, and turns the results into Dtno7505644 price records with
 * Taiwan-time dates. getDataFromService builds the request string, reads the column titles, fills
 * the response constructor per row, then parses dates and numbers. The cache overrides store the
 * list under a key built from the stock ID alone and return a cached list only when it holds at
 * least the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data.Dtno7505644
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data.Dtno7505644Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno7505644Response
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

class Dtno7505644RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno7505644Request, List<Dtno7505644>>(), Dtno7505644Repository {

    override suspend fun getDataFromService(param: Dtno7505644Request): List<Dtno7505644> {
        // The work runs on the compute dispatcher, and getOrThrow rethrows a failed fetch to the
        // caller.
        return withContext(dispatcherProvider.compute()) {
            val dtnoOutputCollection = dtnoRemoteDataSource.getDtno(
                dtno = 7505644,
                buildString {
                    append("AssignID=")
                    append("${param.stockId};")
                    append("DTMode=")
                    append("0;")
                    append("DTRange=")
                    append("${param.fetchCount};")
                    append("DTOrder=")
                    append("1;")
                    append("MTPeriod=")
                    append("0;")
                    append("MajorTable=")
                    append("M214;")
                }
            ).getOrThrow()

            val titleIndexMapping = dtnoOutputCollection.titleIndexMapping

            val responseClass = Dtno7505644Response::class
            val primaryConstructor =
                requireNotNull(responseClass.primaryConstructor).apply { isAccessible = true }
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Builds one (name, erased type, column index) entry per constructor parameter, in
            // constructor order. A field without @SerializedName throws IllegalArgumentException
            // from requireNotNull.
            val propertyIndexTrio = primaryConstructor.parameters.mapNotNull {
                val name = it.name ?: return@mapNotNull null
                val property = propertyMap[name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(field.getAnnotation(SerializedName::class.java)) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Looks up the serialized name first, then the first alternate name found among
                // the titles. If neither is found, -1 makes getOrNull below yield null for that
                // argument.
                val index = titleIndexMapping[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } ?: -1
                Triple(name, it.type.jvmErasure, index)
            }

            // A null data list gives an empty result, and a null row makes every argument null.
            val service = dtnoOutputCollection.data?.map { row ->
                val typeAdapterArgs = propertyIndexTrio.map { (name, type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, and other types are parsed from it
                    // by Gson; for example, a cell "12" for an Int parameter yields 12.
                    when(type) {
                        String::class -> {
                            value
                        }
                        else -> {
                            gson.fromJson(value, type.java)
                        }
                    }
                }.toTypedArray()
                // The arguments follow constructor parameter order because propertyIndexTrio was
                // built from that order.
                @Suppress("UNCHECKED_CAST")
                primaryConstructor.call(*typeAdapterArgs) as Dtno7505644Response
            }.orEmpty()

            // Rows with a null date, or a date that does not parse as yyyyMMdd, are dropped. A
            // price or volume that is null or not numeric becomes NaN, so "" or "--" gives NaN.
            service.mapNotNull {
                val date = it.date ?: return@mapNotNull null
                val taiwanTime =
                    date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno7505644(
                    date = taiwanTime,
                    openPrice = it.openPrice?.toDoubleOrNull() ?: Double.NaN,
                    highestPrice = it.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                    lowestPrice = it.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                    closingPrice = it.closingPrice?.toDoubleOrNull() ?: Double.NaN,
                    priceChange = it.priceChange?.toDoubleOrNull() ?: Double.NaN,
                    quoteChange = it.quoteChange?.toDoubleOrNull() ?: Double.NaN,
                    totalVolume = it.totalVolume?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno7505644Request,
        cacheKey: String
    ): List<Dtno7505644>? {
        // Serves the cache only if it can cover the request. For example, with 30 cached items a
        // request for 20 returns the first 20, while with 10 cached items it returns null.
        return super.getDataFromCache(param, cacheKey)?.let {
            if (it.size >= param.fetchCount) {
                it.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    override fun getCacheKey(param: Dtno7505644Request): String {
        // The key depends only on stockId, so requests with different fetch counts share one
        // entry; the size check above handles that.
        return CacheKeyCollection.DTNO_7505644.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno7505644>? {
        // The element type passed here must match the one setCacheData writes with.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno7505644::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno7505644>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno7505644::class.java))
    }
}
