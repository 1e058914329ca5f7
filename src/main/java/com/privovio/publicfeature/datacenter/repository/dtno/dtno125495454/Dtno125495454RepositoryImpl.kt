/*
 * Fetches table 125495454 from the remote data source on the compute dispatcher and turns its rows
 * into Dtno125495454 items. Each row is first built as a Dtno125495454Response through reflection.
 * Each constructor argument is taken from the column whose title matches its @SerializedName value
 * or one of its alternates. Rows without an id are then dropped. The list is read from and written
 * to CacheSource under one key and element type, with a 24-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.data.Dtno125495454
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno125495454Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno125495454RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno125495454>>(), Dtno125495454Repository {

    override suspend fun getDataFromService(): List<Dtno125495454> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed fetch, so the error leaves this method rather than becoming
        // an empty list.
        val bff = dtnoRemoteDataSource.getDtno(125495454L, "SPMode=0;HideDTField=0;DTMode=0;").getOrThrow()
        val index = bff.titleIndexMapping
        val primary = requireNotNull(Dtno125495454Response::class.primaryConstructor)
        // Making the constructor accessible lets call() reach it even when it is not public.
        primary.isAccessible = true
        val props =
            Dtno125495454Response::class.memberProperties.associateBy {
                it.name
            }
        // Pair each constructor parameter's type with its column index, resolved via @SerializedName
        val fields =
            primary.parameters.mapNotNull {
                // Parameters lacking a matching property or backing Java field are skipped and get
                // no slot in the argument array built below.
                val prop = props[it.name] ?: return@mapNotNull null
                val field = prop.javaField ?: return@mapNotNull null
                val ann =
                    field.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                // A property without @SerializedName aborts the whole fetch with
                // IllegalArgumentException.
                requireNotNull(ann) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins; otherwise the first alternate found in the title index is
                // used. A missing title maps to -1, which getOrNull turns into a null argument.
                val i = index[ann.value] ?: ann.alternate.firstNotNullOfOrNull { i -> index[i] } ?: -1
                it.type.jvmErasure to i
            }
        val result =
            bff.data?.map {
                primary.call(
                    *fields
                        .map { (kType, i) ->
                            val raw = it?.getOrNull(i)
                            // String columns pass through unchanged. Other types are parsed by
                            // Gson from the cell text, so a cell "12.5" becomes 12.5 for a Double
                            // parameter.
                            val value =
                                if (kType == String::class) {
                                    raw
                                } else {
                                    gson.fromJson(raw, kType.java)
                                }
                            value
                        }.toTypedArray()
                )
            } ?: listOf()
        // A missing name, index type or constituent stocks value becomes an empty value instead of
        // dropping the row.
        result.mapNotNull { data ->
            Dtno125495454(
                id = data.id ?: return@mapNotNull null,
                name = data.name.orEmpty(),
                indexType = data.indexType.orEmpty(),
                constituentStocks = data.constituentStocks.orEmpty()
            )
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_125495454.getCacheKey()

    /**
     * Reads back the list stored by setCacheData, using the same ListOf element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno125495454>? =
        cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno125495454::class.java)
        )

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno125495454>
    ) {
        // Stores the list with a 24-hour lifetime under the key from getCacheKey.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno125495454::class.java),
            lastPeriod = 24,
            timeUnit = TimeUnit.HOURS
        )
    }
}
