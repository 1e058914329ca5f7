/*
 * Fetches DTNO table 108687437 and builds each row into a Dtno108687437Response by using
 * reflection to match its @SerializedName names to column titles. Those responses are then mapped
 * to Dtno108687437, with numeric text parsed to Double and the listing date parsed as yyyyMMdd.
 * The class also supplies the cache-key, cache-read and cache-write overrides of
 * CoroutineNoArgumentBaseRepository. Reads and writes use the same key and the same
 * ListOf(Dtno108687437) type. Entries are written with a ten-minute lifetime between 18:00 and
 * 21:10, and a one-hour lifetime at other times.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108687437

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108687437.data.Dtno108687437
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno108687437Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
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

/**
 * Only the compute dispatcher of dispatcherProvider is used, and only for the fetch and parse in
 * getDataFromService.
 */
class Dtno108687437RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno108687437>>(), Dtno108687437Repository {

    companion object {
        /**
         * 緩存的時間
         */
        private const val DEFAULT_CACHE_HOURS = 1L

        /**
         * [Calendar.HOUR_OF_DAY] 18
         */
        private const val REFRESH_WINDOW_START_HOUR = 18

        /**
         * [Calendar.HOUR_OF_DAY] 21
         */
        private const val REFRESH_WINDOW_END_HOUR = 21

        /**
         * [Calendar.MINUTE] 10
         */
        private const val REFRESH_WINDOW_END_MINUTE = 10

        /**
         * 18:00 至 21:10 之間的緩存時間
         */
        private const val WINDOW_CACHE_MINUTES = 10L

        /**
         * Format of the listing-date text given to tryToParseToTaiwanTime.
         */
        private const val PATTERN = "yyyyMMdd"
    }

    /**
     * getOrThrow rethrows a failed fetch, so the data source's exception propagates; a null data
     * list gives an empty result instead of an error.
     */
    override suspend fun getDataFromService(): List<Dtno108687437> =
        withContext(dispatcherProvider.compute()) {
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 108687437,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // Fields are matched to columns by title rather than by position, so a change in
            // column order does not break the mapping.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno108687437Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index (-1 if the column is missing)
            val fieldIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Every property backing a constructor parameter must carry @SerializedName;
                // otherwise requireNotNull throws with this message and the whole fetch fails.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name wins, then alternates are tried in declared order; with no
                // match, -1 makes row.getOrNull return null, so that argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // Only the erased class is kept, which is all the String-or-Gson choice needs;
                // entries stay in constructor parameter order.
                parameter.type.jvmErasure to index
            }
            // A null row, like a missing column, yields null for every argument.
            val responses = dtnoData.data?.map { row ->
                val arguments = fieldIndexes.map { (typeClass, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through unchanged; any other type is decoded from the cell text
                    // by Gson, which returns null for a null cell.
                    if (typeClass == String::class) {
                        value
                    } else {
                        gson.fromJson(value, typeClass.java)
                    }
                }.toTypedArray()
                // A positional call, so the array must match the constructor's parameters in both
                // count and order.
                constructor.call(*arguments)
            }.orEmpty()
            responses.map {
                Dtno108687437(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    featuredTag = it.featuredTag,
                    annualizedReturnPercentageSinceInception = it.annualizedReturnPercentageSinceInception?.toDoubleOrNull(),
                    dividendYieldPercentage = it.dividendYieldPercentage?.toDoubleOrNull(),
                    dividendFrequency = it.dividendFrequency,
                    threeMonthReturnPercentage = it.threeMonthReturnPercentage?.toDoubleOrNull(),
                    oneYearReturnPercentage = it.oneYearReturnPercentage?.toDoubleOrNull(),
                    totalReturnPercentageSinceInception = it.totalReturnPercentageSinceInception?.toDoubleOrNull(),
                    yearsSinceInception = it.yearsSinceInception?.toDoubleOrNull(),
                    fundListingDate = it.fundListingDate?.tryToParseToTaiwanTime(PATTERN),
                    assetScaleBillion = it.assetScaleBillion?.toDoubleOrNull(),
                    internalExpensePercentage = it.internalExpensePercentage?.toDoubleOrNull(),
                    latestManagementFeePercentage = it.latestManagementFeePercentage?.toDoubleOrNull(),
                    latestCustodyFeePercentage = it.latestCustodyFeePercentage?.toDoubleOrNull(),
                    investmentRegion = it.investmentRegion,
                    investmentStrategy = it.investmentStrategy,
                    fundId = it.fundId,
                    stockId1 = it.stockId1,
                    englishCode = it.englishCode
                )
            }
        }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_108687437.getCacheKey()
    }

    /**
     * Uses the same ListOf element type as setCacheData, so the items come back as Dtno108687437;
     * a null result is returned as is.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno108687437>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno108687437::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno108687437>) {
        // Both window bounds are built from this single reading, so 18:00 and 21:10 fall on the
        // same calendar day as now.
        val now = getTaiwanTime()
        // Cloned so that setting these fields leaves now unchanged.
        val refreshStart = now.clone() as Calendar
        refreshStart[Calendar.HOUR_OF_DAY] = REFRESH_WINDOW_START_HOUR
        refreshStart[Calendar.MINUTE] = 0
        refreshStart[Calendar.SECOND] = 0
        refreshStart[Calendar.MILLISECOND] = 0
        val refreshStartMillis = refreshStart.timeInMillis

        val refreshEnd = now.clone() as Calendar
        refreshEnd[Calendar.HOUR_OF_DAY] = REFRESH_WINDOW_END_HOUR
        refreshEnd[Calendar.MINUTE] = REFRESH_WINDOW_END_MINUTE
        refreshEnd[Calendar.SECOND] = 0
        refreshEnd[Calendar.MILLISECOND] = 0
        val refreshEndMillis = refreshEnd.timeInMillis
        // Both ends are inclusive. At 19:30, and even at exactly 21:10:00.000, the lifetime is
        // 600,000 ms; at 17:59 or 21:11 it is 3,600,000 ms.
        val timeMillis =
            if (refreshStartMillis <= now.timeInMillis && now.timeInMillis <= refreshEndMillis) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }

        // timeMillis is already in milliseconds, which matches the unit passed here.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno108687437::class.java),
            lastPeriod = timeMillis,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

}
