/*
 * Fetches one stock's rows from the remote dtno endpoint, maps each row's columns onto
 * Dtno26925167Response by reflection, and turns the raw strings into typed Dtno26925167 values.
 * getDataFromService does the fetch and mapping on the compute dispatcher. The cache methods store
 * and read the resulting list through CacheSource under a key built from the stock id.
 * getDataFromCache answers only when the stored list has at least as many items as the request
 * asks for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data.Dtno26925167
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data.Dtno26925167Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26925167Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * Fetches dtno 26925167 data and caches it for one day.
 */
class Dtno26925167RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno26925167Request, List<Dtno26925167>>(), Dtno26925167Repository {

    companion object {
        /**
         * Format used to parse both exrightDate and stockIssuanceDate.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }


    override suspend fun getDataFromService(param: Dtno26925167Request): List<Dtno26925167> =
        withContext(dispatcherProvider.compute()) {
            // The query embeds the stock id as AssignID and fetchCount as DTRange. getOrThrow
            // rethrows a failed result, so the caller receives the exception rather than an empty
            // list.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 26925167L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};" +
                        "DTOrder=1;MajorTable=M810;MTPeriod=3;",
                "",
                "",
                0L,
            ).getOrThrow()

            // Column names map to their positions here, and the lookups below use @SerializedName
            // values as keys to find each field's column.
            val responseTitleIndexMapping = response.getTitleIndexMapping()
            val primaryConstructor = Dtno26925167Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Made accessible so the call below works even when the constructor is not public.
            primaryConstructor.isAccessible = true
            val properties = Dtno26925167Response::class.memberProperties
            // Keyed by name so each constructor parameter can be matched to its property and
            // backing field.
            val propertyMapping = properties.associateBy { it.name }

            // Pair each constructor parameter's type with its column index, matched via @SerializedName
            val responseFields = primaryConstructor.parameters.mapNotNull { parameter ->
                propertyMapping[parameter.name]?.let { property ->
                    property.javaField?.let { javaField ->
                        val serializedName = javaField.annotations.filterIsInstance(SerializedName::class.java).firstOrNull()
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                        // The primary name is tried first, then each alternate in order. If none
                        // is present the index is -1, which makes getOrNull yield null, so that
                        // parameter receives null.
                        val index = responseTitleIndexMapping[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull { responseTitleIndexMapping[it] }
                            ?: -1

                        // The erased class decides below whether the cell is passed through as a
                        // String or converted with Gson.
                        parameter.type.jvmErasure to index
                    }
                }
            }

            // A null data list gives an empty result. A null row makes every element null, so each
            // argument is built from null.
            val data = response.data?.map {
                val args = responseFields.map { (kClass, index) ->
                    val element = it?.getOrNull(index)
                    if (kClass == String::class) {
                        element
                    } else {
                        // Gson returns null for null input, so missing cells stay null for
                        // non-String types too.
                        gson.fromJson(element, kClass.java)
                    }
                }
                // Arguments are passed in constructor-parameter order, matching the order
                // responseFields was built in.
                primaryConstructor.call(*args.toTypedArray())
            } ?: emptyList()

            return@withContext data.mapNotNull {
                // Rows without a parseable date are dropped. Every other field just becomes null
                // when it is missing or malformed; for example, "abc" as shareDividend gives null.
                val date = it.date?.toDtnoYearQuarterTime() ?: return@mapNotNull null
                val exrightDate = it.exrightDate?.tryToParseToTaiwanTime(DATE_PATTERN)
                val shareDividend = it.shareDividend?.toDoubleOrNull()
                val exrightReferencePrice = it.exrightReferencePrice?.toDoubleOrNull()
                val fillRightDays = it.fillRightDays?.toIntOrNull()
                val stockIssuanceDate = it.stockIssuanceDate?.tryToParseToTaiwanTime(DATE_PATTERN)

                Dtno26925167(
                    date = date,
                    exrightDate = exrightDate,
                    shareDividend = shareDividend,
                    exrightReferencePrice = exrightReferencePrice,
                    fillRightDays = fillRightDays,
                    stockIssuanceDate = stockIssuanceDate,
                )
            }
        }

    override suspend fun getDataFromCache(param: Dtno26925167Request, cacheKey: String): List<Dtno26925167>? {
        val cachedData = getCachedData(cacheKey)
            ?.let { it as List<Dtno26925167> }
            ?: return null

        // With 8 cached items, a request for 5 returns the first 5. A request for 10 returns null,
        // which is treated as a cache miss.
        return if (cachedData.size >= param.fetchCount) {
            cachedData.take(param.fetchCount)
        } else {
            null
        }
    }

    override fun getCacheKey(param: Dtno26925167Request): String {
        val cacheKeyCollection = CacheKeyCollection.DTNO_26925167
        // The key depends only on the stock id. Requests with different fetchCount values
        // therefore share one entry, and the size check in getDataFromCache decides whether it
        // suffices.
        return cacheKeyCollection.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26925167>) {
        // The ListOf element type is stored so getCachedData can rebuild a typed list with the
        // same type descriptor.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26925167::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26925167>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno26925167::class.java))
    }
}
