/*
 * Fetches landmine records for the requested stock ids through GetTargetUseCase, asking for a
 * one-day CacheStrategy.Plus, and turns each into a StockLandmine. Fetched values are filtered to
 * ValueKMineSweep, keyed by stock id, then mapped back in the caller's order. The output holds one
 * entry per input id, repeated ids included. Any exception thrown along the way, including a
 * failed fetch rethrown by getOrThrow, becomes a failed Result.
 */
package com.privovio.publicfeature.landmine

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ValueKMineSweep
import com.google.gson.Gson
import java.util.HashMap
import java.util.concurrent.TimeUnit

class GetLandmineUseCaseImpl(
    repository: AdditionalInformationRepository,
    private val gson: Gson
) : GetLandmineUseCase {

    private val getTarget = GetTargetUseCase(repository)

    override suspend fun getData(stockIds: List<String>): Result<List<StockLandmine>> = runCatching {
        // Returns early without calling the repository when no ids are requested.
        if (stockIds.isEmpty()) {
            return@runCatching listOf()
        }

        val key = ValueKMineSweep::class.informationKey()
        // The ids go out as one JSON array string, so ["2330","0050"] is sent as the text
        // ["2330","0050"]; getOrThrow turns a failed fetch into an exception that runCatching
        // catches.
        getTarget(
            key,
            listOf("CommKey"),
            gson.toJson(stockIds),
            listOf(),
            CacheStrategy.Plus(1,TimeUnit.DAYS)
        ).getOrThrow().filterIsInstance<ValueKMineSweep>().map { it.stockId to it }.run {
            // First entry per stock id wins
            val map = HashMap<String, ValueKMineSweep?>(size)
            forEach { (stockId, sweep) ->
                if (map.containsKey(stockId).not()) {
                    map[stockId] = sweep
                }
            }
            map
        }.run {
            // Walks the requested ids rather than the map, so output order follows the input and
            // records for ids nobody asked for are dropped.
            stockIds.map { stockId ->
                val data = get(stockId)
                when {
                    // For example, if ["2330","0050"] is requested and only 2330 has a record,
                    // 0050 yields ETF.
                    data == null -> {
                        //沒資料可視為 etf
                        StockLandmine.ETF(stockId)
                    }
                    // A record with revenueQuality or industryProportion becomes the Stock
                    // variant. Each state field is passed only when its matching flag is non-null,
                    // and otherwise it is null. A missing profitEachYear becomes NaN.
                    data.revenueQuality != null || data.industryProportion != null -> {
                        StockLandmine.Normal.Stock(
                            stockId = stockId,
                            ngCount = data.ngCount,
                            hasCashInflow = data.cashInflow,
                            cashInflow = data.cashInflow?.let { data.cashInflowState },
                            hasEarningsQuality = data.earningsQuality,
                            earningsQuality = data.earningsQuality?.let { data.earningsQualityState },
                            hasRevenueQuality = data.revenueQuality,
                            revenueQuality = data.revenueQuality?.let { data.revenueQualityState },
                            hasProfitEachYear = data.profitEachYear ?: Double.NaN,
                            profitEachYear = data.profitEachYear?.let { data.profitEachYearState },
                            hasIndustryProportion = data.industryProportion,
                            industryProportion = data.industryProportion?.let { data.industryProportionState },
                            hasFinancialLevel = data.financialLevel,
                            financialLevel = data.financialLevel?.let { data.financialLevelState },
                            hasMakeEndsMeet = data.makeEndsMeet,
                            makeEndsMeet = data.makeEndsMeet?.let { data.makeEndsMeetState }
                        )
                    }
                    else -> {
                        // Records with neither revenueQuality nor industryProportion land here.
                        // This variant takes no fields for those two, and its other fields are
                        // filled the same way as in the Stock branch.
                        StockLandmine.Normal.Financial(
                            stockId = stockId,
                            ngCount = data.ngCount,
                            hasCashInflow = data.cashInflow,
                            cashInflow = data.cashInflow?.let { data.cashInflowState },
                            hasEarningsQuality = data.earningsQuality,
                            earningsQuality = data.earningsQuality?.let { data.earningsQualityState },
                            hasProfitEachYear = data.profitEachYear ?: Double.NaN,
                            profitEachYear = data.profitEachYear?.let { data.profitEachYearState },
                            hasFinancialLevel = data.financialLevel,
                            financialLevel = data.financialLevel?.let { data.financialLevelState },
                            hasMakeEndsMeet = data.makeEndsMeet,
                            makeEndsMeet = data.makeEndsMeet?.let { data.makeEndsMeetState }
                        )
                    }
                }

            }
        }

    }

}
