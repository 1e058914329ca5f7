/*
 * Loads the commodity table for a request from the remote DTNO source, converts it into
 * Dtno66524248 rows, and supplies the cache key and expirable cache access for those lists. The
 * fetch maps column titles to indices, then reflects on Dtno66524248Response to pair each
 * primary-constructor parameter with a column through @SerializedName. Each row is built through
 * that constructor, then copied into the domain model.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data.Dtno66524248
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data.Dtno66524248Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66524248Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno66524248RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno66524248Request, List<Dtno66524248>>(), Dtno66524248Repository {


    override suspend fun getDataFromService(param: Dtno66524248Request): List<Dtno66524248> {
        // Runs on the compute dispatcher so the reflection and per-row parsing stay off the
        // calling coroutine's thread.
        return withContext(dispatcherProvider.compute()) {
            // Only assignId, dtMode and dtRange come from the request; getOrThrow rethrows a
            // failed fetch, ending this call with that exception.
            val response = dtnoRemoteDataSource.getDtno(
                66524248L,
                "AssignID=${param.assignId};MTPeriod=0;DTMode=${param.dtMode};DTRange=${param.dtRange};DTOrder=1;MajorTable=M937;AssignDate=9;"
            ).getOrThrow()

            val gson = gson
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno66524248Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are looked up by parameter name to reach their backing fields; a
            // parameter with no matching property or field is skipped.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its column index, found by @SerializedName value or alternates
            val typeAdapters = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName throws IllegalArgumentException here,
                // failing the whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the main name, then each alternate in order; for example, an absent main
                // name with an alternate at column 3 gives 3, and no match gives -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result, and a null row yields null for every column.
            response.data?.map { row ->
                val data = typeAdapters.map { (kClass, index) ->
                    when (kClass) {
                        // getOrNull turns index -1 or a too-short row into null instead of
                        // throwing; String cells are used as is, and other types are parsed from
                        // the cell text by Gson.
                        String::class -> row?.getOrNull(index)
                        else -> gson.fromJson(row?.getOrNull(index), kClass.java)
                    }
                }
                // Arguments follow constructor-parameter order because typeAdapters was built from
                // constructor.parameters.
                constructor.call(*data.toTypedArray())
            }.orEmpty().map {
                Dtno66524248(
                    date = it.date,
                    name = it.name,
                    announcementValue = it.announcementValue,
                    estimatedValue = it.estimatedValue,
                    unit = it.unit,
                    formerValue = it.formerValue,
                    remark = it.remark,
                    difference = it.difference,
                    growthRate = it.growthRate,
                    announcementTime = it.announcementTime
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno66524248Request): String {
        // The key joins assignId, dtRange and dtMode with underscores. For example, assignId 2330
        // and dtRange 12 give "2330_12_" followed by dtMode, before the collection prefix is added.
        val key = "${param.assignId}_${param.dtRange}_${param.dtMode}"
        return CacheKeyCollection.DTNO_66524248.getCacheKey(key)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno66524248>? {
        // Both cache calls pass the same ListOf element type, so a list written by setCacheData is
        // read back as List<Dtno66524248>.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno66524248::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66524248>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno66524248::class.java))
    }

}
