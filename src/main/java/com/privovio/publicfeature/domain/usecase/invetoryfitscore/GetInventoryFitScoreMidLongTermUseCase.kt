/*
 * Builds mid-to-long-term inventory fit data for a list of commodity ids, in the order they were
 * given. It first looks up each commodity and splits the ids into ETFs and stocks. It then fetches
 * ETF type data and stock score data concurrently, skipping any fetch whose group is empty. Each
 * input id is turned into one entry: an ETF gets a fixed comprehensive rank chosen by its type,
 * and a stock gets the repository's financial fields copied across. A failed lookup leaves empty
 * maps or null fields; only a thrown exception turns the whole call into a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.invetoryfitscore

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.InventoryFitScoreMidLongTermRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.data.RepoInventoryFitScoreMidLongTermRes
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.Dtno115856839Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.data.Dtno115856839
import com.privovio.publicfeature.domain.extension.isEtf
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得庫存得分(中長期)
 *
 * 若是股票,會提供財務數據排名,若是etf,只提供綜合排名.
 *
 * @param getAppCommoditiesUseCase 取得商品 Usecase
 * @param inventoryFitScoreMidLongTermRepository 庫存得分(中長期) API
 * @param dtno115856839Repository etf 資料中心資料
 */
class GetInventoryFitScoreMidLongTermUseCase(
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val inventoryFitScoreMidLongTermRepository: InventoryFitScoreMidLongTermRepository,
    private val dtno115856839Repository: Dtno115856839Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Fixed scores for ETFs, chosen by ETF type in createEtfResponse and placed in
     * comprehensiveRank.
     */
    companion object {

        /**
         * etf 一般型 得分
         */
        private const val ETF_GENERAL_MID_LONG_TERM_SCORE = 70.0

        /**
         * etf 槓桿型、反向型 得分
         */
        private const val ETF_LEVERAGED_INVERSE_MID_LONG_TERM_SCORE = 88.0
    }

    /**
     * 取得庫存得分(中長期)
     */
    suspend operator fun invoke(commodityIds: List<String>): Result<Response> {
        // Runs on the compute dispatcher. runCatching wraps any exception, including one from
        // either async block, into Result.failure.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // coroutineScope waits for both async children, and cancels the other child if one
                // fails.
                coroutineScope {
                    // A failed commodity lookup becomes null here rather than an error.
                    val getUserCommodityResponse = getAppCommoditiesUseCase.invoke(
                        GetAppCommoditiesUseCase.Request(
                            commodityIds = commodityIds,
                            queryTypes = listOf(AppCommodityQueryType.TwStock)
                        )
                    ).getOrNull()
                    // If the lookup failed, this map is empty, so no id counts as an ETF and every
                    // id goes down the stock path.
                    val commodityMap = getUserCommodityResponse?.commodityMap.orEmpty()
                    // Only ids whose commodity is known and reports isEtf() are in this set.
                    // Unknown ids are treated as stocks.
                    val etfCommodityIds = commodityIds.filter { commodityId ->
                        commodityMap[commodityId]?.isEtf() == true
                    }.toSet()
                    // List minus Set keeps the input order and removes every occurrence of an ETF
                    // id. Example: [A, E, B] with ETF set {E} gives [A, B].
                    val stockCommodityIds = commodityIds - etfCommodityIds

                    // Started together with deferredRepoData so the two requests overlap.
                    val deferredEtfType = async {
                        // No ETFs means no need to fetch the ETF type table.
                        if (etfCommodityIds.isEmpty()) {
                            emptyMap()
                        } else {
                            // The table is keyed by stockId and later looked up with the commodity
                            // id. A failed fetch gives an empty map, and if stockIds repeat, the
                            // last entry wins.
                            dtno115856839Repository.getData()
                                .getOrNull()
                                ?.associateBy { it.stockId }.orEmpty()
                        }
                    }

                    // Fetches scores only for the stock ids; ETF ids are never sent.
                    val deferredRepoData = async {
                        if (stockCommodityIds.isEmpty()) {
                            emptyMap()
                        } else {
                            // Results are keyed by commKey, which must equal the requested
                            // commodity id to be found later. A failed fetch or a missing list
                            // gives an empty map.
                            inventoryFitScoreMidLongTermRepository.getData(commodityIds = stockCommodityIds.toList())
                                .getOrNull()
                                ?.inventoryFitScoreMidLongTerms
                                ?.associateBy { it.commKey }.orEmpty()
                        }
                    }

                    // Awaiting after both launches means the total wait is roughly the slower
                    // request, not the sum of both.
                    val etfTypeMap = deferredEtfType.await()
                    val repoMap = deferredRepoData.await()

                    // Yields exactly one entry per input id, including repeated ids, in input
                    // order.
                    val inventoryFitScoreMidLongTermList = commodityIds.map { commodityId ->
                        val appCommodity = commodityMap[commodityId] ?: AppCommodity.EMPTY
                        // An id missing from the lookup uses AppCommodity.EMPTY, so every entry
                        // still carries a commodity.
                        return@map if (appCommodity.isEtf()) {
                            // An ETF missing from the type table gets null etfInfo, which results
                            // in a null rank.
                            val etfInfo = etfTypeMap[commodityId]
                            createEtfResponse(appCommodity, etfInfo)
                        } else {
                            // A stock with no repository row gets an entry whose financial fields
                            // are all null.
                            val repoData = repoMap[commodityId]
                            createStockResponse(appCommodity, repoData)
                        }
                    }
                    Response(
                        inventoryFitScoreMidLongTerms = inventoryFitScoreMidLongTermList
                    )
                }
            }
        }
    }

    /**
     * 根據 etf 類型, 產出特定陳列資訊
     */
    private fun createEtfResponse(
        appCommodity: AppCommodity,
        etfInfo: Dtno115856839?,
    ): Response.InventoryFitScoreMidLongTerm {
        // Mapping from ETF type to score. Example: Leveraged or Inverse gives 88.0, BondIndex
        // gives 70.0, and Unknown or missing data gives null. Because null is covered, the when is
        // exhaustive over the enum, so adding a new EtfType constant will not compile until it is
        // placed in one of these branches.
        val score = when (etfInfo?.etfType) {
            // 無資料,不做處理
            null,
            Dtno115856839.EtfType.Unknown,
            -> null
            // 槓桿型、反向型
            Dtno115856839.EtfType.Leveraged,
            Dtno115856839.EtfType.Inverse,
            -> ETF_LEVERAGED_INVERSE_MID_LONG_TERM_SCORE
            // 一般型
            Dtno115856839.EtfType.DomesticIndex,
            Dtno115856839.EtfType.CrossBorderInvestment,
            Dtno115856839.EtfType.BondIndex,
            Dtno115856839.EtfType.LinkedIndex,
            Dtno115856839.EtfType.FuturesTrust,
            Dtno115856839.EtfType.DualListedIndex,
            Dtno115856839.EtfType.DualListedBondIndex,
            Dtno115856839.EtfType.ActiveDomesticStock,
            Dtno115856839.EtfType.ActiveForeignStock,
            Dtno115856839.EtfType.ActiveBond,
            Dtno115856839.EtfType.Balanced,
            -> ETF_GENERAL_MID_LONG_TERM_SCORE
        }
        // ETF entries set only comprehensiveRank; all stock financial fields and
        // comprehensiveScore keep their null defaults.
        return Response.InventoryFitScoreMidLongTerm(
            commodity = appCommodity,
            comprehensiveRank = score,
        )
    }

    /**
     * 轉換 repo 資料, 產出特定陳列資訊
     */
    private fun createStockResponse(
        appCommodity: AppCommodity,
        repoData: RepoInventoryFitScoreMidLongTermRes.InventoryFitScoreMidLongTerm?,
    ): Response.InventoryFitScoreMidLongTerm {
        // Copies each field one-to-one from the repository row; a null repoData makes every field
        // null.
        return Response.InventoryFitScoreMidLongTerm(
            commodity = appCommodity,
            netProfitAfterTaxLowest10Year = repoData?.netProfitAfterTaxLowest10Year,
            netProfitAfterTaxLowest10YearRank = repoData?.netProfitAfterTaxLowest10YearRank,
            netProfitAfterTaxAvg10Year = repoData?.netProfitAfterTaxAvg10Year,
            netProfitAfterTaxAvg10YearRank = repoData?.netProfitAfterTaxAvg10YearRank,
            priceBookRatio = repoData?.priceBookRatio,
            priceBookRatioRank = repoData?.priceBookRatioRank,
            totalMarketValue = repoData?.totalMarketValue,
            totalMarketValueRank = repoData?.totalMarketValueRank,
            priceEarningRatio = repoData?.priceEarningRatio,
            priceEarningRatioRank = repoData?.priceEarningRatioRank,
            dividendYield = repoData?.dividendYield,
            dividendYieldRank = repoData?.dividendYieldRank,
            consolidatedRevenueGrowthRate12Month = repoData?.consolidatedRevenueGrowthRate12Month,
            consolidatedRevenueGrowthRate12MonthRank = repoData?.consolidatedRevenueGrowthRate12MonthRank,
            comprehensiveScore = repoData?.comprehensiveScore,
            comprehensiveRank = repoData?.comprehensiveRank,
        )
    }

    /**
     * Wrapper for the result list, with one InventoryFitScoreMidLongTerm per requested id.
     */
    data class Response(
        val inventoryFitScoreMidLongTerms: List<InventoryFitScoreMidLongTerm>,
    ) {

        /**
         * Every field except commodity defaults to null, so ETF and stock entries fill in
         * different subsets of the fields.
         */
        data class InventoryFitScoreMidLongTerm(
            val commodity: AppCommodity,

            // 近10年最低EPS
            val netProfitAfterTaxLowest10Year: Double? = null,
            // 近10年最低EPS排名
            val netProfitAfterTaxLowest10YearRank: Double? = null,
            // 近10年EPS平均值
            val netProfitAfterTaxAvg10Year: Double? = null,
            // 近10年EPS平均值排名
            val netProfitAfterTaxAvg10YearRank: Double? = null,

            // 股價淨值比
            val priceBookRatio: Double? = null,
            // 股價淨值比排名
            val priceBookRatioRank: Double? = null,
            // 總市值
            val totalMarketValue: Double? = null,
            // 總市值排名
            val totalMarketValueRank: Double? = null,
            // 本益比
            val priceEarningRatio: Double? = null,
            // 本益比排名
            val priceEarningRatioRank: Double? = null,
            // 殖利率
            val dividendYield: Double? = null,
            // 殖利率排名
            val dividendYieldRank: Double? = null,
            // 近12個月累積營收成長率
            val consolidatedRevenueGrowthRate12Month: Double? = null,
            // 近12個月累積營收成長率排名
            val consolidatedRevenueGrowthRate12MonthRank: Double? = null,

            // 綜合評分
            val comprehensiveScore: Double? = null,
            // 綜合評分排名
            val comprehensiveRank: Double? = null,
        )
    }
}
