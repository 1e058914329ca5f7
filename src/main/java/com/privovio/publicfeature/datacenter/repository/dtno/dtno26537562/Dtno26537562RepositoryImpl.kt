/*
 * Fetches rows of table 26537562 for one stock from the remote data source and builds response
 * objects by reflection. Each constructor parameter is matched to a column through its
 * @SerializedName. The responses are then converted to domain rows keyed by a parsed year-quarter.
 * The fetch and conversion run on the compute dispatcher. The cache hooks store each list for one
 * day under a key built from the stock id and fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data.Dtno26537562
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data.Dtno26537562Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26537562Response
import com.privovio.publicfeature.datacenter.repository.dtno.utils.tryToParseDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno26537562RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno26537562Repository, CoroutineBaseRepository<Dtno26537562Request, List<Dtno26537562>>() {

    override suspend fun getDataFromService(param: Dtno26537562Request): List<Dtno26537562> =
        withContext(dispatcherProvider.compute()) {
            // The stock id and fetch count go into the query as AssignID and DTRange. getOrThrow
            // rethrows a failed result, so the error leaves this method instead of yielding an
            // empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                26537562L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M810;MTPeriod=3;",
                "",
                "",
                0L
            ).getOrThrow()

            val titleIndexMapping = dtnoData.getTitleIndexMapping()

            // Map each constructor parameter to its column index via the field's @SerializedName
            val responseClass = Dtno26537562Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs keep constructor parameter order, which constructor.call below depends on. A
            // parameter with no matching member property or Java field is skipped.
            val parameterColumns = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException and aborts the
                // whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate present among the titles. When
                // no title matches, -1 makes getOrNull below supply null for that argument in
                // every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data array yields an empty list, and a null row gives null for every
            // argument.
            val dtnoResponses = dtnoData.data?.map { row ->
                val arguments = parameterColumns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text, while other types are parsed by
                    // Gson, so a cell of "12" becomes 12 for an Int parameter. A null cell gives
                    // null from Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows whose yearQuarter is null or fails to parse are dropped rather than failing the
            // batch.
            dtnoResponses.mapNotNull {
                val instance = it.yearQuarter
                    ?.tryToParseDtnoYearQuarterTime()
                    ?: return@mapNotNull null

                it.toDtno(instance = instance)
            }
        }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26537562>? = cacheSource
        .getExpirable(
            key = cacheKey,
            type = ListOf(Dtno26537562::class.java)
        )

    /**
     * The list is stored with a lifetime of one day, after which getExpirable is expected to stop
     * returning it.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26537562>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26537562::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    /**
     * The suffix joins the stock id and fetch count with an underscore, so stock "2330" with count
     * 8 gives "2330_8". Different counts are cached separately.
     */
    override fun getCacheKey(param: Dtno26537562Request): String = CacheKeyCollection
        .DTNO_26537562
        .getCacheKey("${param.stockId}_${param.fetchCount}")

    /**
     * Numeric text is parsed leniently: "1.5" becomes 1.5 and non-numeric text becomes null
     * instead of throwing.
     */
    private fun Dtno26537562Response.toDtno(instance: Calendar): Dtno26537562 = Dtno26537562(
        yearQuarter = instance,
        exDividendDate = exDividendDate?.tryToParseDtno26537562Time(),
        cashDividend = cashDividend?.toDoubleOrNull(),
        exDividendReferencePrice = exDividendReferencePrice?.toDoubleOrNull(),
        fillDividendDays = fillDividendDays?.toIntOrNull(),
        cashPayoutDate = cashPayoutDate?.tryToParseDtno26537562Time()
    )

    /**
     * Dates must be eight-digit year, month and day text per DATE_PATTERN.
     */
    private fun String.tryToParseDtno26537562Time(): Calendar? {
        return tryToParseToTaiwanTime(DATE_PATTERN)
    }

    companion object {
        internal const val DATE_PATTERN = "yyyyMMdd"
    }
}
