/*
 * Fetches dataset 190 for a numeric parameter, maps each returned row into a FundId190Response by
 * reflection, and returns the rows' non-null date values sorted. getDataFromService runs on the
 * compute dispatcher. It first works out which column of the response each constructor parameter
 * reads from, then calls the constructor once per row. getCacheKey, getCachedData and setCacheData
 * override the CoroutineBaseRepository cache hooks, keying the list by the parameter and keeping
 * it for ten minutes.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid190

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId190Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class FundId190RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Int, List<String>>(), FundId190Repository {

    override suspend fun getDataFromService(param: Int): List<String> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed Result, so the exception leaves withContext instead of
            // yielding an empty list.
            val response = dataWeb.getFundIdData(190, param.toString()).getOrThrow()
            val dtnoData = DtnoData(response.title, response.data)

            val titleIndexMapping = dtnoData.titleIndexMapping
            // Making the constructor accessible lets call() invoke it even when it is not public.
            val constructor = requireNotNull(FundId190Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // key 是每個屬性(property)的名稱, value 是對應的屬性本身
            val propertyMapping = FundId190Response::class.memberProperties.associateBy { it.name }
            // pair 第一個參數是屬性的類型, pair 第二個參數是 Dto資料中每個欄位對應的index
            val pairList = constructor.parameters.mapNotNull { kParameter ->
                propertyMapping[kParameter.name]?.let {
                    // A parameter with no matching property name, or whose property has no backing
                    // Java field, gets no entry in pairList.
                    val field = it.javaField ?: return@let null
                    // serializedName是每個屬性對應的key
                    val serializedName =
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // @SerilizedName 可能有多筆資料
                    val sortedKeys = listOf(serializedName.value).plus(serializedName.alternate)

                    // The @SerializedName value is tried before its alternates, and the first key
                    // found in the titles wins. If no key matches, the index is -1, so getOrNull
                    // returns null and that argument becomes null.
                    sortedKeys.mapNotNull { key ->
                        titleIndexMapping[key]
                    }.run {
                        if (isEmpty()) {
                            kParameter.type.jvmErasure to -1
                        } else {
                            kParameter.type.jvmErasure to first()
                        }
                    }
                }
            }

            // A null data list gives an empty result. A null row passes null for every argument.
            val data = dtnoData.data?.mapNotNull { dataList ->
                constructor.call(*pairList.map { (type, index) ->
                    val data = dataList?.getOrNull(index)
                    val classType = type.java
                    // String parameters take the raw cell text. Every other type is parsed from
                    // that text by Gson into the erased class.
                    if (type == String::class) {
                        data
                    } else {
                        gson.fromJson(data, classType)
                    }
                }.toTypedArray())
            } ?: emptyList()
            // Rows with a null date are dropped, and the dates are sorted as strings, in lexical
            // order.
            data.mapNotNull { it.date }.sorted()
        }

    override fun getCacheKey(param: Int): String {
        return CacheKeyCollection.FUND_ID_190.getCacheKey(param.toString())
    }

    override suspend fun setCacheData(cacheKey: String, data: List<String>) {
        // The raw List class is passed as the type, so the element type is not recorded with the
        // cached entry.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = List::class.java,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<String>? {
        return cacheSource.getExpirable(
            key = cacheKey, type = List::class.java
        )
    }
}
