/*
 * Fetches table 65680846 for a request's subId from the remote data source and turns each row into
 * a Dtno65680846Response by reflection. It matches each column title to a constructor parameter
 * through @SerializedName. It then converts the response's text fields to Doubles. Cache hooks key
 * and store the resulting list by subId.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data.Dtno65680846
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data.Dtno65680846Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65680846Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno65680846RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource, private val gson: Gson, private val cacheSource: CacheSource, private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): Dtno65680846Repository, CoroutineBaseRepository<Dtno65680846Request, List<Dtno65680846>>() {

    override suspend fun getDataFromService(param: Dtno65680846Request): List<Dtno65680846> {
        // Runs the remote call and the reflection on the IO dispatcher. A failed fetch is rethrown
        // by getOrThrow and leaves this method as an exception.
        return withContext(dispatcherProvider.io()) {
    val dtno = dtnoRemoteDataSource.getDtno(
        65680846L,
        "AssignID=B${param.subId};MTPeriod=2;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M150;"
    ).getOrThrow()

            val titleMap = dtno.getTitleIndexMapping()
    // Response objects are built by calling the primary constructor directly. Its parameter order
    // sets the order of the values collected below.
    val properties = Dtno65680846Response::class.primaryConstructor ?: error("Required value was null.")
    // Allows the call below even when the constructor is not public.
    properties.isAccessible = true
    // Indexed by name so each constructor parameter can be paired with its same-named property and
    // backing field.
    val jsonFields = Dtno65680846Response::class.memberProperties.associateBy { it.name }
    // 依 @SerializedName（含 alternate）找出每個建構子參數在資料中的欄位索引，找不到時為 -1
    val dataProperties = properties.parameters
        .mapNotNull { parameter ->
            jsonFields[parameter.name]?.let { Pair(it, parameter.type) }
        }
        .mapNotNull { pair ->
            pair.first.javaField?.let { Pair(it, pair.second) }
        }.mapNotNull { pair ->
            val serializedName = pair.first.annotations.filterIsInstance<SerializedName>().firstOrNull()
            // Every field that is kept must carry @SerializedName, or the whole fetch fails.
            // Parameters with no same-named property or backing field were already dropped by the
            // steps above.
            if (serializedName == null) {
                throw IllegalArgumentException("Field ${pair.first.name} not set the @SerializedName.")
            }
            // The primary name wins, then the alternates in declared order. With no match the
            // index is -1, and getOrNull then gives null for that field.
            val jsonIndex = titleMap[serializedName.value] ?: serializedName.alternate.firstNotNullOfOrNull {
                titleMap[it]
            } ?: -1
            Pair(pair.second.jvmErasure, jsonIndex)
        }

    // A null data list yields an empty result rather than an error.
    val result = dtno.data?.map Dtno@ { dataItem ->
        val propertyArr = mutableListOf<Any?>()
        dataProperties.forEach { pair ->
            val value = dataItem?.getOrNull(pair.second)
            // String fields keep the raw cell text. Other types are parsed by Gson, so "12.5"
            // becomes 12.5 for a Double field, and a null cell stays null.
            val parsedValue = if (pair.first == String::class) {
                value
            } else {
                gson.fromJson(value, pair.first.java)
            }
            propertyArr.add(parsedValue)
        }

        // Passes the values positionally in constructor-parameter order.
        properties.call(*propertyArr.toTypedArray())
    } ?: emptyList()
    result.map Dtno@ { response ->
        Dtno65680846(
            remainMillion = response.remainMillion?.toDoubleOrNull(),
            beforeTaxMillion = response.beforeTaxMillion?.toDoubleOrNull(),
            giveMillion = response.giveMillion?.toDoubleOrNull(),
            giveTimedMillion = response.giveTimedMillion?.toDoubleOrNull(),
            giveRate = response.giveRate?.toDoubleOrNull(),
            foolMillion = response.foolMillion?.toDoubleOrNull(),
            netValueMillion = response.netValueMillion?.toDoubleOrNull(),
            follRate = response.follRate?.toDoubleOrNull(),
        )
    }
}
        }

    /**
     * Each subId gets its own cache entry.
     */
    override fun getCacheKey(param: Dtno65680846Request): String {
        return CacheKeyCollection.DTNO_65680846.getCacheKey(param.subId)
    }

    /**
     * Reads with the same ListOf element type that setCacheData writes with, so stored items come
     * back as Dtno65680846.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65680846>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65680846::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65680846>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65680846::class.java))
    }
}
