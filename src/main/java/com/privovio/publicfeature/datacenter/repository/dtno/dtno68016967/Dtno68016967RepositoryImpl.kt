/*
 * Fetches table 68016967 for one stock from the remote data source and turns its rows into
 * Dtno68016967 entries. Response columns are matched to the Dtno68016967Response constructor by
 * reflection, using each property's @SerializedName. Each row is built into a response object,
 * rows without a yyyy0Q are dropped, and the text fields are parsed to Double. It also supplies
 * the cache key, cache read and cache write overrides for CoroutineBaseRepository, with entries
 * keyed by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data.Dtno68016967
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data.Dtno68016967Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68016967Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.Pair
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno68016967RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno68016967Request, List<Dtno68016967>>(), Dtno68016967Repository {


    /**
     * Runs on the IO dispatcher, so the network call and the reflection never block the caller's
     * thread.
     */
    override suspend fun getDataFromService(param: Dtno68016967Request): List<Dtno68016967> =
        withContext(dispatcherProvider.io()) {
            // getOrThrow turns a failed remote call into an exception, so no partial list is ever
            // returned. The stock id is the only part of the query that changes between calls.
            val data: DtnoData = dtnoRemoteDataSource.getDtno(
                68016967L,
                "AssignID=${param.stockId};DTMode=0;DTRange=4;DTOrder=1;MajorTable=M527;MTPeriod=3;",
            ).getOrThrow()

            // Map each constructor parameter to its column index via the @SerializedName title
            val titleIndexMapping = data.titleIndexMapping
            val kClass: KClass<Dtno68016967Response> = Dtno68016967Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true
            val propertyMap = kClass.memberProperties.associateBy { it.name }
            // Entries keep the order of the constructor parameters, because call() later matches
            // arguments to parameters by position.
            val argumentIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // If a field has no @SerializedName, this throws IllegalArgumentException with the
                // field name.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Looks up the main name first, then the first alternate name found. If neither
                // matches, the index is -1, so getOrNull returns null and that property is built
                // as null. For example, a title in column 2 gives index 2.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure drops nullability and generics, so a String? parameter is paired with
                // String::class.
                parameter.type.jvmErasure to index
            }

            // If data is null, the result is an empty list. A null row gives null for every
            // argument.
            val responses = data.data?.map { row ->
                val arguments = argumentIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings are passed through unchanged. Other types are parsed by Gson from
                    // the cell text, so "12" becomes 12 for an Int parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows whose yyyy0Q is null or blank are skipped. A value that cannot be parsed, such
            // as "--", becomes null, while "1.5" becomes 1.5. Arguments are passed by position, so
            // their order must match the Dtno68016967 constructor.
            responses.mapNotNull { response ->
                response.yyyy0Q?.takeIf { it.isNotBlank() }?.let { yyyy0Q ->
                    Dtno68016967(
                        yyyy0Q,
                        response.eps?.toDoubleOrNull(),
                        response.accEps?.toDoubleOrNull(),
                        response.epsYoy?.toDoubleOrNull(),
                        response.accEpsYoy?.toDoubleOrNull(),
                    )
                }
            }
        }

    /**
     * The key depends only on the stock id, so all requests for the same stock share one cache
     * entry.
     */
    override fun getCacheKey(param: Dtno68016967Request): String {
        return CacheKeyCollection.DTNO_68016967.getCacheKey(
            param.stockId
        )
    }

    /**
     * The ListOf token makes the list read back with Dtno68016967 elements. setCacheData writes
     * with the same token, so reads and writes agree.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno68016967>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno68016967::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68016967>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno68016967::class.java)
        )
    }
}
