/*
 * Loads one stock's table for a given date from the remote data source, builds
 * Dtno21224006Response objects by reflection from the returned columns, and converts them into
 * Dtno21224006 records with a parsed date and numeric values. The class plugs into
 * CoroutineBaseRepository through four overrides: a service loader, a cache key builder, and a
 * cache read and a cache write. The read and write pass the same ListOf(Dtno21224006) type to the
 * cache source.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data.Dtno21224006
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data.Dtno21224006Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21224006Response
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

class Dtno21224006RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno21224006Request, List<Dtno21224006>>(), Dtno21224006Repository {


    override suspend fun getDataFromService(param: Dtno21224006Request): List<Dtno21224006> =
        withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                21224006L,
                "AssignID=${param.stockId};DTMode=1;AssignDate=${param.date};DTRange=120;DTOrder=1;MajorTable=M708;MTPeriod=0;"
            ).getOrThrow()

            // Map each constructor parameter of the response type to its column index via @SerializedName
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno21224006Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs are built in constructor parameter order, so the argument list built for each
            // row lines up with the constructor call below.
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A backing field without @SerializedName stops the whole load with an
                // IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. If no name
                // matches a column title, index -1 makes getOrNull yield null for that argument in
                // every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list produces an empty result, and a null row gives null for every
            // argument.
            val responses = dtnoData.data?.map { row ->
                val arguments = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell, while any other type is parsed from the
                    // cell text by Gson into that parameter's erased class.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()

            // A row is skipped, not treated as an error, when its date does not parse as yyyyMMdd
            // or its net value or close price does not parse as a double. For example, a net value
            // of "N/A" drops only that row.
            responses.mapNotNull { dto ->
                val date =
                    (dto.date ?: return@mapNotNull null).tryToParseToTaiwanTime("yyyyMMdd")
                        ?: return@mapNotNull null
                val netValue = dto.netValue?.toDoubleOrNull() ?: return@mapNotNull null
                val closePrice = dto.closePrice?.toDoubleOrNull() ?: return@mapNotNull null
                Dtno21224006(
                    date = date,
                    netValue = netValue,
                    closePrice = closePrice
                )
            }
        }

    override fun getCacheKey(param: Dtno21224006Request): String {
        // Stock id and date are joined with an underscore, so requests that differ in either value
        // get separate cache entries under the DTNO_21224006 collection.
        val keyID = "${param.stockId}_${param.date}"
        return CacheKeyCollection.DTNO_21224006.getCacheKey(keyID)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno21224006>? {
        // The ListOf element type must match the one used in setCacheData, so that the stored list
        // reads back as Dtno21224006 items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno21224006::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno21224006>) {
        // Writes the list under the key from getCacheKey, using the same element type that
        // getCachedData reads with.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno21224006::class.java))
    }
}
