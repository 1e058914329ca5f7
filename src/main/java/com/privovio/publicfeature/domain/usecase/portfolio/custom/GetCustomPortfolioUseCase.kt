/*
 * Builds a custom stock portfolio in which each stock's integer weight, as a percent of a monthly
 * fixed amount, gives an investment amount and a whole-share count from its closing price. invoke
 * looks up closing prices from two repositories, prices every stock, then splits the weight left
 * by edited stocks evenly across the unedited ones. updateCustomPortfolioDataStock and
 * getAutomaticCorrectionStocks take an already priced list, change weights (from user input, or up
 * to the type's minimum) and rerun the shared amount and share calculation. Each public method
 * runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.custom

import android.text.TextUtils
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request
import com.privovio.publicfeature.domain.usecase.portfolio.common.data.PortfolioCommonStock
import com.privovio.publicfeature.domain.usecase.portfolio.custom.data.CustomPortfolioDataStock
import com.privovio.publicfeature.domain.usecase.portfolio.custom.data.CustomPortfolioDataStockType
import com.privovio.publicfeature.domain.usecase.portfolio.custom.data.CustomPortfolioResponse
import kotlinx.coroutines.withContext

class GetCustomPortfolioUseCase(
    private val dtno102718103Repository: Dtno102718103Repository,
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Any exception from either repository lookup or the pricing is caught by runCatching and
     * returned as a failed Result instead of being thrown.
     */
    suspend fun invoke(
        stocks: List<CustomPortfolioDataStock>,
        monthlyFixedAmount: Int,
    ): Result<CustomPortfolioResponse> = withContext(dispatcherProvider.compute()) {
        runCatching {
            getCustomPortfolioResponse(stocks, monthlyFixedAmount)
        }
    }

    private suspend fun getCustomPortfolioResponse(
        stocks: List<CustomPortfolioDataStock>,
        monthlyFixedAmount: Int,
    ): CustomPortfolioResponse {
        val stockCount = stocks.size
        val customPortfolioDataStockType =
            CustomPortfolioDataStockType.getCustomPortfolioDataStockType(stockCount)
        // Starts at 100 and loses each edited stock's weight, so it ends as the percent left for
        // unedited stocks. For example, edited weights of 40 and 20 leave 40.
        var unadjustedWeight = 100
        var unadjustedStockCount = 0
        // Both lookups run one after the other and are keyed by stock id; a stock missing from
        // either map just has no price from that source.
        val dtno102718103Map = getDtno102718103Map(stocks)
        val stockCalculationMap = getStockCalculationMap(stocks)
        val portfolioDataStocks: List<CustomPortfolioDataStock> = stocks.map {
            val stockInfo = stockCalculationMap[it.id]
            val dtno102718103 = dtno102718103Map[it.id]
            // Integer math truncates: 3000 at weight 33 gives 99000 / 100 = 990.
            val amount = monthlyFixedAmount * it.weight / 100
            // The calculation repository's price wins, and the other repository's recent closing
            // price is the fallback.
            val closePrice = stockInfo?.closePrice ?: dtno102718103?.recentDaysClosingPrice
            // With no usable price, shares stays null instead of dividing by zero. Otherwise the
            // count is floored: 990 / 45.5 = 21.7 gives 21 shares.
            val shares = if (closePrice == null || closePrice == 0.0) {
                null
            } else {
                (amount / closePrice).toInt()
            }
            if (it.edited) {
                unadjustedWeight -= it.weight
            } else {
                unadjustedStockCount++
            }
            return@map it.copy(
                amount = amount,
                shares = shares,
                closingPrice = closePrice,
            )
        }
        // If every stock was edited, their weights are kept as they are, even when they do not add
        // up to 100.
        return if (unadjustedStockCount == 0) {
            CustomPortfolioResponse(
                type = customPortfolioDataStockType,
                stocks = portfolioDataStocks
            )
        } else {
            // The count passed as editedCount is the number of unedited stocks, and it is never
            // zero on this branch.
            val equallyDividedStocks = getEquallyDividedStocks(
                stocks = portfolioDataStocks,
                monthlyFixedAmount = monthlyFixedAmount,
                remainingTotalWeight = unadjustedWeight,
                editedCount = unadjustedStockCount,
            )
            CustomPortfolioResponse(
                type = customPortfolioDataStockType,
                stocks = equallyDividedStocks
            )
        }

    }

    /**
     * 從自選股清單取得每檔股票的其他資訊(目前是收盤價)
     */
    private suspend fun getDtno102718103Map(stocks: List<PortfolioCommonStock>): Map<String, Dtno102718103> {
        val stocksCode = stocks.map { stock ->
            stock.id
        }
        // getOrThrow turns a repository failure into an exception, which invoke's runCatching then
        // catches.
        return dtno102718103Repository.getData(
            param = Dtno102718103Request(
                commodityIds = stocksCode,
            )
        ).getOrThrow()
    }

    /**
     * 取得個股計算結果，目前只需要收盤價
     */
    private suspend fun getStockCalculationMap(
        stocks: List<PortfolioCommonStock>,
    ): Map<String, RepoCalculationRes.Calculation?> {
        val stocksCode = stocks.map { stock ->
            stock.id
        }
        // No processing steps are requested, because only the closing price is read from the
        // result.
        val stockProcess = emptyList<ProcessingStep>()
        val result = stockCalculationRepository.getTargetData(
            commodityIds = stocksCode,
            processingSteps = stockProcess,
        ).getOrThrow()
        return result.calculations
    }

    /**
     * 將剩餘權重平均分配給未編輯過的股票
     */
    private fun getEquallyDividedStocks(
        stocks: List<CustomPortfolioDataStock>,
        monthlyFixedAmount: Int,
        remainingTotalWeight: Int,
        editedCount: Int,
    ): List<CustomPortfolioDataStock> {
        val portfolioDataStock: List<CustomPortfolioDataStock> = stocks.map {
            if (it.edited) {
                it
            } else {
                // Integer division can leave a remainder: 100 split over 3 stocks gives 33 each,
                // for a total of 99.
                val weight = remainingTotalWeight / editedCount
                val amount = monthlyFixedAmount * weight / 100
                val shares = if (it.closingPrice == null || it.closingPrice == 0.0) {
                    null
                } else {
                    (amount / it.closingPrice).toInt()
                }
                // The unedited stock is rebuilt with its weight, amount and shares recomputed, and
                // it keeps its id, name and price.
                CustomPortfolioDataStock(
                    id = it.id,
                    name = it.name,
                    amount = amount,
                    shares = shares,
                    weight = weight,
                    closingPrice = it.closingPrice,
                    edited = false,
                )
            }
        }
        // The sum covers edited stocks too, so it is 100 minus the remainder of the even split.
        val totalWeight = portfolioDataStock.sumOf { customPortfolioDataStock: CustomPortfolioDataStock ->
            customPortfolioDataStock.weight
        }
        //特殊情況 : 100 除不盡，以第一檔未編輯過的股票作為調整的股票
        return if (totalWeight == 100) {
            portfolioDataStock
        } else {
            var adjusted = false
            // For the 33/33/33 case this is 1, so the first unedited stock becomes 34 and its
            // amount becomes 1020 out of 3000.
            val adjustedValue = 100 - totalWeight
            // The eager List.map runs in order, so the flag lets only the first unedited stock
            // take the remainder. That stock's amount and shares are recomputed for its new
            // weight.
            portfolioDataStock.map {
                if (it.edited || adjusted) {
                    it
                } else {
                    adjusted = true
                    val weight = it.weight + adjustedValue
                    val amount = monthlyFixedAmount * weight / 100
                    val shares = if (it.closingPrice == null || it.closingPrice == 0.0) {
                        null
                    } else {
                        (amount / it.closingPrice).toInt()
                    }
                    it.copy(weight = weight, amount = amount, shares = shares)
                }
            }
        }
    }

    /**
     * 更新投資組合個股
     */
    suspend fun updateCustomPortfolioDataStock(
        stocks: List<CustomPortfolioDataStock>,
        userInputWeight: String,
        inputIndex: Int,
        monthlyFixedAmount: Int,
    ): List<CustomPortfolioDataStock> = withContext(dispatcherProvider.compute()) {
        // inputIndex must be a valid index into stocks, or this throws.
        val stock = stocks[inputIndex]
        // Clearing the field means 0. Text made only of digits is clamped to 0..100, and digits
        // too long for an Int give 100. Any other text keeps the previous weight.
        val newWeight = if (userInputWeight.isEmpty()) {
            0
        } else if (TextUtils.isDigitsOnly(userInputWeight)) {
            userInputWeight.toIntOrNull()?.coerceIn(0, 100) ?: 100
        } else {
            stock.weight
        }
        // Stripping one trailing zero handles typing after a displayed 0: previous weight 0 with
        // input "50" gives 5. Because newWeight is nonzero, the string is never just "0" and stays
        // parseable.
        val updateStock = if (stock.weight == 0 && newWeight != 0) {
            //上一次權重為0%時，移除輸入尾端的0 ex:[50]改為[5]
            stock.copy(
                weight = newWeight.toString().removeSuffix("0").toInt(),
                edited = true,
            )
        } else {
            stock.copy(
                weight = newWeight,
                edited = true,
            )
        }
        // Only the chosen stock gets the new weight and is marked edited. The other weights are
        // not rebalanced, but every stock's amount and shares are recomputed.
        return@withContext stocks.asSequence().mapIndexed { index, stock ->
            if (inputIndex == index) {
                updateStock
            } else {
                stock
            }
        }.calculateStockInvestmentAmountAndShares(
            monthlyFixedAmount = monthlyFixedAmount,
        ).toList()
    }

    /**
     * 取得重新計算後的自訂型股票投資組合
     */
    suspend fun getAutomaticCorrectionStocks(
        stocks: List<CustomPortfolioDataStock>,
        monthlyFixedAmount: Int,
    ): List<CustomPortfolioDataStock> =
        withContext(dispatcherProvider.compute()) {
            val stocksSequence = stocks.asSequence()
            //判斷操作後的該檔股票的權重是否小於其自訂型投資組合的最小值
            val finalStocks = stocksSequence.map {
                // The minimum depends on the portfolio type chosen by how many stocks there are.
                // Weights below it are raised, other weights stay the same, and the total is not
                // brought back to 100.
                if (it.weight < with(CustomPortfolioDataStockType) { getCustomPortfolioDataStockType(size = stocks.size).getMinimum() }
                ) {
                    it.copy(
                        weight = with(CustomPortfolioDataStockType) { getCustomPortfolioDataStockType(size = stocks.size).getMinimum() }
                    )
                } else {
                    it
                }
            }
            return@withContext finalStocks.calculateStockInvestmentAmountAndShares(
                monthlyFixedAmount = monthlyFixedAmount,
            ).toList()
        }

    //計算個股須投資的台幣金額與股數
    internal fun Sequence<CustomPortfolioDataStock>.calculateStockInvestmentAmountAndShares(
        monthlyFixedAmount: Int,
    ): Sequence<CustomPortfolioDataStock> {
        // The sequence is lazy, so this work runs only when the caller calls toList.
        return this.map {
            val closePrice = it.closingPrice
            // A zero weight always gives 0 shares, even when there is no closing price.
            if (it.weight == 0) {
                it.copy(
                    amount = 0,
                    shares = 0,
                )
            } else {
                // Uses the same truncating formula as the initial pricing, so the numbers match
                // across invoke and both update methods.
                val amount = monthlyFixedAmount * it.weight / 100
                val shares = if (closePrice == null || closePrice == 0.0) {
                    null
                } else {
                    (amount / closePrice).toInt()
                }
                val copyStock = it.copy(
                    amount = amount,
                    shares = shares,
                )
                copyStock
            }
        }
    }
}
