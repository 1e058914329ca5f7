/*
 * Fetches one remote table from the data source and turns its rows into Dtno102822556 records.
 * Reflection over Dtno102822556Response's primary constructor matches each parameter to a column
 * through @SerializedName, then builds one response object per row. The repository also supplies
 * base-class hooks that read and write the list in an expiring cache under a fixed key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.data.Dtno102822556
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno102822556Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno102822556RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno102822556>>(), Dtno102822556Repository {
    override suspend fun getDataFromService(): List<Dtno102822556> {
        // Runs the fetch and the per-row reflection on the compute dispatcher; getOrThrow turns a
        // failed fetch into a thrown exception.
        return withContext(dispatcherProvider.compute()) {
            val notcularData = dtnoRemoteDataSource.getDtno(
                102822556, "AssignID=TWA00;MTPeriod=0;DTMode=0;DTRange=1210;DTOrder=1;MajorTable=M061;"
            ).getOrThrow()
            val titleIndexMapping = notcularData.titleIndexMapping

            // Map each constructor parameter to its type and the column index named by its @SerializedName
            val constructor = requireNotNull(Dtno102822556Response::class.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            // Keys properties by name so each constructor parameter finds its backing property.
            val properties = Dtno102822556Response::class.memberProperties.associateBy { it.name }
            val columns = constructor.parameters.mapNotNull { parameter ->
                val property = properties[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName, or the whole fetch fails here.
                val annotation = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                // Tries the main name first, then each alternate in order, and falls back to -1.
                // For example, a missing main name with the first alternate at column 3 gives
                // index 3.
                val index = titleIndexMapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull(titleIndexMapping::get)
                    ?: -1
                // Keeps the erased class so the row builder can tell String parameters apart from
                // types that need parsing.
                parameter.type.jvmErasure to index
            }

            // A null data list yields no records, and a null row gives null for every argument.
            val converter = notcularData.data
                ?.map { json ->
                    val arguments = columns.map { (type, index) ->
                        val value = json?.getOrNull(index)
                        // Passes strings through unchanged and parses other types with Gson. An
                        // index of -1, or a column past the row's end, gives a null value.
                        if (type != String::class) gson.fromJson(value, type.java) else value
                    }
                    // Arguments follow constructor parameter order because columns was built from
                    // that order.
                    constructor.call(*arguments.toTypedArray())
                }
                .orEmpty()

            // Rows whose date is missing or does not parse as yyyyMMdd are dropped. A non-numeric
            // price or increase becomes null instead.
            converter.map {
                Dtno102822556(
                    date = it.date?.tryToParseToTaiwanTime(
                        pattern = "yyyyMMdd"
                    ) ?: return@map null,
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    increase = it.`increase`?.toDoubleOrNull(),
                )
            }.filterNotNull()
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_102822556.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno102822556>? {
        // Reads with the same ListOf element type that setCacheData writes, so the stored list
        // comes back as Dtno102822556 items.
        return cacheSource.getExpirable<List<Dtno102822556>>(
            key = cacheKey,
            type = ListOf(Dtno102822556::class.java),
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno102822556>) {
        // Stores the list with a period of 1 hour passed to putExpirable.
        cacheSource.putExpirable<List<Dtno102822556>>(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno102822556::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS,
        )
    }
}
