/*
 * Fetches table rows for one stock id from a remote source on the compute dispatcher. It then
 * matches each response field to a column by its @SerializedName name and builds response objects
 * row by row through reflection. Finally it converts them into records, with empty-string and NaN
 * defaults. The cache hooks key entries on the stock id and store the whole list as an expirable
 * entry typed with ListOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data.Dtno72676429
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data.Dtno72676429Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno72676429Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno72676429RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno72676429Request, List<Dtno72676429>>(), Dtno72676429Repository {

    override suspend fun getDataFromService(param: Dtno72676429Request): List<Dtno72676429> {
        return withContext(dispatcherProvider.compute()) {
            val dtnoId = 72676429L
            val queryString = "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M678;"
            // getOrThrow rethrows a remote failure, so it escapes this method instead of yielding
            // an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(dtnoId, queryString).getOrThrow()
            // The title-to-index map is what lets the columns be found by name rather than by a
            // fixed position.
            val indexMapping = dtnoData.getTitleIndexMapping()

            // 找出 response data class 內所有 field 對應 json 的 index
            val primaryConstructor = requireNotNull(Dtno72676429Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            val nameToPropertyMap = Dtno72676429Response::class.memberProperties.associateBy { it.name }
            // Each entry pairs the parameter's erased class with its column index, kept in
            // constructor-parameter order so the list can be spread straight into call().
            val deserializeList = primaryConstructor.parameters.mapNotNull { parameter ->
                val property = nameToPropertyMap[parameter.name] ?: return@mapNotNull null
                val backingField = property.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException when a field lacks @SerializedName.
                val jsonName = requireNotNull(
                    backingField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${backingField.name} not set the @SerializedName." }

                // The primary name is tried first, then the alternates in order; e.g. primary
                // absent and alternate "B" at column 3 gives 3, and no match at all gives -1.
                val fieldJsonIndex = indexMapping[jsonName.value] ?: jsonName.alternate.firstNotNullOfOrNull { otherName ->
                    indexMapping[otherName]
                } ?: -1
                parameter.type.jvmErasure to fieldJsonIndex
            }
            // 將 json 轉換成 response data class instance
            val realResponseList = dtnoData.data?.map { row ->
                val params = deserializeList.map { (type, fieldNameJsonIndex) ->
                    val rawString = row?.getOrNull(fieldNameJsonIndex)
                    // String parameters take the raw text unchanged; every other type is parsed
                    // from it by Gson.
                    type.java.takeIf { it == String::class.java }?.let {
                        rawString
                    } ?: gson.fromJson(rawString, type.java)
                }
                // Arguments are spread in parameter order, matching the order of deserializeList.
                primaryConstructor.call(*params.toTypedArray())
            }.orEmpty()

            // 將 response data class instance 轉換成 repository data model
            realResponseList.map { response ->
                Dtno72676429(
                    date = response.date.orEmpty(),
                    thousandLabel = response.thousandLabel.orEmpty(),
                    monthLabel = response.monthLabel.orEmpty(),
                    thousandRatio = response.thousandRatio?.toDoubleOrNull() ?: Double.NaN,
                    monthChange = response.monthChange?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    /**
     * The key depends only on stockId, the same value that drives the query.
     */
    override fun getCacheKey(param: Dtno72676429Request): String {
        return CacheKeyCollection.DTNO_72676429.getCacheKey(
            param.stockId
        )
    }

    /**
     * ListOf gives the element type so the stored list reads back as Dtno72676429 objects, and it
     * must match the one used in setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno72676429>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno72676429::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno72676429>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno72676429::class.java))
    }
}
