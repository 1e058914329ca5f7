/*
 * Fetches one remote dataset, maps each row onto Dtno24245078Response by reflection, and reduces
 * the responses to Dtno24245078 items that have a numeric turnover. getDataFromService finds each
 * column's position from the @SerializedName keys of the response constructor's properties. It
 * then builds one argument array per row and calls the constructor with it. The remaining
 * overrides supply the cache key and the cache read and write hooks of
 * CoroutineNoArgumentBaseRepository, with writes expiring after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24245078

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24245078.data.Dtno24245078
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno24245078Response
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

class Dtno24245078RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno24245078>>(), Dtno24245078Repository {

    override suspend fun getDataFromService(): List<Dtno24245078> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the failure propagates out of this method
            // before any parsing.
            val data = dtnoRemoteDataSource.getDtno(
                24245078.toLong(),
                "GroupFlds=-1|G,-2|G,7|G;SPMode=0;DTMode=0;"
            ).getOrThrow()
            // Maps each column title to its position in a row; the annotation keys below are
            // looked up in this map.
            val titleIndexMapping = data.getTitleIndexMapping()
            val cons = Dtno24245078Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Makes the constructor accessible so cons.call works even if the constructor is not
            // public.
            cons.isAccessible = true

            /**
             * KClass - Index
             */
            val params = Dtno24245078Response::class.memberProperties
                .associateBy { it.name }
                .run {
                    // Produces one pair per constructor parameter, in parameter order, so each
                    // built array lines up with the constructor's arguments; a parameter name
                    // without a matching property field is skipped.
                    cons.parameters.mapNotNull { param ->
                        this[param.name]?.javaField?.let { field ->
                            val annot =
                                field.annotations.filterIsInstance<SerializedName>()
                                    .firstOrNull()
                                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                            // Missing columns map to -1 so the argument resolves to null
                            val index: Int = titleIndexMapping[annot.value]
                                ?: annot.alternate.firstNotNullOfOrNull { key -> titleIndexMapping[key] }
                                ?: -1
                            param.type.jvmErasure to index
                        }
                    }
                }
            // Each row yields one argument array; a missing cell or a -1 index gives null through
            // getOrNull, and a null data list gives an empty result.
            val resp = data.data?.map { dataset ->
                params.map { p ->
                    val value = dataset?.getOrNull(p.second)
                    if (p.first == String::class) {
                        value
                    } else {
                        // Non-String cells are parsed by Gson into the parameter's erased class;
                        // for example, "12" becomes the Int 12 for an Int parameter.
                        gson.fromJson(value, p.first.java)
                    }
                }.toTypedArray()
            }?.map {
                cons.call(*it)
            } ?: emptyList()

            // Keeps only responses that have a stockId and a turnover that parses as a Double:
            // "3.2" is kept as 3.2 and "-" is dropped. A null stockName becomes an empty string.
            resp.mapNotNull { dto ->
                val stockId = dto.stockId
                val turnover = dto.turnover
                val turnoverDouble = turnover?.toDoubleOrNull()
                if (stockId != null && turnover != null && turnoverDouble != null) {
                    Dtno24245078(stockId, dto.stockName.orEmpty(), turnoverDouble)
                } else {
                    null
                }
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_24245078.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno24245078>? {
        return cacheSource.getExpirable<List<Dtno24245078>>(
            cacheKey,
            ListOf(Dtno24245078::class.java)
        )
    }

    /**
     * Stores the list with a one-hour expiry, using the same ListOf type descriptor as
     * getCachedData.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno24245078>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno24245078::class.java),
            1,
            TimeUnit.HOURS
        )
    }
}
