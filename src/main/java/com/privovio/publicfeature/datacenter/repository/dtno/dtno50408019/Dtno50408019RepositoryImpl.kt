/*
 * Fetches rows for the given stock ids from the remote DTNO source and maps each row's columns
 * onto a response class by their serialized-name titles, using reflection. It then turns those raw
 * values into domain objects with parsed dates and numbers. The result list is cached for one hour
 * under a key derived from the request. getDataFromService does the fetching and conversion on the
 * compute dispatcher, while getCacheKey, setCacheData and getCachedData link the same request to
 * the cache source.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50408019Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno50408019RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno50408019Request, List<Dtno50408019>>(),
    Dtno50408019Repository {

    companion object {
        /**
         * Every date column is parsed with this pattern: four-digit year, two-digit month,
         * two-digit day.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }


    override suspend fun getDataFromService(param: Dtno50408019Request): List<Dtno50408019> =
        withContext(context = dispatcherProvider.compute()) {
            // Stock ids are joined with semicolons, so ids A and B become "A;B". getOrThrow
            // rethrows a remote failure, so the error reaches the caller rather than becoming an
            // empty list.
            dtnoRemoteDataSource.getDtno(
                50408019L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.stockIds.joinToString(";"),
                "",
                0L
            )
                .getOrThrow()
                .let { dtnoData ->
                    val titleToIndex = dtnoData.titleIndexMapping
                    // Reflection needs the response class to have a primary constructor, and
                    // requireNotNull fails fast without one. Making it accessible lets call work
                    // even if the constructor is not public.
                    val primaryConstructor = requireNotNull(Dtno50408019Response::class.primaryConstructor)
                    primaryConstructor.isAccessible = true
                    // For each constructor parameter, in order, this builds a pair of the
                    // parameter's erased class and the column index of its title. A parameter with
                    // no matching member property is dropped from the list.
                    val mappingInfo = Dtno50408019Response::class.memberProperties
                        .associateBy { it.name }
                        .let { nameToProperty ->
                            primaryConstructor
                                .parameters
                                .mapNotNull { kParameter ->
                                    val javaField = nameToProperty[kParameter.name]?.javaField
                                        ?: return@mapNotNull null
                                    // Each mapped field must carry @SerializedName. The primary
                                    // value is tried first, then the alternates in order. For
                                    // example, if the titles map "X" to 3 and a field's value "Y"
                                    // is absent but its alternates include "X", the field gets
                                    // index 3.
                                    val jsonPropertyInfo = requireNotNull(
                                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                                    ) { "Field ${javaField.name} not set the @SerializedName." }
                                    // fetch field with json property, if null mark index was -1.
                                    val index = titleToIndex[jsonPropertyInfo.value]
                                        ?: jsonPropertyInfo.alternate.firstNotNullOfOrNull { titleToIndex[it] }
                                        ?: -1
                                    kParameter.type.jvmErasure to index
                                }
                        }
                    // fetch real data
                    dtnoData.data?.map { d ->
                        mappingInfo.map { info ->
                            val value = d?.getOrNull(info.second)
                            // Non-String columns are decoded by Gson from the cell text into the
                            // parameter's erased class. String columns are passed through
                            // unchanged.
                            if (info.first != String::class)
                                gson.fromJson(value, info.first.java)
                            else
                                value
                        }.run {
                            // The collected values are spread as constructor arguments in the same
                            // order as the mapped parameters.
                            primaryConstructor.call(*this.toTypedArray())
                        }
                    }
                }
                .orEmpty()
                .mapNotNull { raw ->
                    val stockId = raw.stockId ?: return@mapNotNull null
                    Dtno50408019(
                        stockId = stockId,
                        stockName = raw.stockName,
                        investorConferenceStartDate1 = raw.investorConferenceStartDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        investorConferenceTime1 = raw.investorConferenceTime,
                        investorConferenceLocation1 = raw.investorConferenceLocation,
                        investorConferenceStartDate2 = raw.investorConferenceStartDate2?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        investorConferenceTime2 = raw.investorConferenceTime2,
                        investorConferenceLocation2 = raw.investorConferenceLocation2,
                        monthlyRevenueAnnouncementDate1 = raw.monthlyRevenueAnnouncementDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        monthlyConsolidatedRevenue1 = raw.monthlyConsolidatedRevenue?.toDoubleOrNull(),
                        monthlyConsolidatedRevenueYoyGrowth1 = raw.monthlyConsolidatedRevenueYoyGrowth?.toDoubleOrNull(),
                        monthlyRevenueAnnouncementDate2 = raw.monthlyRevenueAnnouncementDateTwoMonth?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        monthlyConsolidatedRevenue2 = raw.monthlyConsolidatedRevenueTwoMonth?.toDoubleOrNull(),
                        monthlyConsolidatedRevenueYoyGrowth2 = raw.monthlyConsolidatedRevenueYoyGrowthTwoMonth?.toDoubleOrNull()
                    )
                }
                .distinct()
        }

    override fun getCacheKey(param: Dtno50408019Request): String {
        // The key comes from the request's hashCode, so any two requests with the same hash share
        // one cache entry.
        val paramHashCode = param.hashCode().toString()
        return CacheKeyCollection.DTNO_50408019.getCacheKey(paramHashCode)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50408019>) {
        // Entries expire one hour after storing. ListOf carries the element type so the list can
        // be read back as Dtno50408019 items.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno50408019::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf element type that setCacheData uses when storing.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno50408019>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno50408019::class.java))
}
