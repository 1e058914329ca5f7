/*
 * Loads an ETF's cash dividend history and caches it for one hour. getDataFromService requests
 * table 85029779 from the remote source and maps each untyped row onto Dtno85029779Response by
 * reflection. It uses each constructor parameter's @SerializedName to find that value's column
 * through the result's title-to-index mapping. The rows are then copied into plain Dtno85029779
 * items. getCacheKey, setCacheData and getCachedData provide the base repository's cache hooks,
 * and these three must agree on the key and the list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85029779Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno85029779RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno85029779>>(), Dtno85029779Repository {

    /**
     * The param value is put into AssignID in the query string, so any characters it contains
     * become part of that string.
     */
    override suspend fun getDataFromService(param: String): List<Dtno85029779> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote call, so the error leaves this method instead of
            // returning an empty list.
            val result = dtnoRemoteDataSource.getDtno(
                85029779L,
                "AssignID=$param;MTPeriod=0;DTMode=0;DTRange=24;DTOrder=1;MajorTable=M972;",
                "",
                "",
                0L
            ).getOrThrow()
            val titleIndexMapping = result.titleIndexMapping
            val responseClass = Dtno85029779Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() reach the constructor even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Column index for every constructor parameter, found through its @SerializedName
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName stops the whole mapping with
                // IllegalArgumentException, not just that column.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. For example, if
                // only alternate "B" is present, at column 3, the index is 3. If no name matches,
                // the index is -1, and getOrNull turns that into a null argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result, and a null row gives null for every column.
            val responses = result.data?.map { row ->
                val arguments = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw, and every other type is parsed from the
                    // cell text by Gson into the erased parameter class.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are passed positionally, so their order follows
                // constructor.parameters.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            responses.map {
                Dtno85029779(
                    date = it.date,
                    cashDividendDate = it.cashDividendDate,
                    cashDividendPerUnit = it.cashDividendPerUnit
                )
            }
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_85029779.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85029779>) {
        // The entry expires one hour after writing.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno85029779::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf element type used by setCacheData, so the stored list
     * deserializes back to Dtno85029779.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno85029779>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno85029779::class.java)
        )
    }
}
