/*
 * Fetches the dtno table 148486012 from the remote data source, turns each row into a typed record
 * and keeps the list in a cache that expires after one hour. getDataFromService pulls the raw
 * table and maps its rows onto Dtno21097699Response by reflection in convertToResponseList. It
 * then converts that response into Dtno148486012, parsing numbers and dropping rows without a
 * stock id. getCacheKey, setCacheData and getCachedData override the base repository's hooks and
 * supply the key and the matching store and read calls.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148486012

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148486012.data.Dtno148486012
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21097699Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Repository for dtno 148486012; the dispatcher defaults to DefaultDispatcherProvider and can be
 * swapped by passing another DispatcherProvider.
 */
@OptIn(ExperimentalStdlibApi::class)
class Dtno148486012RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno148486012>>(), Dtno148486012Repository {

    /**
     * Runs on the compute dispatcher; getOrThrow rethrows a failed remote call, so no partial list
     * is ever produced.
     */
    override suspend fun getDataFromService(): List<Dtno148486012> = withContext(dispatcherProvider.compute()) {
        // get data from remote data source
        val data = dtnoRemoteDataSource.getDtno(
            148486012L,
            "SPMode=0;HideDTField=0;DTMode=0;"
        ).getOrThrow()

        // The @SerializedName annotations on Dtno21097699Response decide which columns of the
        // table are read.
        data
            .convertToResponseList<Dtno21097699Response>(gson)
            .mapNotNull { response ->
                // StockId 為 null 或空字串代表資料錯誤要過濾掉
                val stockId = response.stockId
                if (stockId.isNullOrEmpty()) return@mapNotNull null

                Dtno148486012(
                    stockId = stockId,
                    stockName = response.stockName.orEmpty(),
                    foreignShareholdingRatio = response.foreignShareholdingRatio?.toDoubleOrNull(),
                    investmentCreditHoldingRatio = response.investmentCreditHoldingRatio?.toDoubleOrNull(),
                    ownerSShareholdingRatio = response.ownerSShareholdingRatio?.toDoubleOrNull(),
                    capitalUtilizationRate = response.capitalUtilizationRate?.toDoubleOrNull(),
                    couponUsageRate = response.couponUsageRate?.toDoubleOrNull(),
                    financingMaintenanceRate = response.financingMaintenanceRate?.toDoubleOrNull(),
                    equivalentRanking = response.equivalentRanking?.toIntOrNull(),
                    foreignInvestorsBuyMoreThanNDays = response.foreignInvestorsBuyMoreThanNDays?.toIntOrNull(),
                    foreignInvestmentBuysAndResellsInNDays = response.foreignInvestmentBuysAndResellsInNDays?.toIntOrNull(),
                    rankingOfForeignInvestmentOverThePast1Day = response.rankingOfForeignInvestmentOverThePast1Day?.toIntOrNull(),
                    rankingOfForeignInvestmentOverThePast5Days = response.rankingOfForeignInvestmentOverThePast5Days?.toIntOrNull(),
                    rankingOfCreditInvestmentOverThePast1Day = response.rankingOfCreditInvestmentOverThePast1Day?.toIntOrNull(),
                    rankingOfOverAmountTransactionsInThePast5Days = response.rankingOfOverAmountTransactionsInThePast5Days?.toIntOrNull(),
                    theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay = response.theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay?.toDoubleOrNull(),
                    theSelfEmployedTraderHasBoughtAndSoldInThePast5Days = response.theSelfEmployedTraderHasBoughtAndSoldInThePast5Days?.toDoubleOrNull(),
                    top15MainForceWithNDayPurchase = response.top15MainForceWithNDayPurchase?.toIntOrNull(),
                    top15MajorTradingSuperHitsNDayHigh = response.top15MajorTradingSuperHitsNDayHigh?.toIntOrNull(),
                    inThePast1DayTheMainTradingSuperRate = response.inThePast1DayTheMainTradingSuperRate?.toDoubleOrNull(),
                    inThePast5DaysTheMainTradingSuperRate = response.inThePast5DaysTheMainTradingSuperRate?.toDoubleOrNull(),
                    moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance = response.moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance?.toDoubleOrNull(),
                    lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = response.lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio?.toDoubleOrNull(),
                    lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio = response.lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio?.toDoubleOrNull(),
                    lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance = response.lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance?.toDoubleOrNull(),
                    shareholdingRatioOfAllAndItsRelatedParties = response.shareholdingRatioOfAllAndItsRelatedParties?.toDoubleOrNull(),
                    increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties = response.increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties?.toDoubleOrNull(),
                )
            }
    }

    override fun getCacheKey(): String {
        // setCacheData and getCachedData both receive this key, so they read and write the same
        // entry.
        return CacheKeyCollection.DTNO_148486012.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno148486012>) {
        // The entry expires one hour after it is stored; ListOf carries the element class because
        // List<Dtno148486012> alone loses its element type at runtime.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno148486012::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno148486012>? {
        // Reads with the same ListOf element type that setCacheData writes with.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno148486012::class.java)
        )
    }

}

/**
 * Maps each row of the dtno data onto the primary constructor of [T], matching the constructor
 * parameters to columns by the @SerializedName value (or its alternates) of the backing field.
 */
private inline fun <reified T : Any> DtnoData.convertToResponseList(gson: Gson): List<T> {
    // Maps each column title to its position in a row.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Lets call invoke the constructor even when it isn't public.
    constructor.isAccessible = true
    // Properties keyed by name let each constructor parameter find its backing Java field, which
    // holds the annotation.
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // The list keeps the constructor's parameter order, which is the positional order call needs
    // at the end.
    val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A field without @SerializedName stops the whole conversion with an
        // IllegalArgumentException naming that field.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // Tries the primary name first, then each alternate in order; -1 marks a column that isn't
        // in the table.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data table yields an empty list.
    return data?.map { row ->
        val args = typeAndIndexList.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String columns are passed through raw without JSON parsing; other types go through
            // Gson, so a cell "5" becomes 5 for an Int parameter, and a null cell yields null
            // because Gson returns null for null input.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are spread positionally in constructor parameter order.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
