/*
 * Fetches data set 5335 for one commodity from the remote data source and turns each row into a
 * Dtno5335 with typed values. getDataFromService builds the request string, maps each column title
 * to a constructor parameter of Dtno5335Response through its @SerializedName, builds one response
 * object per row by reflection, then converts its strings into dates and numbers. The cache
 * methods store and read whole lists under a key built from the commodity id alone.
 * getDataFromCache trims a cached list to the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5335

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5335Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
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

class Dtno5335RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno5335Request, List<Dtno5335>>(), Dtno5335Repository {

    companion object {
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno5335Request): List<Dtno5335> =
        withContext(dispatcherProvider.compute()) {
            val assignId = param.commodityId
            val dtRange = param.count
            // For commodityId 2330 and count 20 the content becomes
            // "AssignID=2330;CaptionMode=0;DTRange=20;"; the ${0} just inserts the literal 0.
            val AssignID = "AssignID=$assignId;"
            val captionMode = "CaptionMode=${0};"
            val DTRange = "DTRange=$dtRange;"
            val content = "$AssignID$captionMode$DTRange"

            // getOrThrow rethrows a failed call, so the coroutine fails instead of returning an
            // empty list.
            val responseWithTitle = dtnoRemoteDataSource.getDtno(
                dtno = 5335,
                content,
                "",
                "",
                0
            ).getOrThrow()

            val titleIndexMapping = responseWithTitle.getTitleIndexMapping()
            val constructor = Dtno5335Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Without this, call would fail if the primary constructor is not public.
            constructor.isAccessible = true
            val propertyMap = Dtno5335Response::class.memberProperties.associateBy { it.name }
            val constructorParameterIndexMapping =
                mutableListOf<Pair<KClass<*>, Int>>().apply {
                    // Parameters are handled in declaration order, so the list lines up position
                    // by position with the constructor for the call below. A parameter with no
                    // matching property or backing field is skipped, which would shift later
                    // arguments.
                    constructor.parameters.forEach { constructorParameter ->
                        val property = propertyMap[constructorParameter.name] ?: return@forEach
                        val field = property.javaField ?: return@forEach
                        val annotation = field.getAnnotation(SerializedName::class.java)
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        val propertyName = annotation.value
                        // The main serialized name is tried first, then each alternate in order.
                        // If neither is found, -1 is used, getOrNull(-1) yields null, and that
                        // parameter receives null.
                        val index = titleIndexMapping[propertyName]
                            ?: annotation.alternate
                                .mapNotNull { titleIndexMapping[it] }
                                .firstOrNull() ?: -1
                        add(constructorParameter.type.jvmErasure to index)
                    }
                }
            val response = responseWithTitle.data
                ?.map { data ->
                    val arguments = constructorParameterIndexMapping.map { (kClass, index) ->
                        data?.getOrNull(index)?.let { item ->
                            if (kClass == String::class) {
                                item
                            } else {
                                gson.fromJson(item, kClass.java)
                            }
                        }
                    }
                    constructor.call(*arguments.toTypedArray())
                } ?: emptyList()

            response.map {
                // Dates are expected as yyyyMMdd, for example "20240105". A value that fails to
                // parse, or a null one, leaves date null.
                val taiwanDate = it.date?.tryToParseToDate(DATE_PATTERN)?.taiwanTime
                Dtno5335(
                    date = taiwanDate,
                    openPrice = it.openPrice?.toDoubleOrNull(),
                    highestPrice = it.highestPrice?.toDoubleOrNull(),
                    lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    totalVolume = it.totalVolume?.toLongOrNull(),
                    totalPriceInThousand = it.totalPriceInThousand?.toLongOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    quoteChange = it.quoteChange?.toDoubleOrNull()
                )
            }
        }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno5335>) {
        // The ListOf type token lets getExpirable rebuild a List of Dtno5335 despite generic
        // erasure.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno5335::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5335>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno5335::class.java))


    /**
     * The key holds only the commodity id, not the count, so requests with different counts share
     * one entry.
     */
    override fun getCacheKey(param: Dtno5335Request): String =
        CacheKeyCollection.DTNO_5335.getCacheKey(param.commodityId)

    override suspend fun getDataFromCache(
        param: Dtno5335Request,
        cacheKey: String
    ): List<Dtno5335>? {
        val cached = super.getDataFromCache(param, cacheKey)
        val countInParam = param.count
        // A cached list of 30 with count 20 returns its first 20 items. A cached list of 10 with
        // count 20 returns null, as if there were no cached data.
        return cached?.takeIf { it.size >= countInParam }?.take(countInParam)
    }
}
