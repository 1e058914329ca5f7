/*
 * Loads the Dtno136790861 list for a commodity from a remote table and caches it with an expiry.
 * The title row of the fetched table becomes a column-index map. A local reflection helper then
 * builds one Dtno136790861Response per row by matching each constructor parameter's
 * @SerializedName to a column. Those responses are filtered into Dtno136790861 records. The cache
 * hooks key entries by commodity id and read and write the list through CacheSource.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data.Dtno136790861
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data.Dtno136790861Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136790861Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno136790861RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno136790861Request, List<Dtno136790861>>(), Dtno136790861Repository {


    override suspend fun getDataFromService(param: Dtno136790861Request): List<Dtno136790861> {
        // The fetch, reflection and parsing run on the compute dispatcher rather than the caller's
        // thread. getOrThrow rethrows any data-source failure out of this method.
        return withContext(dispatcherProvider.compute()) {
            val dtnoString = dtnoRemoteDataSource.getDtno(
                136790861L,
                "AssignID=${param.commodityId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M722;"
            ).getOrThrow()

            // Columns are found by title rather than by fixed position.
            val indexMapping = dtnoString.getTitleIndexMapping()

            // Builds instances of T from the rows of dtnoString, which it captures from the
            // enclosing scope. It returns null when the table has no data.
            fun <T : Any> KClass<T>.initByMapping(indexMapping: Map<String, Int>, gson: Gson): List<T>? {
                val creator = requireNotNull(this.primaryConstructor)
                // Lets the constructor be called through reflection even when it is not public.
                creator.isAccessible = true

                val filedName2Property = this.memberProperties.associateBy { it.name }
                val parameters = creator.parameters

                //對應到API result的參數
                val param2Index = parameters.mapNotNull { parameter ->
                    val property = filedName2Property[parameter.name]
                    // Parameters with no same-named property, or no backing Java field, are left
                    // out of the mapping.
                    property
                        ?.javaField
                        ?.let {
                            // A mapped field without @SerializedName fails here with an
                            // IllegalArgumentException that names the field.
                            val serializedName = requireNotNull(
                                it.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ) { "Field ${it.name} not set the @SerializedName." }
                            // The primary name is tried first, then each alternate in order. For
                            // example, a field whose primary name is not a title but whose first
                            // alternate sits in column 3 gets index 3. If no name matches, the
                            // index is -1.
                            val index = indexMapping[serializedName.value]
                                ?: serializedName.alternate.firstNotNullOfOrNull(indexMapping::get)
                                ?: -1
                            // The erased class decides below whether the cell is passed as a raw
                            // string or parsed by Gson.
                            return@mapNotNull parameter.type.jvmErasure to index
                        }
                }

                return dtnoString.data
                    ?.map {
                        // Arguments are built in constructor parameter order because creator.call
                        // is positional. An index of -1, a short row or a null row all yield a
                        // null cell.
                        val args = param2Index.map { (kClass, index) ->
                            val value = it?.getOrNull(index)
                            // Gson returns null for a null string, so a missing cell becomes a
                            // null argument for non-String types too.
                            if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                        }
                        creator.call(*args.toTypedArray())
                    }
            }

            // A null table becomes an empty list. Responses missing the target id, target name,
            // product type or unit are dropped.
            Dtno136790861Response::class.initByMapping(indexMapping, gson)
                .orEmpty()
                .mapNotNull {
                    // date falls back to an empty string. weight, quantity and holdingShares
                    // become null when absent or not numeric: "12.5" gives 12.5, while "N/A" gives
                    // null.
                    Dtno136790861(
                        date = it.date ?: "",
                        id = it.targetId ?: return@mapNotNull null,
                        name = it.targetName ?: return@mapNotNull null,
                        type = it.productType ?: return@mapNotNull null,
                        weight = it.weight?.toDoubleOrNull(),
                        quantity = it.quantity?.toDoubleOrNull(),
                        unit = it.unit ?: return@mapNotNull null,
                        holdingShares = it.holdingShares?.toDoubleOrNull()
                    )
                }

        }
    }

    override fun getCacheKey(param: Dtno136790861Request): String {
        // The key is derived from the commodity id, so each commodity gets its own cache entry.
        return CacheKeyCollection.DTNO_136790861.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno136790861>) {
        // The ListOf type token keeps the element class of the generic list. The lifetime comes
        // from CacheTtlPolicy.activeEtfDailyBatch() and is read as milliseconds.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno136790861::class.java),
            lastPeriod = CacheTtlPolicy.activeEtfDailyBatch(),
            timeUnit = TimeUnit.MILLISECONDS,
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno136790861>? {
        // Reads with the same ListOf type used when writing, so stored entries come back as
        // Dtno136790861 lists. A null result means no cached list is returned for the key.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno136790861::class.java),
        )
    }
}
