/*
 * Fetches this dataset from the remote table service, builds a Dtno526709Response for each raw row
 * by reflection, keeps only rows that have a stock ID, and saves or reads the list through an
 * expiring cache. Columns are located by matching each constructor parameter's @SerializedName
 * value, then its alternates, against the response's title-to-index map.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno526709

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno526709.data.Dtno526709
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno526709Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlin.jvm.java
import kotlinx.coroutines.withContext

class Dtno526709RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno526709>>(),
    Dtno526709Repository {

    override suspend fun getDataFromService(): List<Dtno526709> {
        // The reflective mapping is CPU work, hence the compute dispatcher; getOrThrow rethrows a
        // failed fetch as an exception.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                526709L,
                "SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            response.mapDataFromService()
        }
    }

    private fun DtnoData.mapDataFromService(): List<Dtno526709> {
        val indexMapping = titleIndexMapping
        // Arguments are later passed to this constructor by position, so prototypes must follow
        // its parameter order.
        val kConstructor = requireNotNull(Dtno526709Response::class.primaryConstructor)
        kConstructor.isAccessible = true
        val propertyMapping = Dtno526709Response::class.memberProperties.associateBy { it.name }
        // Parameters without a backing Java field are skipped; a field lacking @SerializedName
        // throws IllegalArgumentException.
        val prototypes = kConstructor.parameters.mapNotNull { kParameter ->
            propertyMapping[kParameter.name]?.javaField?.let { field: Field ->
                val markAnnotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // Tries the primary name, then each alternate, else -1; a title at position 3
                // gives (String::class, 3), and -1 makes getOrNull yield null for that argument.
                kParameter.type.jvmErasure to (
                        indexMapping[markAnnotation.value]
                            ?: markAnnotation.alternate.firstNotNullOfOrNull { indexMapping[it] }
                                    ?: -1
                        )
            }
        }

        // Null data gives an empty list; a null row gives null for every argument.
        val dataList = data?.map { datum ->
            prototypes.map { (kClazz, titleIndex) ->
                val field = datum?.getOrNull(titleIndex)
                if (kClazz == String::class) {
                    field
                } else {
                    // Other types are parsed from the cell text by Gson; a null cell gives null.
                    gson.fromJson(field, kClazz.java)
                }
            }.let { kConstructor.call(*it.toTypedArray()) }
        } ?: listOf()

        return dataList.mapNotNull {
            // Rows with a null or empty stockId are dropped; a missing indexTendency becomes its
            // empty value.
            if (it.stockId?.isNotEmpty() == true) {
                Dtno526709(
                    stockId = it.stockId,
                    indexTendency = it.indexTendency.orEmpty()
                )
            } else {
                null
            }
        }
    }


    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_526709.getCacheKey()
    }

    /**
     * The element class lets the cache rebuild the generic list; getCachedData uses the same
     * ListOf type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno526709>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno526709::class.java)
        )
    }

    /**
     * A null return means no list was read back for this key.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno526709>? {
        return cacheSource.getExpirable<List<Dtno526709>>(
            key = cacheKey,
            type = ListOf(Dtno526709::class.java)
        )
    }
}
