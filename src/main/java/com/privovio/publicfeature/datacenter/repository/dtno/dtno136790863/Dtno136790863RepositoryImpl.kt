/*
 * Loads dtno 136790863 rows for one commodity and caches them. getDataFromService fetches the raw
 * table and maps its columns onto Dtno136790863Response by reflection, matching each field's
 * SerializedName title. It then keeps only rows that have a date, industry id and industry name.
 * The three cache hooks overridden from CoroutineBaseRepository store and read that list under a
 * per-commodity key with a millisecond TTL.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data.Dtno136790863
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data.Dtno136790863Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136790863Response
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

internal class Dtno136790863RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno136790863Request, List<Dtno136790863>>(),
    Dtno136790863Repository {

    override suspend fun getDataFromService(param: Dtno136790863Request): List<Dtno136790863> =
        withContext(dispatcherProvider.compute()) {
            // The query picks the commodity through AssignID, and getOrThrow turns a failed Result
            // into an exception thrown from here.
            val data = dtnoRemoteDataSource.getDtno(
                136790863,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9AS;"
            ).getOrThrow()
            val titleIndexMapping = data.getTitleIndexMapping()

            // Map each constructor parameter to its column index via @SerializedName (or its alternates)
            val responseClass = Dtno136790863Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }
            // Parameters with no matching property field are left out of columns.
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName fails the whole load with an
                // IllegalArgumentException carrying this message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Example: if the primary title is absent but an alternate title is present, that
                // alternate's index is used. With no match the index is -1, which getOrNull later
                // turns into a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list yields an empty result, and a null row makes every argument null.
            val responses = data.data?.map { row ->
                val args = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the cell as is. Other types are parsed by Gson, where
                    // a null cell gives null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // The args follow the constructor's parameter order because columns was built from
                // it.
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows missing date, industryId or industryName are dropped. A market cap ratio that
            // is not numeric becomes null instead.
            responses.mapNotNull { response ->
                Dtno136790863(
                    date = response.date ?: return@mapNotNull null,
                    industryId = response.industryId ?: return@mapNotNull null,
                    industryName = response.industryName ?: return@mapNotNull null,
                    response.industryMarketCapRatio?.toDoubleOrNull()
                )
            }
        }

    override fun getCacheKey(param: Dtno136790863Request): String {
        // Gives one cache entry per commodity id.
        return CacheKeyCollection.DTNO_136790863.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno136790863>) {
        // Entries expire after the period from activeEtfDailyBatch, read as milliseconds. ListOf
        // carries the element type of the stored list.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            ListOf(Dtno136790863::class.java),
            lastPeriod = CacheTtlPolicy.activeEtfDailyBatch(),
            TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno136790863>? {
        // Reads with the same key and list type that setCacheData writes.
        return cacheSource.getExpirable(key = cacheKey, ListOf(Dtno136790863::class.java))
    }
}
