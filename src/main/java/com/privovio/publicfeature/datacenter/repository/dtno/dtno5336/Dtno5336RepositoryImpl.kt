/*
 * Fetches daily price rows for one commodity from a remote tabular source, turns them into typed
 * records and caches them under a key built from the commodity id. getDataFromService asks for the
 * table and matches each constructor parameter of the response class to a column through its
 * SerializedName. It then builds one response per row by reflection and parses its strings into
 * dates and numbers. The cache hooks store and read whole lists, and getDataFromCache treats a
 * list shorter than the requested count as a miss.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5336

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data.Dtno5336
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data.Dtno5336Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5336Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno5336RepositoryImpl(
        private val dtnoRemoteDataSource: DtnoRemoteDataSource,
        private val gson: Gson,
        private val cacheSource: CacheSource,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,

        ) : CoroutineBaseRepository<Dtno5336Request, List<Dtno5336>>(), Dtno5336Repository {
    /**
     * The key uses only commodityId and not count, so requests with different counts share one
     * entry; getDataFromCache checks the count instead.
     */
    override fun getCacheKey(param: Dtno5336Request): String {
        return CacheKeyCollection.DTNO_5336.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5336>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno5336::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5336>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno5336::class.java))
    }

    override suspend fun getDataFromService(param: Dtno5336Request): List<Dtno5336> {
        return withContext(dispatcherProvider.compute()) {
            val commodityId = param.commodityId
            val count = param.count
            // For commodityId "A" and count 20 this builds "AssignID=A;CaptionMode=0;DTRange=20;".
            val params = "AssignID=${commodityId};CaptionMode=0;DTRange=${count};"
            val dtnoData: DtnoData =
                    dtnoRemoteDataSource.getDtno(5336, params, "", "", 0).getOrThrow()
            val titleIndexMapping: Map<String, Int> = dtnoData.getTitleIndexMapping()

            // Match each constructor parameter of the response to its column via @SerializedName
            val responseClass = Dtno5336Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Makes the primary constructor callable through reflection even when it is not
            // public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Each matched field must carry SerializedName; without it this throws
                // IllegalArgumentException with the message below.
                val serializedName = requireNotNull(
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the first alternate found among the
                // titles; if neither matches, -1 makes getOrNull give a null cell.
                val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                // The pairs keep the constructor's parameter order, so each row's values can be
                // passed to the constructor by position.
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result, and a null row gives a null value for every
            // argument.
            val responses: List<Dtno5336Response> = dtnoData.data?.map { row ->
                val arguments = typeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters get the raw cell, and any other type is parsed from the
                    // cell text by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            } ?: emptyList()

            // Number fields that fail to parse become null instead of throwing, and the date uses
            // DATE_PATTERN before taiwanTime is applied.
            responses.map { response ->
                Dtno5336(
                        date = response.date
                                ?.tryToParseToDate(DATE_PATTERN)
                                ?.taiwanTime,
                        openPrice = response.openPrice?.toDoubleOrNull(),
                        highestPrice = response.highestPrice?.toDoubleOrNull(),
                        lowestPrice = response.lowestPrice?.toDoubleOrNull(),
                        closingPrice = response.closingPrice?.toDoubleOrNull(),
                        totalVolume = response.totalVolume?.toLongOrNull(),
                        totalPriceInThousand = response.totalPriceInThousand?.toLongOrNull(),
                        priceChange = response.priceChange?.toDoubleOrNull(),
                        quoteChange = response.quoteChange?.toDoubleOrNull(),
                )
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno5336Request, cacheKey: String): List<Dtno5336>? {
        val count: Int = param.count
        val data: List<Dtno5336>? = super.getDataFromCache(param, cacheKey)
        // With 30 cached items and count 20 this returns the first 20. With 10 cached it returns
        // null, the same as having no cached data.
        return if ((data == null) or (data?.let {
                    it.size < count
                } == true)) null else data?.take(count)
    }

    companion object {
        /**
         * Pattern for the response's date text, four-digit year then two-digit month and day.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }


}
