/*
 * Loads the cash dividend yield table from the remote data source, turns each row into a response
 * object by reflection and converts those into domain items, all on the compute dispatcher.
 * Columns are matched to response constructor parameters through each field's @SerializedName
 * value or its alternates. The cache key, read and write methods let the base repository store the
 * resulting list in the expirable cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno73963375

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno73963375.data.Dtno73963375
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno73963375Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 現金股利殖利率
 */
internal class Dtno73963375RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno73963375>>(), Dtno73963375Repository {

    override suspend fun getDataFromService(): List<Dtno73963375> {
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                73963375,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // Maps column titles to their positions; each serialized name below is looked up here
            // to find the cell that feeds a constructor parameter.
            val titleIndexMapping: Map<String, Int> = response.getTitleIndexMapping()
            val responseType = Dtno73963375Response::class
            val constructor = requireNotNull(responseType.primaryConstructor)
            // Allows the call below to reach the constructor even when it is not public.
            constructor.isAccessible = true
            val mapParameterType: Map<String, KProperty1<Dtno73963375Response, *>> =
                responseType.memberProperties.associateBy { it.name }

            // Yields a (parameter class, column index) pair for each constructor parameter, in
            // parameter order, so that the row values built later line up with the constructor's
            // arguments.
            val parameterIndexList = constructor.parameters.mapNotNull { parameter ->
                val property: KProperty1<Dtno73963375Response, *> =
                    mapParameterType[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A backing field without @SerializedName throws, and that exception ends the
                // whole fetch.
                val dtnoServiceProperty =
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                val propertyName = dtnoServiceProperty.value
                val index = titleIndexMapping[propertyName]
                if (index != null) {
                    parameter.type.jvmErasure to index
                } else {
                    // Alternate names are tried in declaration order, and the first one found
                    // among the titles gives the column.
                    val found = dtnoServiceProperty.alternate.firstNotNullOfOrNull { alternate ->
                        titleIndexMapping[alternate]
                    }
                    if (found != null) {
                        parameter.type.jvmErasure to found
                    } else {
                        // An index of -1 marks a missing column: getOrNull(-1) returns null, so
                        // that argument is passed as null.
                        parameter.type.jvmErasure to -1
                    }
                }
            }
            // If the response has no data, the result is an empty list.
            val serviceList: List<Dtno73963375Response> = response.data?.map { list ->
                val propertyList = parameterIndexList.map { (kClass, index) ->
                    val data = list?.getOrNull(index)
                    // Cells for non-String parameters are parsed by Gson into the parameter's
                    // erased class, while String cells pass through unchanged.
                    if (kClass != String::class) {
                        gson.fromJson(data, kClass.java)
                    } else {
                        data
                    }
                }
                // The spread arguments keep the same order as the constructor parameters.
                constructor.call(*propertyList.toTypedArray())
            } ?: emptyList()

            serviceList.map {
                // Missing text fields become empty strings, an nYear that cannot be parsed becomes
                // 0 (for example "abc" gives 0, "5" gives 5), and a yieldRate that cannot be
                // parsed becomes NaN (for example "3.2" gives 3.2).
                Dtno73963375(
                    id = it.id ?: "",
                    name = it.name ?: "",
                    dividendLabel = it.dividendLabel ?: "",
                    yieldLabel = it.yieldLabel ?: "",
                    nYear = it.nYear?.toLongOrNull() ?: 0L,
                    yieldRate = it.yieldRate?.toDoubleOrNull() ?: Double.NaN
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_73963375.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno73963375>? {
        // ListOf supplies the element type, so the cached list can be restored as Dtno73963375
        // items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno73963375::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno73963375>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno73963375::class.java))
    }
}
