/*
 * Fetches a fixed remote data table, turns each row into a Dtno65553486Response by matching
 * constructor parameters to column titles via @SerializedName, and keeps rows that have both a
 * stock and a fund id. getDataFromService does this on the IO dispatcher, while the cache methods
 * read and write the result under one constant key, since the request value is never read.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data.Dtno65553486
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data.Dtno65553486Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65553486Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno65553486RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
): CoroutineBaseRepository<Dtno65553486Request, List<Dtno65553486>>(), Dtno65553486Repository {

 override suspend fun getDataFromService(param: Dtno65553486Request): List<Dtno65553486> {
    return withContext(dispatcherProvider.io()) {
    
                // getOrThrow turns a failed Result into a thrown exception, so no partial list is
                // produced.
                val dataSet: DtnoData = dtnoRemoteDataSource.getDtno(
                        65553486,
                        "SPMode=1;HideDTField=0;DTMode=0;"
                    ).getOrThrow()
           // Column title to column index, used to locate each response field in a row.
           val titleIndexMapping = dataSet.getTitleIndexMapping()
                    val responseClass = Dtno65553486Response::class
                    val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
                    primaryConstructor.isAccessible = true
                    val memberPropertiesName = responseClass.memberProperties.associateBy { it.name }
                    // Pairs each constructor parameter's type with its column index, found by @SerializedName value or alternates
                    val memberConstructorsAnnotation = primaryConstructor.parameters.mapNotNull { kParameter ->
                        val property = memberPropertiesName[kParameter.name] ?: return@mapNotNull null
                        // Parameters without a matching property or JVM backing field are left out
                        // of the pairs.
                        val field = property.javaField ?: return@mapNotNull null
                        val alia = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // The primary name wins; otherwise the first alternate present in the
                        // titles is used, and -1 marks a column that was not found.
                        val index = titleIndexMapping[alia.value] ?: kotlin.run {
                            alia.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        } ?: -1
                        // Example: a String parameter whose title sits in column 2 becomes
                        // String::class to 2.
                        kParameter.type.jvmErasure to index
                    }

                    // A null data array yields an empty list; each row's values are built in
                    // constructor parameter order.
                    return@withContext dataSet.data?.map { dtnoColumns ->
                        val values = memberConstructorsAnnotation.map { (kClass, index) ->
                            val value = dtnoColumns?.getOrNull(index)
                            // Non-String types are parsed from the cell by Gson; a -1 index or a
                            // short row yields a null cell via getOrNull.
                            when (kClass) {
                                String::class -> value
                                else -> gson.fromJson(value, kClass.java)
                            }
                        }
                        // Spreads the values positionally, so they must line up with the
                        // constructor's parameters in count and order.
                        primaryConstructor.call(*values.toTypedArray())
                    }.orEmpty().mapNotNull { response->
           val  stockId = response.stockId
                     val  fundId = response.fundId
                     // Rows missing either id are dropped, e.g. stockId "A" with a null fundId
                     // yields nothing.
                     return@mapNotNull if (stockId != null && fundId != null) {
                      Dtno65553486(stockId , fundId )
  } else {
                 null
                    }
             }
     }
}
    


 /**
  * Ignores param, so all requests share one cache entry.
  */
 override fun getCacheKey(param: Dtno65553486Request): String {
        return CacheKeyCollection.DTNO_65553486.getCacheKey()
    }

 /**
  * ListOf with the element class tells the cache how to rebuild a typed list.
  */
 override suspend fun getCachedData(cacheKey: String): List<Dtno65553486>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65553486::class.java))
    }

 /**
  * Stores the list under the same element type that getCachedData reads back.
  */
 override suspend fun setCacheData(cacheKey: String, data: List<Dtno65553486>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65553486::class.java))
    }

}
