/*
 * Loads Dtno50701815 rows for one stock, checking an expirable cache keyed only by stock id before
 * calling the remote data source. On the service path, reflection over Dtno50701815Response
 * matches each constructor parameter to a column index through its @SerializedName title. Each
 * table row then becomes a response object, and each response object becomes the domain model with
 * its rates parsed as doubles. Cache reads and writes use the same ListOf type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50701815Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno50701815RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno50701815Request, List<Dtno50701815>>(), Dtno50701815Repository {

    /**
     * The key ignores fetchCount, so requests for different counts of one stock share a single
     * cache entry, and getDataFromCache checks the cached list's size against the request.
     */
    override fun getCacheKey(param: Dtno50701815Request): String {
        return CacheKeyCollection.DTNO_50701815.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromCache(param: Dtno50701815Request, cacheKey: String): List<Dtno50701815>? {
        return super.getDataFromCache(param, cacheKey)?.run {
            // With fetchCount 20, a cached list of 30 gives its first 20 rows, while a cached list
            // of 10 gives null.
            if (size < param.fetchCount) {
                // 快取有存在，但是資料不夠多，所以需要從 backend 取得
                null
            } else {
                take(param.fetchCount)
            }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno50701815>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno50701815::class.java))
    }

    override suspend fun getDataFromService(param: Dtno50701815Request): List<Dtno50701815> {
        return withContext(dispatcherProvider.compute()) {
            val oldToNewString = 1
            // fetchCount becomes DTRange in the query, and getOrThrow rethrows a failed fetch as
            // an exception from this call.
            dtnoRemoteDataSource.getDtno(
                50701815,
                "AssignID=${param.stockId};MTPeriod=2;DTMode=0;DTRange=${param.fetchCount};DTOrder=${oldToNewString};MajorTable=M024;"
            ).getOrThrow().run {
                val mapping = titleIndexMapping

                // Setting isAccessible lets the reflective call reach the constructor even when it
                // is not public.
                val constructor = requireNotNull(Dtno50701815Response::class.primaryConstructor).apply {
                    isAccessible = true
                }
                // 依 @SerializedName 對應每個建構子參數的型別與欄位索引
                val typeIndexPairs = Dtno50701815Response::class.memberProperties.associateBy {
                    it.name
                }.run {
                    constructor.parameters.mapNotNull {
                        this[it.name]?.javaField?.run {
                            annotations.firstOrNull {
                                it is SerializedName
                            }.run {
                                (this as? SerializedName)
                                    ?: throw IllegalArgumentException("Field $name not set the @SerializedName.")
                            }
                        }?.run {
                            mapping[value] ?: kotlin.run {
                                alternate.firstNotNullOfOrNull {
                                    mapping[it]
                                } ?: -1
                            }
                        }?.run {
                            // The pairs follow constructor parameter order, which is the order the
                            // arguments are spread below.
                            it.type.jvmErasure to this
                        }
                    }
                }

                val response = mutableListOf<Dtno50701815Response>()
                // A null table gives an empty list, and a null row or an index of -1 gives a null
                // element for that argument.
                data?.forEach { rowData ->
                    val row = constructor.call(*typeIndexPairs.map {
                        val element = rowData?.getOrNull(it.second)
                        // String columns pass through unparsed, while other types are decoded from
                        // the cell text with Gson.
                        if (it.first == String::class) {
                            element
                        } else {
                            gson.fromJson(element, it.first.java)
                        }
                    }.toTypedArray())

                    response.add(row)
                }
                // An unparseable rate such as "-" becomes null, while "12.5" becomes 12.5, and a
                // missing date becomes an empty string.
                response.map {
                    Dtno50701815(
                        yyyyMMDate = it.yyyyMMDate ?: "",
                        employeeHoldingRate = it.employeeHoldingRate?.toDoubleOrNull(),
                        majorHoldingRate = it.majorHoldingRate?.toDoubleOrNull(),
                        retailHoldingRate = it.retailHoldingRate?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    /**
     * The list is stored with the same ListOf type that getCachedData uses to read it back.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50701815>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno50701815::class.java)
        )
    }
}
