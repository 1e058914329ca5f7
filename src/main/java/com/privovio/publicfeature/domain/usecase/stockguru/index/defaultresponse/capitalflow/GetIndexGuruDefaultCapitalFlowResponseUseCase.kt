/*
 * Builds a one-sentence market comment that names the two industries with the highest capital-flow
 * value and the two with the lowest. It reads the detailed, comprehensive focus-industry rows and
 * labels them with product names from two market scopes. The rows are then sorted ascending by
 * value, and invoke fills a fixed sentence template from both ends of that list. Any failure along
 * the way comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * 取得指數盤面的寵兒/焦點產業的副字
 *
 * 類似「今日市場的寵兒是「【半導體業/通信網路】」和「【電腦及週邊設備業/電腦及週邊設備業】」，主要資金都集中在此。
 * 相對而言，不受資金青睞的是「【食品工業/食品】」和「【證券期貨業/證券】」，為主要資金流出產業。」
 *
 */
class GetIndexGuruDefaultCapitalFlowResponseUseCase(
    private val getMarketProductsUseCase: GetMarketProductsUseCase,
    private val getFocusIndustryMarkUseCase: GetFocusIndustryMarkUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val responseText: String = ""
    )

    /**
     * isNeedPrefix only controls the leading "今日"; the rest of the sentence is the same either
     * way.
     */
    suspend operator fun invoke(isNeedPrefix: Boolean, ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val getFocusIndustryByFunds = getFocusIndustryByFunds().getOrThrow()
                // Caps each end at RANK_COUNT so that subList stays in range when there are fewer
                // rows.
                val dynamicRankCount = min(getFocusIndustryByFunds.size, RANK_COUNT)

                val topMoneyFlowList = getFocusIndustryByFunds.subList(0, dynamicRankCount)
                // The tail is reversed so that index 0 holds the largest value. For values [-3,
                // -1, 2, 5] this gives [5, 2], and the head gives [-3, -1].
                val bottomMoneyFlowList = getFocusIndustryByFunds.subList(
                    getFocusIndustryByFunds.size - dynamicRankCount,
                    getFocusIndustryByFunds.size
                ).reversed()

                val buildString = buildString {
                    // With fewer than two rows the text stays empty. With two or three rows the
                    // two ends overlap, so one industry can appear in both halves.
                    if (bottomMoneyFlowList.size >= RANK_COUNT && topMoneyFlowList.size >= RANK_COUNT) {
                        if (isNeedPrefix) {
                            append("今日")
                        }

                        append("市場的寵兒是")
                        // The highest-value industries fill the favoured half of the sentence.
                        append("「【${bottomMoneyFlowList[0].category}/${bottomMoneyFlowList[0].shortName}】」")
                        append("和")
                        append("「【${bottomMoneyFlowList[1].category}/${bottomMoneyFlowList[1].shortName}】」，")
                        append("主要資金都集中在此。")
                        append("相對而言，不受資金青睞的是")
                        // The lowest-value industries fill the outflow half.
                        append("「【${topMoneyFlowList[0].category}/${topMoneyFlowList[0].shortName}】」")
                        append("和")
                        append("「【${topMoneyFlowList[1].category}/${topMoneyFlowList[1].shortName}】」，")
                        append("為主要資金流出產業。")
                    }
                }

                Response(buildString)
            }
        }
    }

    /**
     * Rows are dropped when they lack an index compilation type, a commKey or a column3 value. The
     * rest are sorted ascending by column3.
     */
    private suspend fun getFocusIndustryByFunds(): Result<List<MoneyFlow>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val productNameMap = getProductNameMap()

                getFocusIndustryMarkUseCase(
                    GetFocusIndustryMarkUseCase.Request(
                        focusIndustryType = FocusIndustryType.Comprehensive,
                        indexCompilationType = IndexCompilationType.Detail
                    )
                ).getOrThrow().focusIndustryList
                    .filter { it.indexCompilationType != null }
                    .mapNotNull { industry ->
                        val commKey = industry.commKey ?: return@mapNotNull null
                        // When neither scope lists the key, the name falls back to the raw
                        // commKey. That leaves category empty and shortName equal to the key.
                        MoneyFlow(
                            id = commKey,
                            name = productNameMap[commKey]
                                ?: commKey,
                            value = industry.column3 ?: return@mapNotNull null
                        )
                    }.sortedBy { flow -> flow.value }
            }
        }
    }

    /**
     * Each scope is queried on its own, and a failed query throws out through
     * getFocusIndustryByFunds.
     */
    private suspend fun getProductNameMap(): Map<String, String> {
        return withContext(dispatcherProvider.compute()) {
            buildMap {
                val scopes = arrayOf(
                    MarketProductScope.TaiwanIndexCompilationStocks,
                    MarketProductScope.TaiwanConceptStocks
                )
                for (scope in scopes) {
                    getMarketProductsUseCase(
                        listOf(scope)
                    ).getOrThrow().forEach {
                        // A later scope overwrites an earlier one for the same id, so
                        // concept-stock names win when ids collide.
                        put(it.id, it.name)
                    }
                }
            }
        }
    }

    /**
     * The code reads name as "category-shortName", split at the first dash; category is empty when
     * there is no dash.
     */
    data class MoneyFlow(
        val id: String,
        val name: String,
        val value: Double,
    ) {
        //半導體業-大成鋼
        val category: String
            get() = name.substringBefore('-', "")
        /**
         * Takes everything after the first dash, or the whole name when there is no dash.
         */
        val shortName: String
            get() = name.substringAfter('-')
    }

    companion object {
        private const val RANK_COUNT = 2
    }
}
