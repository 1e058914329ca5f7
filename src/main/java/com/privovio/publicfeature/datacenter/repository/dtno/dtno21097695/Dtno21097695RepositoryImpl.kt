/*
 * Fetches the table for id 21097695 from the remote data source and turns each row of string cells
 * into a Dtno21097695Response. It fills each response field by matching its @SerializedName key
 * against the response's column titles. It then converts those responses into Dtno21097695 values
 * with the numeric fields parsed. Rows are positional, so the title-to-index mapping built from
 * each response decides which cell feeds each constructor parameter. Cache reads and writes share
 * one key and store the list as an entry that expires after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097695

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097695.data.Dtno21097695
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21097695Response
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

class Dtno21097695RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno21097695>>(), Dtno21097695Repository {
    /**
     * Runs on the dispatcher from compute(). A failed Result from getDtno is rethrown by
     * getOrThrow. A response whose data is null yields an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno21097695> {
        return withContext(dispatcherProvider.compute()) {
            val dtnoDownString = "SPMode=0;HideDTField=0;DTMode=0;"

            // 1) 串接後端 API
            val response = dtnoRemoteDataSource.getDtno(
                21097695L,
                dtnoDownString
            ).getOrThrow()

            // 欄位名稱 → index
            val titleIndexMapping = response.getTitleIndexMapping()

            // 2) 把後端的 JSON key 作為泛型轉換的前處理
            val anyResponses = kotlin.run {
                // The primary constructor is invoked positionally, so the values built below must
                // follow its parameter order. isAccessible lets a non-public constructor be called
                // too.
                val constructor = requireNotNull(Dtno21097695Response::class.primaryConstructor)
                constructor.isAccessible = true

                val nameMap = Dtno21097695Response::class.memberProperties.associateBy { it.name }
                // A parameter with no same-named property backed by a Java field is dropped here,
                // so the constructor call would then receive fewer arguments than it declares.
                val paramInfos = constructor.parameters.mapNotNull { param ->
                    val prop = nameMap[param.name]
                    val field = prop?.javaField ?: return@mapNotNull null
                    // A backed field without @SerializedName makes the whole fetch throw instead
                    // of silently skipping the column.
                    val sn = field.annotations.filterIsInstance<SerializedName>()
                        .firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // The primary key wins, then the first alternate present in the titles. For
                    // example, with titles mapping "X" to 0 and "Y" to 2, a field annotated
                    // @SerializedName("Z", alternate = ["Y"]) reads cell 2. If no key matches, the
                    // index is -1.
                    val index = titleIndexMapping[sn.value]
                        ?: sn.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } // alternate
                        ?: -1
                    // Only the erased class is kept, so String parameters can bypass Gson below.
                    param.type.jvmErasure to index
                }

                response.data
                    ?.map { row ->
                        paramInfos
                            .map { (kc, idx) ->
                                val raw = row?.getOrNull(idx)
                                // A -1 index or a short row makes getOrNull return null.
                                // Gson.fromJson of a null string also gives null, so missing
                                // columns become null arguments.
                                if (kc == String::class) raw else gson.fromJson(raw, kc.java)
                            }
                            .let { values -> constructor.call(*values.toTypedArray()) }
                    }
            } ?: emptyList()


            // 3) map 後端的 Response 實體成外界需要的實體
            val dtnos = anyResponses.mapNotNull { resp ->
                // 後端可能沒給Id或id是空字串，那就反回一個null
                val id = resp.stockId.takeIf { it.isNullOrEmpty().not() } ?: return@mapNotNull null
                // Unparsable or missing numbers become NaN for doubles and Int.MIN_VALUE for ints,
                // rather than 0. For example, "12.5" becomes 12.5, while "" or "-" becomes NaN. A
                // missing name becomes an empty string.
                Dtno21097695(
                    stockId = id,
                    stockName = resp.stockName ?: "",
                    consolidatedRevenueInASingleMonthHitARecordHigh = resp.consolidatedRevenueInASingleMonthHitARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    consolidatedRevenueInASingleMonthHitsANewHighInNMonths = resp.consolidatedRevenueInASingleMonthHitsANewHighInNMonths?.toIntOrNull() ?: Int.MIN_VALUE,
                    singleMonthConsolidatedRevenueAnnualGrowthRateEvenNMonthsGreaterThanZero = resp.singleMonthConsolidatedRevenueAnnualGrowthRateEvenNMonthsGreaterThanZero?.toIntOrNull() ?: Int.MIN_VALUE,
                    singleMonthConsolidatedRevenueAnnualGrowthRate = resp.singleMonthConsolidatedRevenueAnnualGrowthRate?.toDoubleOrNull() ?: Double.NaN,
                    cumulativeConsolidatedRevenueGrowthRate = resp.cumulativeConsolidatedRevenueGrowthRate?.toDoubleOrNull() ?: Double.NaN,
                    grossProfitMarginHitARecordHigh = resp.grossProfitMarginHitARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    afterTaxEarningsPerShareHitARecordHigh = resp.afterTaxEarningsPerShareHitARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    afterTaxEarningsPerShareHitANewHighInNQuarters = resp.afterTaxEarningsPerShareHitANewHighInNQuarters?.toIntOrNull() ?: Int.MIN_VALUE,
                    afterTaxReturnOnShareholdersEquityRateHitARecordHigh = resp.afterTaxReturnOnShareholdersEquityRateHitARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    singleQuarterReturnOnEquityRate = resp.singleQuarterReturnOnEquityRate?.toDoubleOrNull() ?: Double.NaN,
                    operatingProfitRatioHitARecordHigh = resp.operatingProfitRatioHitARecordHigh?.toDoubleOrNull() ?: Double.NaN,
                    debtRatio = resp.debtRatio?.toDoubleOrNull() ?: Double.NaN
                )
            }
            dtnos
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_21097695.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno21097695>? {
        // Returns null when nothing usable is stored under the key. The ListOf type tells the
        // cache the element class for deserializing the list.
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno21097695::class.java))
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno21097695>
    ) {
        // The stored entry is given a lifetime of one hour, after which getExpirable no longer
        // returns it.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno21097695::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
