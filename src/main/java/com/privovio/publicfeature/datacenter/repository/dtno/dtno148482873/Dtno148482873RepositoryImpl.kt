/*
 * Fetches data set 148482873 from the remote data source and turns each row of cells into a
 * Dtno946462Response by reflection. Each constructor parameter is matched to a column by its
 * @SerializedName title. Rows become Dtno148482873 items, and rows with no date are dropped. The
 * cache hooks store and read the list under one fixed key, with the same list type token both
 * ways.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148482873

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148482873.data.Dtno148482873
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno946462Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno148482873RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno148482873>>(),
    Dtno148482873Repository {

    override suspend fun getDataFromService(): List<Dtno148482873> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure out of this suspend function, so no partial
            // list is built.
            dtnoRemoteDataSource.getDtno(148482873L).getOrThrow().run {
                val columnTitleMapping = titleIndexMapping
                val responseClass = Dtno946462Response::class
                val constructor = requireNotNull(responseClass.primaryConstructor)
                // This lets the constructor be called even when it is not public.
                constructor.isAccessible = true
                // Each constructor parameter is matched by name to its property to reach the Java
                // field that carries the @SerializedName annotation.
                val propertiesByName = responseClass.memberProperties.associateBy { it.name }
                // Pairs each constructor parameter with the column index of its @SerializedName title, or -1
                val parameterColumns = constructor.parameters.mapNotNull { parameter ->
                    val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                    // A mapped field without @SerializedName throws here, which fails the whole
                    // fetch, not just one row.
                    val serializedName = requireNotNull(
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) { "Field ${javaField.name} not set the @SerializedName." }
                    // The primary name is tried first, then the first alternate found among the
                    // titles. When no title matches, the index is -1, so getOrNull yields null for
                    // that argument in every row.
                    val columnIndex = columnTitleMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { columnTitleMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to columnIndex
                }
                // A null data list gives an empty result. A financingKeepRate that is not numeric,
                // such as "abc", becomes null instead of failing.
                data?.map { columns ->
                    val arguments = parameterColumns.map { (kClass, columnIndex) ->
                        val value = columns?.getOrNull(columnIndex)
                        // String parameters take the raw cell. Other types are parsed from the
                        // cell text by Gson, which returns null for a null cell.
                        if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                    }
                    constructor.call(*arguments.toTypedArray())
                }.orEmpty().mapNotNull { response ->
                    Dtno148482873(
                        date = response.date ?: return@mapNotNull null,
                        financingKeepRate = response.financingKeepRate?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_148482873.getCacheKey()
    }

    /**
     * This uses the same ListOf type token as setCacheData, so a cached list reads back as
     * Dtno148482873 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno148482873>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno148482873::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno148482873>) {
        cacheSource.putExpirable(key = cacheKey, data = data, type = ListOf(Dtno148482873::class.java))
    }
}
