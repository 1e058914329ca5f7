/*
 * Looks up mid/long-term fit scores for a list of commodity ids and wraps them in a response
 * object. getData moves the work onto the compute dispatcher and delegates to getLatestData.
 * getLatestData runs GetTargetUseCase with the FitScoreMidLongTerm information key, matching the
 * ids against "CommKey" under a ten-minute cache strategy. The returned items are converted by
 * mapToFitScoreLongTermItem. A failure at any step stays inside the returned Result and is not
 * thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FitScoreMidLongTerm
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.data.RepoInventoryFitScoreMidLongTermRes
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.TimeUnit

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so only tests or special callers
 * need to pass one.
 */
class InventoryFitScoreMidLongTermRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryFitScoreMidLongTermRepository {

    /**
     * 取得資料
     *
     * @param commodityIds 要比較的股票商品id
     * @return Result<RepoInventoryFitScoreMidLongTermRes>
     */
    override suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreMidLongTermRes> {
        return withContext(dispatcherProvider.compute()) {
            // The map only runs on success, so a failure from getLatestData passes through
            // unchanged. An empty list still produces a response that wraps an empty list.
            getLatestData(commodityIds).map {
                RepoInventoryFitScoreMidLongTermRes(it)
            }
        }
    }

    /**
     * 取得最新資料
     */
    private suspend fun getLatestData(commodityIds: List<String>)
            : Result<List<RepoInventoryFitScoreMidLongTermRes.InventoryFitScoreMidLongTerm>> {
        // A new GetTargetUseCase is built on every call around the injected repository. The ids
        // are serialized as a JSON array string; for example, listOf("2330", "2317") becomes
        // ["2330","2317"]. filterIsInstance drops any returned element that is not a
        // FitScoreMidLongTerm. mapCatching turns an exception thrown during conversion into a
        // failed Result.
        return GetTargetUseCase(
            additionalInformationRepository
        ).invoke(
            key = FitScoreMidLongTerm::class.informationKey(),
            keyNamePath = listOf("CommKey"),
            value = JSONArray(commodityIds).toString(),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                10L,
                TimeUnit.MINUTES
            )
        ).mapCatching { list ->
            list.filterIsInstance<FitScoreMidLongTerm>().mapToFitScoreLongTermItem()
        }
    }

    /**
     * map to [RepoInventoryFitScoreMidLongTermRes.InventoryFitScoreMidLongTerm]
     */
    private fun List<FitScoreMidLongTerm>.mapToFitScoreLongTermItem(): List<RepoInventoryFitScoreMidLongTermRes.InventoryFitScoreMidLongTerm> {
        // Copies each field one to one, keeping the order and count of the input. A field added to
        // either type must also be added here.
        return this.map {
            RepoInventoryFitScoreMidLongTermRes.InventoryFitScoreMidLongTerm(
                netProfitAfterTaxLowest10Year = it.netProfitAfterTaxLowest10Year,
                netProfitAfterTaxLowest10YearRank = it.netProfitAfterTaxLowest10YearRank,
                netProfitAfterTaxAvg10Year = it.netProfitAfterTaxAvg10Year,
                netProfitAfterTaxAvg10YearRank = it.netProfitAfterTaxAvg10YearRank,
                priceBookRatio = it.priceBookRatio,
                priceBookRatioRank = it.priceBookRatioRank,
                totalMarketValue = it.totalMarketValue,
                totalMarketValueRank = it.totalMarketValueRank,
                priceEarningRatio = it.priceEarningRatio,
                priceEarningRatioRank = it.priceEarningRatioRank,
                dividendYield = it.dividendYield,
                dividendYieldRank = it.dividendYieldRank,
                consolidatedRevenueGrowthRate12Month = it.consolidatedRevenueGrowthRate12Month,
                consolidatedRevenueGrowthRate12MonthRank = it.consolidatedRevenueGrowthRate12MonthRank,
                commKey = it.commKey,
                comprehensiveScore = it.comprehensiveScore,
                comprehensiveRank = it.comprehensiveRank
            )
        }
    }
}
