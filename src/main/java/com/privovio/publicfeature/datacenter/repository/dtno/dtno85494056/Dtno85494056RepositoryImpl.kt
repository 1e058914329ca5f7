/*
 * Loads one commodity's table from the remote DTNO source, turns each row into a Dtno85494056
 * record and caches the list for a time-dependent lifetime. The fetch finds each column's position
 * by matching the @SerializedName value (or an alternate) on each Dtno85494056Response constructor
 * parameter against a title-to-index map. It then builds responses by reflection and converts
 * their text values to doubles or non-null strings. Cache keys come from the commodity id. Writes
 * use a 10-minute lifetime inside an evening window and one hour outside it, and reads use the
 * same ListOf type as writes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data.Dtno85494056
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data.Dtno85494056Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85494056Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno85494056RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno85494056Request, List<Dtno85494056>>(), Dtno85494056Repository {


    override suspend fun getDataFromService(param: Dtno85494056Request): List<Dtno85494056> {
        // Parsing and reflection run on the compute dispatcher rather than on the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows the failure of the remote call, so a failed request ends the
            // fetch with that exception instead of returning a partial list.
            val data = dtnoRemoteDataSource.getDtno(
                dtno = 85494056,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.commodityId
            ).getOrThrow()

            // Maps each column title to its position within every row.
            val mapping: Map<String, Int> = data.titleIndexMapping

            val memberConstructor =
                Dtno85494056Response::class.primaryConstructor
                    ?: error("Required value was null.")
            // Lets the reflective call below go through even if the constructor is not public.
            memberConstructor.isAccessible = true
            val memberPropertyMapping =
                Dtno85494056Response::class.memberProperties.associateBy { it.name }

            // Pairs each constructor parameter, in declaration order, with its erased class and
            // column index; a parameter without a matching property or backing field is dropped
            // from the list.
            val constructorFieldParameters = memberConstructor.parameters
                .mapNotNull {
                    val property: KProperty1<Dtno85494056Response, Any?> =
                        memberPropertyMapping[it.name] ?: return@mapNotNull null
                    val field = property.javaField ?: return@mapNotNull null
                    // Every mapped field must carry @SerializedName; one without it aborts the
                    // whole fetch with IllegalArgumentException.
                    val serializedField =
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary name wins, then the first alternate found among the titles, and
                    // -1 marks a missing column. For example, if the primary title is absent and
                    // the second alternate is at column 4, the index is 4.
                    val index = mapping[serializedField.value]
                        ?: serializedField.alternate.firstNotNullOfOrNull { mapping[it] }
                        ?: -1
                    it.type.jvmErasure to index
                }

            // A null row list gives an empty result, and a null row gives every parameter a null
            // source.
            val response = data.data?.map { dataset ->
                val parameters = constructorFieldParameters.map { (kclass, index) ->
                    val source = dataset?.getOrNull(index)
                    // getOrNull returns null for -1 or an index past the row's end, so missing
                    // columns become null. String parameters take the raw cell text, and any other
                    // type is parsed by Gson, which yields null for a null string.
                    when (kclass) {
                        String::class -> source
                        else -> gson.fromJson(source, kclass.java)
                    }
                }
                // Arguments are spread in constructor parameter order, which matches the pairs
                // built above.
                memberConstructor.call(*parameters.toTypedArray())
            } ?: emptyList()

            response.map {
                Dtno85494056(
                    stockId = it.stockId.orEmpty(),
                    stockName = it.stockName.orEmpty(),
                    returnRateInThePastMonth = it.returnRateInThePastMonth?.toDoubleOrNull(),
                    returnRateInThePastThreeMonths = it.returnRateInThePastThreeMonths?.toDoubleOrNull(),
                    returnRateInThePastSixMonths = it.returnRateInThePastSixMonths?.toDoubleOrNull(),
                    returnRateInThePastYear = it.returnRateInThePastYear?.toDoubleOrNull(),
                    returnRateInThePastThreeYears = it.returnRateInThePastThreeYears?.toDoubleOrNull(),
                    returnRateInThePastFiveYears = it.returnRateInThePastFiveYears?.toDoubleOrNull(),
                    returnRateInThePastTenYears = it.returnRateInThePastTenYears?.toDoubleOrNull(),
                    returnRateHistory = it.returnRateHistory?.toDoubleOrNull(),
                    threeYearsAnnualizedRateOfReturn = it.threeYearsAnnualizedRateOfReturn?.toDoubleOrNull(),
                    fiveYearsAnnualizedRateOfReturn = it.fiveYearsAnnualizedRateOfReturn?.toDoubleOrNull(),
                    tenYearsAnnualizedRateOfReturn = it.tenYearsAnnualizedRateOfReturn?.toDoubleOrNull(),
                    historicalAnnualizedRateOfReturn = it.historicalAnnualizedRateOfReturn?.toDoubleOrNull(),
                    fundListingDate = it.fundListingDate.orEmpty(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    oneMonthClosingPrice = it.oneMonthClosingPrice?.toDoubleOrNull(),
                    threeMonthsClosingPrice = it.threeMonthsClosingPrice?.toDoubleOrNull(),
                    sixMonthsClosingPrice = it.sixMonthsClosingPrice?.toDoubleOrNull(),
                    oneYearClosingPrice = it.oneYearClosingPrice?.toDoubleOrNull(),
                    threeYearsClosingPrice = it.threeYearsClosingPrice?.toDoubleOrNull(),
                    fiveYearsClosingPrice = it.fiveYearsClosingPrice?.toDoubleOrNull(),
                    tenYearsClosingPrice = it.tenYearsClosingPrice?.toDoubleOrNull()
                )
            }
        }
    }

    override fun getCacheKey(param: Dtno85494056Request): String {
        // Gives one cache entry per commodity id.
        return CacheKeyCollection.DTNO_85494056.getCacheKey(param.commodityId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85494056>) {
        // Both window bounds are cut from clones of this calendar, so the current time in it stays
        // intact for the comparison below.
        val taiwanCalendar = getTaiwanTime()

        val refreshWindowStart = (taiwanCalendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val refreshWindowEnd = (taiwanCalendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val currentTimeMillis = taiwanCalendar.timeInMillis
        // The range is inclusive from 18:00:00.000 through 21:10:00.000. For example, 19:30 gives
        // 10 minutes and 21:10:01 gives one hour.
        val cacheDurationMillis =
            if (currentTimeMillis in refreshWindowStart..refreshWindowEnd) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }

        // The lifetime is already in milliseconds, so MILLISECONDS is passed as its unit.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno85494056::class.java),
            lastPeriod = cacheDurationMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same ListOf element type that setCacheData writes with, so stored lists come
     * back as Dtno85494056.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno85494056>? =
        cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno85494056::class.java)
        )

    /**
     * Holds the bounds of the evening window and the two cache lifetimes chosen between in
     * setCacheData.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}
