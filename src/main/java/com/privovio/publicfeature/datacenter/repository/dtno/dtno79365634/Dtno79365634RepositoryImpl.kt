/*
 * Fetches DTNO 79365634 from the remote data source and turns each returned row into a
 * Dtno79365634Response by reflection. Each constructor parameter of that response finds its column
 * by matching its @SerializedName value, or else its alternates, against the result's
 * title-to-index map. The responses are then copied into Dtno79365634 with missing fields set to
 * empty strings. The cache key, read and write overrides store the list as an expirable entry kept
 * for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.data.Dtno79365634
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno79365634Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno79365634RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno79365634>>(), Dtno79365634Repository {

    override suspend fun getDataFromService(): List<Dtno79365634> {
        return withContext(dispatcherProvider.compute()) {
            val output = "SPMode=0;HideDTField=0;DTMode=0;"
            val data =
                dtnoRemoteDataSource.getDtno(79365634, output, "", "", 0).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()
            val primaryDataConstructor = Dtno79365634Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Lets the call below reach the constructor even if it is not public.
            primaryDataConstructor.isAccessible = true
            // Keys the properties by name so that each constructor parameter can find the field
            // holding its annotation.
            val memberVariables = Dtno79365634Response::class
                .memberProperties
                .associateBy { member -> member.name }
            // Pair each constructor parameter's type with its column index in the DTNO result (-1 if absent)
            val mappingList = primaryDataConstructor.parameters.mapNotNull { parameter ->
                val memberProperty = memberVariables[parameter.name] ?: return@mapNotNull null
                // A parameter without a matching property or backing field gets no entry in the
                // mapping.
                val javaVariable = memberProperty.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName; a field without it makes the
                // whole fetch throw.
                val expectTitle = javaVariable.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaVariable.name} not set the @SerializedName.")
                // The primary title is tried first, then the alternates in order, and the first
                // hit wins; with no hit the index is -1.
                val index = titleIndexMapping[expectTitle.value]
                    ?: expectTitle.alternate.firstNotNullOfOrNull {
                        titleIndexMapping[it]
                    }
                    ?: -1
                // The erased class decides below whether a cell is used as text or parsed by Gson.
                parameter.type.jvmErasure to index
            }
            // A result with no data gives an empty list.
            val result = data.data?.map { row ->
                val createParams = mappingList.map {
                    val kc = it.first
                    val index = it.second
                    // A null row, or index -1, gives a null cell, because getOrNull returns null
                    // when the index is out of range.
                    val str = row?.getOrNull(index)
                    val value = if (kc == String::class)
                        str
                    else
                        gson.fromJson(str, kc.java)
                    value
                }
                // Values are passed by position, in the same order as the constructor's
                // parameters.
                primaryDataConstructor.call(*createParams.toTypedArray())
            } ?: emptyList()
            result.map {
                Dtno79365634(
                    id = it.id ?: "",
                    name = it.name ?: "",
                    volume = it.volume ?: ""
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_79365634.getCacheKey()
    }

    /**
     * ListOf names the element type so the cached entry reads back as Dtno79365634 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno79365634>? {
        return cacheSource.getExpirable(
            cacheKey, ListOf(Dtno79365634::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno79365634>) {
        // The stored list expires one hour after it is written.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno79365634::class.java),
            1L,
            TimeUnit.HOURS
        )
    }
}
