/*
 * Fetches dtno table 110551793 for one commodity through DtnoRemoteDataSource, turns each table
 * row into a Dtno110551793Response by reflection, and converts those into Dtno110551793 items,
 * dropping rows without a year, id or name. The reflection step finds each field's column through
 * its @SerializedName and the title index, so the order of columns in the table does not affect
 * the mapping. Results are stored in CacheSource for one hour under a key built from the commodity
 * id, and the overrides supply the fetch and cache hooks to CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data.Dtno110551793
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data.Dtno110551793Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno110551793Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class Dtno110551793RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno110551793Request, List<Dtno110551793>>(),
    Dtno110551793Repository {

    /**
     * Runs on the compute dispatcher, and getOrThrow rethrows a failed remote call, so a failure
     * leaves this method as an exception and does not become an empty list.
     */
    override suspend fun getDataFromService(param: Dtno110551793Request): List<Dtno110551793> = withContext(dispatcherProvider.compute()) {
        val dtnoResult = dtnoRemoteDataSource.getDtno(
            dtno = 110551793L,
            "OrderFlds=7|D;AssignID=${param.commodityId};MTPeriod=4;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M9AL;"
        ).getOrThrow()
        val titleIndexMapping = dtnoResult.titleIndexMapping
        val responseClass = Dtno110551793Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        // This lets the constructor be called even when it is not public.
        constructor.isAccessible = true
        val propertyMap = responseClass.memberProperties.associateBy { it.name }
        // Pair each constructor parameter's type with its column index in the dtno table (-1 if absent)
        val fieldMap = constructor.parameters.mapNotNull { parameter ->
            val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            // Every constructor parameter that has a backing field must carry @SerializedName, or
            // requireNotNull throws IllegalArgumentException and the whole fetch fails.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // The primary name is tried first, then each alternate in order; for example, if the
            // primary name is missing and the second alternate maps to column 3, the index is 3.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // jvmErasure reduces the type to its class, so String? becomes String, and that class
            // decides below whether gson parses the cell.
            parameter.type.jvmErasure to index
        }
        // A null data list gives an empty list, and a null row or an index of -1 makes getOrNull
        // return null, so that parameter receives null.
        val dtno = dtnoResult.data?.map { row ->
            val args = fieldMap.map { (kClass, index) ->
                val value = row?.getOrNull(index)
                // String cells pass through unchanged, other types are parsed by gson from the
                // cell text, and a null cell gives null.
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            // Arguments are passed by position in the order of the constructor's parameters.
            constructor.call(*args.toTypedArray())
        }.orEmpty()

        // Rows missing year, commodityId or commodityName are dropped, while similarity stays and
        // becomes null when its text is not a number: "0.87" gives 0.87 and "abc" gives null.
        val result = dtno.map {
            Dtno110551793(
                year = it.year ?: return@map null,
                commodityId = it.commodityId ?: return@map null,
                commodityName = it.commodityName ?: return@map null,
                similarity = it.similarity?.toDoubleOrNull()
            )
        }.filterNotNull()
        result
    }

    override fun getCacheKey(param: Dtno110551793Request): String {
        // The key depends only on the request's commodityId.
        return CacheKeyCollection.DTNO_110551793.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno110551793>) {
        // Entries expire one hour after they are stored, and ListOf passes Dtno110551793 as the
        // list's element class.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno110551793::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno110551793>? {
        // This reads with the same ListOf element class used when storing, and null means no
        // usable entry was found.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno110551793::class.java))
    }
}
