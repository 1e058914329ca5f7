/*
 * Fetches dtno 5337 rows for one commodity, turns each row into a Dtno5337 with a parsed month
 * date and numeric price and volume fields, and keeps the list in an expiring cache keyed by
 * commodity. The overrides plug into CoroutineBaseRepository: they supply the cache key, the cache
 * read and write, and the service fetch. A cached list is used only when it holds at least the
 * requested count, and it is then cut to that count. Service rows are bound to Dtno5337Response by
 * matching each constructor parameter's @SerializedName to a column index taken from the response
 * titles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5337

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data.Dtno5337
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data.Dtno5337Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5337Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno5337RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno5337Request, List<Dtno5337>>(), Dtno5337Repository {

    override suspend fun getCachedData(cacheKey: String): List<Dtno5337>? {
        // ListOf carries the element type so the stored list can be read back as Dtno5337 items.
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno5337::class.java)
        )
    }

    override suspend fun getDataFromService(param: Dtno5337Request): List<Dtno5337> =
        withContext(dispatcherProvider.compute()) {
            // The requested count is sent as DTRange, so the service decides how many rows come
            // back.
            val queryKey5337 = "AssignID=${param.commodityId};CaptionMode=0;DTRange=${param.count};"
            // getOrThrow rethrows a failed call, so the coroutine fails instead of returning an
            // empty list.
            val serviceData = dtnoRemoteDataSource.getDtno(
                dtno = 5337,
                queryKey5337,
                "",
                "",
                0
            ).getOrThrow()
            // Maps column titles to positions, so values are found by name rather than by a fixed
            // column order.
            val mapping = serviceData
                .titleIndexMapping

            Dtno5337Response::class.parseData(
                mapping = mapping,
                data = serviceData.data,
                gson = gson
            ).map {
                with(it) {
                    // Each string goes through an OrNull parser, so a missing or malformed cell
                    // becomes null rather than throwing. The date is parsed with DATE_PATTERN and
                    // then passed through taiwanTime.
                    Dtno5337(
                        date = date?.tryToParseToDate(DATE_PATTERN)?.taiwanTime,
                        openPrice = openPrice?.toDoubleOrNull(),
                        highestPrice = highestPrice?.toDoubleOrNull(),
                        lowestPrice = lowestPrice?.toDoubleOrNull(),
                        closingPrice = closingPrice?.toDoubleOrNull(),
                        totalVolume = totalVolume?.toLongOrNull(),
                        totalPriceInThousand = totalPriceInThousand?.toLongOrNull(),
                        priceChange = priceChange?.toDoubleOrNull(),
                        quoteChange = quoteChange?.toDoubleOrNull()
                    )
                }
            }
        }

    override suspend fun getDataFromCache(param: Dtno5337Request, cacheKey: String): List<Dtno5337>? {
        return super.getDataFromCache(param, cacheKey)
            ?.takeIf {
                // With a count of 20, a cached list of 30 gives its first 20 items and a list of
                // 15 gives null.
                it.size >= param.count
            }
            ?.take(param.count)
    }

    override fun getCacheKey(param: Dtno5337Request): String {
        // The key depends only on commodityId, not on count, so one entry can serve any count up
        // to its size.
        return CacheKeyCollection.DTNO_5337.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno5337>
    ) {
        // Writes with the same ListOf type that getCachedData reads with, so the entry can be
        // decoded again.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno5337::class.java)
        )
    }

    /**
     * Builds instances of this class from dtno rows, matching each primary constructor
     * parameter to a column through the @SerializedName of its backing field.
     */
    private inline fun <T : Any> KClass<T>.parseData(
        mapping: Map<String, Int>,
        data: List<List<String>?>?,
        gson: Gson
    ): List<T> {
        // Throws IllegalArgumentException if the class has no primary constructor.
        val constructor = requireNotNull(primaryConstructor)
        constructor.isAccessible = true
        val propertyMap = memberProperties.associateBy { it.name }
        val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
            val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            // One unannotated field makes the whole parse fail.
            requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
            // Tries the main name first and then each alternate. If no title matches, the index is
            // -1, which getOrNull turns into a null value.
            val index = mapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        // Null data gives an empty list. A null row gives null for every argument.
        return data?.map { row ->
            val args = parameterIndexes.map { (kClass, index) ->
                val value = row?.getOrNull(index)
                // String columns pass through unchanged, while other types are decoded by Gson
                // from the cell text. A null cell stays null.
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            // Arguments are passed by position, in the order the parameters were listed.
            constructor.call(*args.toTypedArray())
        } ?: emptyList()
    }

    companion object {
        /**
         * Month precision, for example "202403".
         */
        private const val DATE_PATTERN = "yyyyMM"
    }
}
