/*
 * Loads one remote data table for a given ID, turns each of its rows into a Dtno92450810 object,
 * and caches the resulting list for one hour. getDataFromService sends the ID inside a fixed query
 * string and reads the returned title-to-column map. It then uses reflection on
 * Dtno92450810Response's primary constructor to pair each constructor parameter with a column
 * index. Each row is built into a response object through that constructor and then copied into
 * the domain model. setCacheData and getCachedData use the same element type, so a stored list can
 * be read back.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92450810Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno92450810RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno92450810>>(), Dtno92450810Repository {

    override suspend fun getDataFromService(param: String): List<Dtno92450810> =
        withContext(dispatcherProvider.compute()) {
            // The param is embedded as AssignID in the query; getOrThrow rethrows any remote
            // failure, so the coroutine fails instead of returning an empty list.
            val data = dtnoRemoteDataSource.getDtno(
                92450810L,
                "AssignID=$param;MTPeriod=2;DTMode=0;DTRange=36;DTOrder=1;MajorTable=M229;"
            ).getOrThrow()
            val titleIndexMapping = data.titleIndexMapping
            val memberProperties = Dtno92450810Response::class.memberProperties.associateBy { it.name }
            val constructor = requireNotNull(Dtno92450810Response::class.primaryConstructor)
            constructor.isAccessible = true
            // A column is found by the @SerializedName value first, then by the first alternate
            // present in the map; if nothing matches, the index is -1 and getOrNull later yields
            // null for that argument. A field without the annotation throws.
            val parameterList = constructor.parameters.mapNotNull { parameter ->
                val field = memberProperties[parameter.name]?.javaField ?: return@mapNotNull null
                val name = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                val index = titleIndexMapping[name.value]
                    ?: name.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                Pair(parameter.type.jvmErasure, index)
            } // kotlin class and related array index

            data.data?.map { row ->
                val parameters = parameterList.map { (parameterTypeKClass, index) ->
                    val item = row?.getOrNull(index)
                    // Non-String parameters are parsed from the cell text by Gson, so a cell
                    // "12.5" becomes 12.5 for a Double parameter; String parameters take the raw
                    // cell, which may be null.
                    if (parameterTypeKClass != String::class) {
                        gson.fromJson(item, parameterTypeKClass.java)
                    } else {
                        item
                    }
                }
                // Arguments are passed by position in constructor parameter order. A null data
                // list yields an empty result.
                constructor.call(*parameters.toTypedArray())
            }.orEmpty().map { response ->
                Dtno92450810(
                    response.month,
                    response.postDate,
                    response.monthlyRevenueHistoryHigh,
                    response.legalPersonMeetingDate1,
                    response.legalPersonMeetingDate2,
                    response.others
                )
            }
        }

    override fun getCacheKey(param: String): String {
        // Each param value gets its own cache key under the same collection entry.
        return CacheKeyCollection.DTNO_92450810.getCacheKey(param)
    }

    override suspend fun setCacheData(key: String, data: List<Dtno92450810>) {
        // Entries expire after one hour; ListOf gives the cache the element type needed to rebuild
        // the list.
        cacheSource.putExpirable(
            key,
            data,
            ListOf(
                Dtno92450810::class.java
            ),
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(key: String): List<Dtno92450810>? {
        // The ListOf element type must match the one passed in setCacheData for a stored list to
        // be read back.
        return cacheSource.getExpirable(
            key,
            ListOf(
                Dtno92450810::class.java
            )
        )
    }
}
