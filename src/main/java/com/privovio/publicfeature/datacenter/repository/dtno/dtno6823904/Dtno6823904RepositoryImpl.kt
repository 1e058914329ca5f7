/*
 * Fetches one stock's large-holder rows from the remote data source for dtno 6823904, maps each
 * raw row onto Dtno6823904Response by reflection, and converts the results into Dtno6823904 values
 * with defaults for missing fields. The class fills in four CoroutineBaseRepository hooks:
 * getDataFromService does the fetch and mapping, getCacheKey builds a key from the stock id, and
 * getCachedData and setCacheData read and write an expirable cached list under that key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data.Dtno6823904
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data.Dtno6823904Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno6823904Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno6823904RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno6823904Request, List<Dtno6823904>>(),
    Dtno6823904Repository {

    /**
     * Parsing runs on the compute dispatcher, and getOrThrow rethrows a failed remote Result out
     * of this method.
     */
    override suspend fun getDataFromService(param: Dtno6823904Request): List<Dtno6823904> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId varies between requests; every other query setting is fixed.
            val queryParams =
                "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M057;"
            val response = dtnoRemoteDataSource.getDtno(
                6823904,
                queryParams
            ).getOrThrow()
            // The mapping is used as a lookup from a column title to that column's index in each
            // row.
            val mapping = response.getTitleIndexMapping()
            val responseClass = Dtno6823904Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call invoke it even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, resolved via @SerializedName
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A constructor parameter whose backing field lacks @SerializedName fails here
                // with IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. If none match,
                // the index is -1, getOrNull then returns null, and that argument is null.
                val index = mapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            response.data?.map { row ->
                val values = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through unchanged. Other types are parsed from the cell
                    // text by Gson, so a null cell yields null.
                    if (type == String::class) {
                        value
                    } else {
                        gson.fromJson(value, type.java)
                    }
                }
                // Arguments are positional, in the constructor-parameter order that typeIndexes
                // preserves. A null data list gives an empty result.
                constructor.call(*values.toTypedArray())
            }.orEmpty()
                .map {
                    // Missing or unparseable numbers become zero. For example, a holdingShare of
                    // "12,000" fails toLongOrNull and becomes 0L.
                    Dtno6823904(
                        yearMonth = it.yearMonth.orEmpty(),
                        identity = it.identity.orEmpty(),
                        name = it.name.orEmpty(),
                        holdingShare = it.holdingShare?.toLongOrNull() ?: 0L,
                        holdingSharePercentage = it.holdingSharePercentage?.toDoubleOrNull()
                                ?: 0.0,
                    )
                }
        }

    /**
     * The key depends only on stockId, so requests that differ only in other fields share one
     * cache entry.
     */
    override fun getCacheKey(param: Dtno6823904Request): String {
        return CacheKeyCollection.DTNO_6823904.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno6823904>? {
        // ListOf passes the element type, so the stored list is read back as Dtno6823904 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno6823904::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno6823904>) {
        // The write uses the same element type as the read in getCachedData.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno6823904::class.java))
    }
}
