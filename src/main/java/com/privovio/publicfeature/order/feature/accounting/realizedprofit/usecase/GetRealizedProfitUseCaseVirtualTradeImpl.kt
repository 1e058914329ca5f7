/*
 * Computes realized profit for the current virtual-trade account over a date range. It reads the
 * account once, fetches every TSE/OTC successful deal between the formatted dates, and filters
 * them locally by the requested transaction type. It then looks up commodity names and turns each
 * timestamped deal into a RealizedProfit with an income and a rate. Finally it sums the results
 * into a response. All work runs on Dispatchers.Default, and any thrown exception becomes a failed
 * Result.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import java.math.BigDecimal
import java.math.MathContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

internal class GetRealizedProfitUseCaseVirtualTradeImpl(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getAllSuccessDealUseCase: TwGetTseOtcAllSuccessDealUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
) : GetRealizedProfitUseCase {

    /**
     * Failures from the account flow, from the deal fetch (through getOrThrow) and from the
     * arithmetic all surface as a failed Result. A failed commodity search does not.
     */
    override suspend fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar
    ): Result<GetRealizedProfitResponse> = withContext(Dispatchers.Default) {
        runCatching {
            // Only the first emitted account is used. If the flow completes without emitting,
            // first() throws and the call fails.
            val account = getCurrentAccountUseCase().first()

            val (start, end) = getDateFormatter("yyyy/MM/dd").run {
                val start = this.format(startTime.timeInMillis)
                // One day is added before formatting to day precision, so an endTime on day D
                // sends D+1 as the end bound.
                val end = this.format(endTime.timeInMillis + TimeUnit.DAYS.toMillis(1))
                start to end
            }
            // The backend is always asked for all transaction types, and narrowing happens in the
            // filter below.
            val requestGetSuccessDealList = TwGetTseOtcAllSuccessDealUseCase.Request(
                accountId = account.accountId,
                startTime = start,
                endTime = end,
                transactionType = TwGetTseOtcAllSuccessDealUseCase.Request.TransactionType.All
            )

            val successDealListResponse = getAllSuccessDealUseCase(requestGetSuccessDealList).getOrThrow()

            val filteredByTradeType =
                successDealListResponse.successDealList.filter { successDealItem ->
                    when (transactionType) {
                        TransactionType.All                  -> {
                            // Return all successDealItem
                            true
                        }

                        // Agent and day-trade variants are not told apart from their base type
                        // here; they select the same backend type.
                        TransactionType.ShortSale,
                        TransactionType.AgentShortSale       -> {
                            //融券   - Keep ShortSale
                            successDealItem.transactionType == TwTransactionType.ShortSale
                        }

                        TransactionType.MarginTrade,
                        TransactionType.CreditDayTrade,
                        TransactionType.AgentMarginTrade     -> {
                            //融資   - Keep MarginPurchase
                            //信用當沖 - Keep MarginPurchase
                            //融資代辦 - Keep MarginPurchase
                            successDealItem.transactionType == TwTransactionType.MarginPurchase
                        }

                        TransactionType.CurrentStock,
                        TransactionType.CurrentStockDayTrade -> {
                            //現股   - Keep Money
                            //現股當沖 - Keep Money
                            successDealItem.transactionType == TwTransactionType.Money
                        }
                        TransactionType.Unknown              -> {
                            // Return all successDealItem
                            true
                        }
                    }
                }
            // Deals without a commodityId are left out of the lookup but still go through the
            // profit mapping, with an empty id.
            val commodityIdList = filteredByTradeType.mapNotNull { successDealItem ->
                successDealItem.commodityId
            }
            // A failed search becomes an empty list, so every name resolves to an empty string
            // instead of failing the whole call.
            val propertyList = searchCommodityUseCase.exactSearch(
                commodityIds = commodityIdList
            ).getOrElse { emptyList() }
            // Deals with a null successDealTime are dropped from the list but are still counted in
            // totalCost below.
            val realizedProfitList = filteredByTradeType.mapNotNull { successDealItem ->
                successDealItem.successDealTime?.let { successDealTime ->
                    // 回報成交時間, 後端回傳單位: Seconds
                    val transactionMilliSeconds = TimeUnit.SECONDS.toMillis(successDealTime)

                    //Seconds to TaiPeiTime
                    val transactionTaipeiTime = getTaipeiTime(transactionMilliSeconds)
                    val commodityId = successDealItem.commodityId.orEmpty()
                    // The first commodity with a matching id wins, and no match yields an empty
                    // name.
                    val commodityName =
                        propertyList.firstOrNull { commodity ->
                            commodity.id == successDealItem.commodityId
                        }?.name.orEmpty()

                    val tradeType = successDealItem.transactionType.toTransactionType()

                    //合約平均成交價
                    val averagePrice =
                        (successDealItem.commodityAveragePrice ?: BigDecimal.ZERO)

                    // Each missing amount counts as zero, so a deal with no figures contributes
                    // zero income.
                    val actualCost = successDealItem.actualCost ?: BigDecimal.ZERO
                    val price = successDealItem.successDealPrice ?: BigDecimal.ZERO
                    val quantity = successDealItem.successDealVolume ?: BigDecimal.ZERO
                    val transactionTax = successDealItem.transactionTax ?: BigDecimal.ZERO
                    val handingFee = successDealItem.handingFee ?: BigDecimal.ZERO
                    val shortSaleFee = successDealItem.shortSaleFee ?: BigDecimal.ZERO

                    // Example: actualCost 10000, price 95 and quantity 100 give a delta of 9500
                    // and a gross of 500. Tax 30, fee 20 and shortSaleFee 0 make otherCost 50, so
                    // the result is 450.
                    val bigDecimalDelta = price * quantity
                    val grossProfitAndLoss = actualCost - bigDecimalDelta
                    val otherCost = (transactionTax + handingFee + shortSaleFee)
                    val bigDecimal = grossProfitAndLoss - otherCost

                    // toLong drops any fractional part, truncating toward zero, so 450.9 becomes
                    // 450 and -450.9 becomes -450. The rate below uses the untruncated value,
                    // giving 450/10000 = 0.045 in the example.
                    val income = bigDecimal.toLong()
                    // The quotient uses decimal64 precision, rounded half-even; a zero actualCost
                    // gives a rate of 0.
                    val incomeRation = if (actualCost.signum() == 0) 0.0
                    else bigDecimal.divide(actualCost, MathContext.DECIMAL64).toDouble()

                    RealizedProfit(
                        date = transactionTaipeiTime,
                        commodityId = commodityId,
                        commodityName = commodityName,
                        transactionType = tradeType,
                        averagePrice = averagePrice,
                        volume = successDealItem.successDealVolume?.toLong() ?: 0,
                        income = income,
                        incomeRate = incomeRation
                    )
                }
            }

            // Summed from the already truncated per-deal incomes.
            val totalIncome = realizedProfitList.sumOf { realizedProfit -> realizedProfit.income }
            // Each actualCost is truncated to a Long before summing, and the sum runs over all
            // filtered deals, not only the mapped ones.
            val totalCost = filteredByTradeType.sumOf { successDealItem ->
                successDealItem.actualCost?.toLong() ?: 0L
            }
            // This is decimal division with decimal64 precision; a totalCost of 0 gives a ratio
            // of 0.
            val totalIncomeRatio = if (totalCost == 0L) BigDecimal.ZERO
            else BigDecimal.valueOf(totalIncome)
                .divide(BigDecimal.valueOf(totalCost), MathContext.DECIMAL64)

            // Arguments are positional. The third value is income plus cost, for example 450 +
            // 10000 = 10450.
            GetRealizedProfitResponse(
                totalIncome,
                totalCost,
                totalIncome + totalCost,
                totalIncomeRatio,
                realizedProfitList
            )
        }
    }
}
