/*
 * Fetches indicator rows for one product from a remote data source, maps each row onto
 * Dtno527060Response by reflection, and keeps rows that have a date as Dtno527060 values with
 * double fields. The overrides plug into CoroutineBaseRepository: getCacheKey builds a per-product
 * key, getDataFromCache serves from the expirable cache, getDataFromService calls the remote
 * source, and setCacheData stores results. Cache reads succeed only when enough rows are stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527060

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data.Dtno527060
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data.Dtno527060Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno527060Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.lang.reflect.Field
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno527060RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno527060Repository, CoroutineBaseRepository<Dtno527060Request, List<Dtno527060>>() {

    override suspend fun getDataFromService(param: Dtno527060Request): List<Dtno527060> =
        withContext(dispatcherProvider.compute()) {
            // The query string embeds productId and fetchCount. getOrThrow rethrows a failed
            // result to the caller.
            val response = dtnoRemoteDataSource.getDtno(
                527060L,
                "AssignID=${param.productId};MTPeriod=5;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M080;MTDurationOP=2;",
                "",
                "",
                0L,
            ).getOrThrow()

            val companionClass: KClass<Dtno527060Response> = Dtno527060Response::class
            val primaryConstructor =
                companionClass.primaryConstructor ?: error("Required value was null.")
            // This lets primaryConstructor.call invoke the constructor even when it is not public.
            primaryConstructor.isAccessible = true
            val memberPropertyMapping = companionClass.memberProperties.associateBy { it.name }

            // Maps each constructor parameter to its type and its column index in the response
            val fields =
                primaryConstructor.parameters.mapNotNull {
                    val memberProperty = memberPropertyMapping[it.name]
                    val field: Field? = memberProperty?.javaField
                    // Parameters without a backing Java field yield null from this lambda and are
                    // left out of fields.
                    return@mapNotNull field?.let { notNullField ->
                        val annotationClass = SerializedName::class
                        val indexName =
                            notNullField.annotations.asSequence().mapNotNull { a -> a as? SerializedName }
                                .firstOrNull()
                                ?: throw IllegalArgumentException("Field ${notNullField.name} not set the @${annotationClass.simpleName}.")
                        // The SerializedName value is looked up first, then each alternate in
                        // order. If the value is absent and the second alternate maps to column 4,
                        // the index is 4. If nothing matches, the index is -1, so getOrNull yields
                        // null for every row.
                        val index = response.titleIndexMapping[indexName.value] ?: indexName.alternate
                            .firstNotNullOfOrNull { alternateName -> response.titleIndexMapping[alternateName] }
                            .let { alternateIndex ->
                                if (alternateIndex == null) {
                                    -1
                                } else {
                                    alternateIndex
                                }
                            }
                        it.type.jvmErasure to index
                    }
                }

            // A null data list gives an empty result rather than an error. A null row produces
            // null for every argument.
            val responses = response.data?.map { row ->
                val constructorArguments = fields.map { (clazz, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed through unchanged. Other types are parsed from the
                    // cell text by Gson, and Gson returns null for a null cell.
                    return@map if (clazz == String::class) value else gson.fromJson(
                        value,
                        clazz.java
                    )
                }.toTypedArray()
                return@map primaryConstructor.call(*constructorArguments)
            }.orEmpty()

            // Rows without a date are dropped. Numeric text that does not parse becomes NaN
            // instead of failing, so "abc" gives NaN.
            return@withContext responses.mapNotNull { r ->
                r.date?.let { date ->
                    Dtno527060(
                        date = date,
                        kNine = r.kNine?.toDoubleOrNull() ?: Double.NaN,
                        dNine = r.dNine?.toDoubleOrNull() ?: Double.NaN,
                        dif = r.dif?.toDoubleOrNull() ?: Double.NaN,
                        macd = r.macd?.toDoubleOrNull() ?: Double.NaN,
                        difMacd = r.difMacd?.toDoubleOrNull() ?: Double.NaN,
                        rsiFive = r.rsiFive?.toDoubleOrNull() ?: Double.NaN,
                        rsiTen = r.rsiTen?.toDoubleOrNull() ?: Double.NaN,
                    )
                }
            }
        }

    /**
     * With 30 cached rows, a fetchCount of 20 returns the first 20, while a fetchCount of 40
     * returns null, signalling a cache miss.
     */
    override suspend fun getDataFromCache(param: Dtno527060Request, cacheKey: String): List<Dtno527060>? =
        getCachedData(cacheKey = cacheKey)?.takeIf { it.size >= param.fetchCount }?.take(param.fetchCount)

    override fun getCacheKey(param: Dtno527060Request): String =
        CacheKeyCollection.DTNO_527060.getCacheKey(param.productId)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno527060>) {
        // The ListOf token carries the element type, so the stored list can be read back as
        // Dtno527060 items by getCachedData.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno527060::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno527060>? =
        cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno527060::class.java)
        )
}
