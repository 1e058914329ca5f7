/*
 * Builds a plain-text ranking of Taiwan index-compilation categories by capital flow. invoke
 * fetches a commKey-to-name table and the comprehensive focus-industry marks, turns each complete
 * mark into a MoneyFlow through mapToFundFlowList, sorts by fund amount and writes the top and
 * bottom three as numbered lines. All work runs on the compute dispatcher inside runCatching, so
 * any failed lookup yields a failed Result instead of partial text.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.capitalflow

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext

/**
 * 資金流入流出專用 response
 * [
 *  category: 半導體類股
 *  shortName: 半導體
 *  fundAmount: 22.5
 *  focusStockName: 台積電
 *  focusStockId: 2330
 * ]*/

class GetIndexGuruCapitalFlowResponseUseCase(
    private val getMarketProductsUseCase: GetMarketProductsUseCase,
    private val getFocusIndustryMarkUseCase: GetFocusIndustryMarkUseCase,
    private val stockPropertyUseCase: StockPropertyUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Equals 1e8, so amounts print in units of 億; a fundAmount of 2.25e9 becomes 22.5 before
         * formatting to two decimals.
         */
        private const val ONE_HUNDRED_MILLION = 10e7
        private const val RANK_COUNT = 3
    }

    data class Response(val responseText: String)

    /**
     * Returns a Result wrapping Response; callers must unwrap it because failures are captured,
     * not thrown.
     */
    suspend operator fun invoke() = withContext(
        context = dispatcherProvider.compute()
    ) {
        kotlin.runCatching {
            /** 產生 commKey, productName 對照表 */
            val result = getMarketProductsUseCase(scopes = listOf(MarketProductScope.TaiwanIndexCompilationStocks)).getOrThrow()
            // A duplicate product id keeps the last name seen.
            val commKeyNameMap = result.associate { it.id to it.name }
            val focusIndustryResponse = getFocusIndustryMarkUseCase(
                request = GetFocusIndustryMarkUseCase.Request(
                    focusIndustryType = FocusIndustryType.Comprehensive,
                    indexCompilationType = IndexCompilationType.Detail /** 單選通一抓明細 commKey */
                )
            ).getOrThrow()
            // Ascending order puts the smallest or most negative amounts first and the largest
            // last.
            val capitalFlowList = focusIndustryResponse.focusIndustryList.mapToFundFlowList(
                nameMap = commKeyNameMap,
                focusStockTransform = {
                    stockPropertyUseCase.mapOrDefault(it, "").getOrThrow().name
                }
            ).sortedBy { it.fundAmount }
            // The three smallest amounts, printed under the outflow header.
            val fiveDayFlowIn = capitalFlowList.take(RANK_COUNT)
            // The three largest amounts, reversed so the biggest ranks 1; with four flows sorted
            // a,b,c,d this gives d,c,b while fiveDayFlowIn gives a,b,c, so b and c appear in both
            // sections.
            val fiveDayFlowOut = capitalFlowList.takeLast(RANK_COUNT).reversed()
            Response(buildList {
                // If no flows survive mapping, both sections are skipped and the response text is
                // empty.
                if (fiveDayFlowOut.isNotEmpty()) {
                    add("資金流入Top3")
                    fiveDayFlowOut.forEachIndexed { index, flow ->
                        val fundAmount = (flow.fundAmount / ONE_HUNDRED_MILLION).toNumberFormat(decimalPointPlaceholderCount = 2)
                        // With a blank focus stock id the clause is dropped and the line ends with
                        // the full-width comma.
                        val focusStock = if (flow.focusStock.id.isNotEmpty()) {
                            "焦點股為${flow.focusStock.name}(${flow.focusStock.id})"
                        } else {
                            ""
                        }
                        // A literal plus sign precedes the amount here; outflow lines print the
                        // formatted amount without one.
                        add("${index + 1}. ${flow.category}/${flow.shortName} : 資金+${fundAmount}億，漲跌幅${flow.changeRate}%，${focusStock}")
                    }
                    // Becomes an empty line between the two sections once joined with newlines.
                    add("")
                }
                if (fiveDayFlowIn.isNotEmpty()) {
                    add("資金流出Top3")
                    fiveDayFlowIn.forEachIndexed { index, flow ->
                        val fundAmount = (flow.fundAmount / ONE_HUNDRED_MILLION).toNumberFormat(decimalPointPlaceholderCount = 2)
                        val focusStock = if (flow.focusStock.id.isNotEmpty()) {
                            "焦點股為${flow.focusStock.name}(${flow.focusStock.id})"
                        } else {
                            ""
                        }
                        add("${index + 1}. ${flow.category}/${flow.shortName} : 資金${fundAmount}億，漲跌幅${flow.changeRate}%，${focusStock}")
                    }
                }
            }.joinToString("\n"))
        }
    }

    /**
     * Keeps input order and calls focusStockTransform sequentially, once per kept entry.
     */
    private suspend fun List<GetFocusIndustryMarkUseCase.Response.FocusIndustry>.mapToFundFlowList(
        nameMap: Map<String, String>,
        focusStockTransform: suspend (stockId: String) -> String
    ): List<MoneyFlow> {
        val data = arrayListOf<MoneyFlow>()
        forEach { focusIndustry ->
            val commKey = focusIndustry.commKey ?: return@forEach
            // An unknown commKey gets an empty name, so category and shortName are empty.
            val commKeyName = nameMap[commKey].orEmpty()
            val changeRate = focusIndustry.changeRange ?: return@forEach
            val fundAmount = focusIndustry.column3 ?: return@forEach
            val focusStockId = focusIndustry.focusStock1 ?: return@forEach
            // A failing lookup throws here and fails the whole invoke result.
            val focusStockName = focusStockTransform(focusStockId)
            MoneyFlow(
                id = commKey,
                name = commKeyName,
                changeRate = changeRate,
                fundAmount = fundAmount,
                focusStock = MoneyFlow.FocusStock(id = focusStockId, name = focusStockName)
            ).run {
                data.add(this)
            }
        }
        return data
    }

    private data class MoneyFlow(
        val id: String,
        val name: String,
        val changeRate: Double,
        val fundAmount: Double,
        val focusStock: FocusStock
    ) {
        data class FocusStock(
            val id: String,
            val name: String
        )

        /**
         * Text before the first hyphen, or empty when there is none; "A-B-C" gives "A".
         */
        val category: String
            get() = name.substringBefore('-', "")
        /**
         * Text after the first hyphen, or the whole name when there is none; "A-B-C" gives "B-C".
         */
        val shortName: String
            get() = name.substringAfter('-')
    }
}
