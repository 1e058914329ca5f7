/*
 * Fetches a table from the remote data source and turns each row into a Dtno27498114Response by
 * reflection. It matches every constructor field's @SerializedName value, or its alternates, to a
 * column title. It keeps rows that have a non-blank id and name, converts them to Dtno27498114
 * items and sorts them by id. The four overrides are the hooks that
 * CoroutineNoArgumentBaseRepository uses for fetching and caching, and the cache is written with a
 * one-hour lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data.Dtno27498114
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data.Dtno27498114Category
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27498114Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno27498114RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno27498114>>(),
    Dtno27498114Repository {
    /**
     * This runs on the compute dispatcher because the reflection and Gson parsing below are CPU
     * work. getOrThrow turns a failed remote result into an exception thrown out of this method.
     */
    override suspend fun getDataFromService(): List<Dtno27498114> = withContext(dispatcherProvider.compute()) {
        val queryParameter = "GroupFlds=-1|G,-2|G,5|G;SPMode=2;DTMode=0;"
        val rawData = dtnoRemoteDataSource.getDtno(
            dtno = 27498114L,
            queryParameter
        ).getOrThrow()

        // Maps each column title to its position in a row, so fields are found by title and not by
        // a fixed column order.
        val titleIndexMapping = rawData.getTitleIndexMapping()
        val classRef = Dtno27498114Response::class
        val constructFunction = classRef.primaryConstructor
            ?: throw IllegalArgumentException("Required value was null.")
        // This lets call() invoke the primary constructor even when it is not public.
        constructFunction.isAccessible = true

        // Property name to class property map.
        val nameToMembers = classRef
            .memberProperties
            .associateBy { it.name }

        // call() receives this list as its arguments in order, so each constructor parameter must
        // yield one entry. A parameter with no matching property or Java field yields none.
        val clazzOfConstruct = constructFunction.parameters.mapNotNull { pp ->
            // Get property of the constructor parameter.
            val member = pp.name?.let { nameToMembers[it] } ?: return@mapNotNull null

            // Get Java field of the constructor parameter.
            val field = member.javaField ?: return@mapNotNull null

            // Get the annotation of @SerializedName.
            val name = field.annotations
                .filterIsInstance<SerializedName>()
                .firstOrNull()
                ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

            // Get the column index of the constructor property.
            val index = titleIndexMapping[name.value]
                ?: name.alternate.firstNotNullOfOrNull { key -> titleIndexMapping[key] }
                ?: -1

            // A title found under neither the primary name nor any alternate gives index -1.
            // getOrNull(-1) then returns null, so that argument is null.
            pp.type.jvmErasure to index
        }

        // Each row d becomes one Dtno27498114Response, and a null data list gives an empty result.
        val dataList = rawData.data?.map { d ->
            clazzOfConstruct
                .map { (clazz, index) ->
                    when (clazz) {
                        // String parameters take the raw cell text. Any other type is parsed from
                        // the cell by Gson, which returns null for a null string.
                        String::class -> d?.getOrNull(index)
                        else -> gson.fromJson(d?.getOrNull(index), clazz.java)
                    }
                }
                .let { constructFunction.call(*it.toTypedArray()) }
        } ?: emptyList()

        // The sort is by the id string, so it is lexicographic: for example, "10" comes before
        // "9".
        dataList.mapNotNull {
            val commodity_id = it.id
            val gics_ind_id = it.name
            if (commodity_id.isNullOrBlank() || gics_ind_id.isNullOrBlank()) {
                null
            } else {
                // A null property falls back to "-1" before fromValue picks the category.
                Dtno27498114(
                    id = commodity_id,
                    name = gics_ind_id,
                    category = Dtno27498114Category.Companion.fromValue(it.property ?: "-1")
                )
            }
        }.sortedBy { it.id }
    }

    /**
     * The same key is passed to the cache read and write below.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_27498114.getCacheKey()
    }

    /**
     * ListOf supplies the element type so that the cached generic list can be rebuilt as
     * Dtno27498114 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno27498114>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27498114::class.java))
    }

    /**
     * The list is stored for one hour (lastPeriod 1 with TimeUnit.HOURS), using the same ListOf
     * type as the read.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27498114>): Unit {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno27498114::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }
}
