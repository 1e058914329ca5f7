/*
 * Fetches one remote table for a stock, turns its rows into Dtno24343042 items, and caches the
 * result for an hour. getDataFromService queries the remote source, finds each
 * Dtno24343042Response column by matching @SerializedName values against the title mapping, builds
 * one response per row by reflection, and keeps rows that have an event date. The cache key comes
 * from the same three request fields sent in the query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data.Dtno24343042
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data.Dtno24343042Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24343042Response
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

class Dtno24343042RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno24343042Request, List<Dtno24343042>>(), Dtno24343042Repository {

    override suspend fun getDataFromService(param: Dtno24343042Request): List<Dtno24343042> {
        return withContext(dispatcherProvider.compute()){
            // getOrThrow rethrows any failure of the remote call, so no partial list is returned.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 24343042,
                "AssignID=${param.stockId};DTMode=1;DTRange=${param.range};AssignDate=${param.datumDate};DTOrder=1;MajorTable=M278;MTPeriod=0;"
            ).getOrThrow()
            val titleIndexMapping = data.titleIndexMapping
            // Map each constructor parameter to its column index via the field's @SerializedName
            val responseClass = Dtno24343042Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the reflective call below work even when the primary constructor is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Each mapped field must carry @SerializedName, otherwise this throws
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the primary name, then each alternate in order: if only an alternate is
                // found, at index 3, the index is 3. A missing column gives -1, which getOrNull
                // turns into a null argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result; a null row gives null for every argument.
            val responses = data.data?.map { row ->
                val arguments = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String fields take the cell text as is; other types are parsed by Gson, so
                    // "12.5" fills a Double and a null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            // Rows without an event date are dropped; a missing date or information becomes an
            // empty string.
            responses.mapNotNull { response ->
                val eventDate = response.eventDate ?: return@mapNotNull null
                Dtno24343042(response.date ?: "", eventDate, response.eventInformation ?: "")
            }
        }
    }

    override fun getCacheKey(param: Dtno24343042Request): String {
        // stockId 2330, range 5 and datumDate D give "2330_5_D", so requests that differ in any
        // field get separate entries.
        val suffix = "${param.stockId}_${param.range}_${param.datumDate}"
        return CacheKeyCollection.DTNO_24343042.getCacheKey(suffix)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno24343042>? {
        // Reads with the same ListOf type that setCacheData writes with.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno24343042::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24343042>) {
        // Entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno24343042::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
