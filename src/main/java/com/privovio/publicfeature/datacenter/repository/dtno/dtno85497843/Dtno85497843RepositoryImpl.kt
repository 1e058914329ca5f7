/*
 * Loads one remote data set for a given param, turns its rows into Dtno85497843 records, and
 * supplies cache helpers that keep those lists for one hour. getDataFromService requests the table
 * from DtnoRemoteDataSource with a fixed query built around param. It then uses reflection on
 * Dtno85497843Response to match each constructor parameter to a column by its @SerializedName
 * names. Each row becomes a response object, and its four text fields are parsed into nullable
 * doubles. The cache helpers share one key scheme and one ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.data.Dtno85497843
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85497843Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno85497843RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno85497843>>(), Dtno85497843Repository {
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_85497843.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85497843>) {
        // Entries expire one hour after being written, and ListOf carries the element class, which
        // getCachedData passes again when reading.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno85497843::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno85497843>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno85497843::class.java))
    }

    override suspend fun getDataFromService(param: String): List<Dtno85497843> {
        // Fetching and reflective mapping run on the compute dispatcher, and a failed fetch leaves
        // through getOrThrow as an exception.
        return withContext(dispatcherProvider.compute()) {
            val columnTitle = ""
            val choseColumns = ""
            val paginationKey = 0L
            val dtnoResponse =
                dtnoRemoteDataSource.getDtno(
                    85497843L,
                    "AssignID=$param;MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M973;",
                    columnTitle,
                    choseColumns,
                    paginationKey,
                ).getOrThrow()
            // Map each constructor parameter of the response model to its column index via @SerializedName
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
            val responseClass = Dtno85497843Response::class
            // This throws IllegalArgumentException if the response class has no primary
            // constructor; isAccessible lets it be called even when it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName, otherwise mapping fails with
                // this message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // This tries the main name first, then each alternate in order. For example, if
                // the main name is absent and the alternates are B and C with B at column 3, the
                // index is 3. If no name is found, -1 makes getOrNull yield null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The pairs keep constructor parameter order, so the argument list built below
                // lines up positionally.
                parameter.type.jvmErasure to index
            }
            // Missing data gives an empty list, and a null row gives null for every column.
            val responses = dtnoResponse.data?.map { row ->
                val arguments = typeIndexes.map { (type, index) ->
                    val rawValue = row?.getOrNull(index)
                    // String parameters take the raw cell, and any other type is parsed from the
                    // cell text by Gson.
                    if (type == String::class) rawValue else gson.fromJson(rawValue, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            responses
                .map { dtnoModel ->
                    Dtno85497843(
                        ttmCashDividend = dtnoModel.ttmCashDividend?.toDoubleOrNull(),
                        cashDividendAverage = dtnoModel.cashDividendAverage?.toDoubleOrNull(),
                        yieldAverage = dtnoModel.yieldAverage?.toDoubleOrNull(),
                        closePrice = dtnoModel.closePrice?.toDoubleOrNull(),
                    )
                }
        }
    }
}
