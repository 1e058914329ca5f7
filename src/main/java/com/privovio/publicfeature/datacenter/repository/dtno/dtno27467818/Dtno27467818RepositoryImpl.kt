/*
 * Fetches a stock's price-earnings ratio table from the remote data source and turns it into daily
 * Dtno27467818 rows, with cache hooks for the base repository. On the IO dispatcher, the raw
 * table's column titles are matched by reflection against the @SerializedName annotations of
 * Dtno27467818Response. Each row is then built through that class's primary constructor and
 * reduced to a parsed date plus a numeric ratio. The cache key is derived from the stock code, and
 * cache reads and writes use expirable entries described by the list element class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data.Dtno27467818
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data.Dtno27467818Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27467818Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno27467818RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27467818Request, List<Dtno27467818>>(), Dtno27467818Repository {

    /**
     * getOrThrow rethrows any remote failure, so a failed fetch ends this call with an exception
     * instead of returning a partial list.
     */
    override suspend fun getDataFromService(param: Dtno27467818Request): List<Dtno27467818> =
        withContext(dispatcherProvider.io()) {
            val result = dtnoRemoteDataSource.getDtno(
                27467818L,
                "AssignID=${param.stockId};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M002;MTPeriod=0;"
            ).getOrThrow()

            val titleIndexMapping = result.getTitleIndexMapping()
            val responseClass = Dtno27467818Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call work even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }

            // Each constructor parameter is paired with its type and the column index named by @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName; otherwise requireNotNull throws
                // IllegalArgumentException with the field name.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name is tried first, then each alternate in order; -1 marks a column
                // missing from the response.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list yields an empty result, and a null row gives null for every column.
            val parsedData = result.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // A missing column gives getOrNull(-1), which is null; String fields take the
                    // raw cell, and other types are parsed by Gson, which returns null for a null
                    // input.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows with no date, or a date that does not match yyyyMMdd, are dropped; a
            // non-numeric ratio becomes null rather than dropping the row.
            parsedData.mapNotNull { response ->
                val date = response.date ?: return@mapNotNull null
                val calendar = date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                Dtno27467818(calendar, response.peRatio?.toDoubleOrNull())
            }
        }

    override fun getCacheKey(param: Dtno27467818Request): String {
        return CacheKeyCollection.DTNO_27467818.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno27467818>? {
        // The element class is passed as a ListOf descriptor with the key; a null return means no
        // usable cached entry.
        val listOf = ListOf(Dtno27467818::class.java)
        return cacheSource.getExpirable(
            cacheKey,
            listOf
        )
    }

    /**
     * Stores the list under the same key with the same ListOf descriptor that getCachedData reads
     * with, so both sides agree on the element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27467818>) {
        val listOf = ListOf(Dtno27467818::class.java)
        cacheSource.putExpirable(
            cacheKey,
            data,
            listOf
        )
    }
}
