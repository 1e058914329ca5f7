/*
 * Fetches a remote table, turns its rows into Dtno9035018 fund records and keeps that list in an
 * expiring cache. getDataFromService maps column titles to indexes and matches each
 * Dtno9035018Response constructor parameter to a column through its @SerializedName. It then
 * builds one response object per row, drops rows lacking a fund id or name, and converts the rest.
 * The cache overrides read and write under one key with the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035018

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035018.data.Dtno9035018
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9035018Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno9035018RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno9035018>>(), Dtno9035018Repository {

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote call, so no partial
     * list is returned.
     */
    override suspend fun getDataFromService(): List<Dtno9035018> = withContext(dispatcherProvider.compute()) {
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 9035018L,
            "SPMode=2;DTMode=0;"
        ).getOrThrow()
        // Column positions come from the response titles, so parsing follows the server's column
        // order rather than a fixed layout.
        val titleIndexMapping = response.getTitleIndexMapping()
        // 依 @SerializedName 找出每個建構子參數對應的欄位索引
        val memberProperties = Dtno9035018Response::class.memberProperties.associateBy { it.name }
        val constructor = requireNotNull(Dtno9035018Response::class.primaryConstructor)
        // Lets the primary constructor be called through reflection even when it is not public.
        constructor.isAccessible = true
        // Each entry pairs a parameter's erased class with its column index, in constructor
        // parameter order, which is the argument order later passed to constructor.call.
        val parameterList = constructor.parameters
            .mapNotNull { kParameter ->
                val javaField = memberProperties[kParameter.name]?.javaField ?: return@mapNotNull null
                val annotationList = javaField.annotations
                val serializedName = annotationList.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                val kClass = kParameter.type.jvmErasure
                // The main serialized name wins. Otherwise the first alternate found in the titles
                // is used, and with no match the index stays -1, so getOrNull gives null for that
                // argument in every row.
                val index = titleIndexMapping[serializedName.value] ?: kotlin.run {
                    var result = -1
                    for (alterName in serializedName.alternate) {
                        val tmp = titleIndexMapping[alterName]
                        if (tmp != null) {
                            result = tmp
                            break
                        }
                    }
                    result
                }
                kClass to index
            }
        // A missing data array yields an empty list rather than an error.
        val data = response.data.orEmpty()
        val responseDataList = data.map { eachRowOfData ->
            constructor.call(
                *parameterList.map { (kClass, index) ->
                    val value = eachRowOfData?.getOrNull(index)
                    // String parameters take the raw cell, and other types are parsed from the
                    // cell text by Gson into the parameter's class.
                    if (String::class == kClass) value else gson.fromJson(value, kClass.java)
                }.toTypedArray()
            )
        }.filter {
            // 去除 data 不開規
            it.fundId.isNullOrEmpty().not() && it.fundName.isNullOrEmpty().not()
        }.map { dtnoData ->
            val fundId = dtnoData.fundId ?: ""
            val fundName = dtnoData.fundName ?: ""
            // A missing or unparseable performance becomes NaN, for example "12.5" gives 12.5 and
            // "N/A" gives NaN.
            val performance = dtnoData.performance?.toDoubleOrNull() ?: Double.NaN
            Dtno9035018(
                fundId = fundId,
                fundName = fundName,
                performance = performance
            )
        }
        responseDataList
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_9035018.getCacheKey()
    }

    /**
     * Writes with the same ListOf element type that getCachedData reads with, so both must change
     * together.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno9035018>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno9035018::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno9035018>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno9035018::class.java)
        )
    }
}
