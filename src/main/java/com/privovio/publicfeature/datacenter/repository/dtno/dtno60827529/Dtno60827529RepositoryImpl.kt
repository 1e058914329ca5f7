/*
 * Loads dataset 60827529 from the remote data source and turns its tabular rows into Dtno60827529
 * models, with caching through CacheSource. getDataFromService maps each column title to its
 * column index. It then uses reflection to pair each primary-constructor parameter of
 * Dtno60827529Response with the column named by its field's @SerializedName. Each row becomes one
 * list of constructor arguments, and the resulting response objects are copied into Dtno60827529.
 * The cache methods read and write the list under one fixed key, passing the element type through
 * ListOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno60827529

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno60827529.data.Dtno60827529
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno60827529Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.lang.reflect.Field
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class Dtno60827529RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno60827529>>(), Dtno60827529Repository {

    override suspend fun getDataFromService(): List<Dtno60827529> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the caller gets the error rather than an
            // empty list.
            val response = dtnoRemoteDataSource.getDtno(60827529, "SPMode=1;HideDTField=0;DTMode=0;").getOrThrow()

            val titleIndexMap = response.getTitleIndexMapping()

            val dtResponseClass = Dtno60827529Response::class
            // Setting isAccessible lets the constructor be called through reflection even when it
            // is not public.
            val constructor = (dtResponseClass.primaryConstructor!!).apply {
                isAccessible = true
            }

            // 將argName與index mapping
            val propertyMap = dtResponseClass.memberProperties.associateBy { it.name }
            // Each pair holds the parameter's erased class and its column index, in parameter
            // order, so the row arguments later line up with the constructor.
            val response2Model = constructor.parameters.mapNotNull { arc ->
                val field: Field? = propertyMap[arc.name]?.javaField
                if (field != null) {
                    // A property without @SerializedName stops the whole conversion with
                    // IllegalArgumentException.
                    val s: SerializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary name wins, then the first alternate found among the titles. With
                    // no match the index is -1, and getOrNull(-1) then yields a null cell.
                    // Example: titles ["code","name"] give a field named "name" index 1.
                    val idx = titleIndexMap[s.value]
                        ?: s.alternate.firstNotNullOfOrNull { altName -> titleIndexMap[altName] }
                        ?: -1
                    arc.type.jvmErasure to idx
                } else {
                    null
                }
            }

            // A null data array yields an empty list, and a null row gives null for every cell.
            response.data?.map { row ->
                val args = response2Model.map {
                    val column = row?.getOrNull(it.second)
                    // Non-String cells are parsed by Gson into the parameter type, e.g. "12.5"
                    // into a Double. String cells pass through unparsed.
                    if (it.first != String::class) {
                        gson.fromJson(column, it.first.java)
                    } else {
                        column as? Any
                    }
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
        }.map {
            Dtno60827529(
                code = it.code,
                name = it.name,
                yearAndMonth = it.yearAndMonth,
                value = it.value,
                unit = it.unit
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_60827529.getCacheKey()
    }

    /**
     * The ListOf token tells getExpirable to read the value as a list of Dtno60827529.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno60827529>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno60827529::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno60827529>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno60827529::class.java))
    }
}
