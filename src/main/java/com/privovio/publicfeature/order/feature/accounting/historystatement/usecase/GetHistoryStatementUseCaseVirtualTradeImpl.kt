/*
 * Builds a virtual-trade history statement for the current account. It loads all TSE/OTC
 * successful deals for the date range and keeps those that match the requested transaction type.
 * It then looks up commodity names and turns each deal into a HistoryStatement, adding to running
 * totals for gain/loss, actual cost, fees and tax. Everything runs on Dispatchers.Default inside
 * runCatching, so any exception thrown along the way comes back as a failed Result rather than
 * propagating.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement.usecase

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.math.MathContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * GetHistoryStatementUseCase for virtual trading; the account use case supplies the accountId that
 * the deal query needs, and the commodity search supplies display names.
 */
class GetHistoryStatementUseCaseVirtualTradeImpl(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getAllSuccessDealUseCase: TwGetTseOtcAllSuccessDealUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase
) : GetHistoryStatementUseCase {

    override suspend fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar
    ): Result<GetHistoryStatementResponse> = withContext(Dispatchers.Default) {
        runCatching {
            // Only the first emission of the account flow is used; if the flow completes without
            // emitting, first() throws and runCatching turns that into a failure.
            val currentAccount = getCurrentAccountUseCase().first()
            // Only the date part of each Calendar reaches the request, so the time of day in
            // startTime and endTime is dropped.
            val dateFormatter = getDateFormatter(
                pattern = "yyyy/MM/dd"
            )
            // API傳入時將結束日期往後一天
            val successDealResult = getAllSuccessDealUseCase(
                request = TwGetTseOtcAllSuccessDealUseCase.Request(
                    accountId = currentAccount.accountId,
                    startTime = dateFormatter.format(
                        startTime.timeInMillis
                    ),
                    endTime = dateFormatter.format(
                        endTime.timeInMillis + TimeUnit.DAYS.toMillis(1)
                    ),
                    transactionType = TwGetTseOtcAllSuccessDealUseCase.Request.TransactionType.All
                )
            ).getOrThrow().successDealList

            // Deals are requested with type All and narrowed here; for example, MarginTrade,
            // CreditDayTrade and AgentMarginTrade all keep only MarginPurchase deals, while All
            // and Unknown keep every deal.
            val filteredSuccessDealList = successDealResult.filter { order ->
                when (transactionType) {
                    // CurrentStock and CurrentStockDayTrade both select Money deals, so day trades
                    // are not told apart from ordinary cash trades by this filter.
                    TransactionType.CurrentStock,
                    TransactionType.CurrentStockDayTrade -> {
                        order.transactionType == TwTransactionType.Money
                    }

                    TransactionType.AgentShortSale,
                    TransactionType.ShortSale -> {
                        order.transactionType == TwTransactionType.ShortSale
                    }

                    TransactionType.MarginTrade,
                    TransactionType.CreditDayTrade,
                    TransactionType.AgentMarginTrade -> {
                        order.transactionType == TwTransactionType.MarginPurchase
                    }

                    TransactionType.All,
                    TransactionType.Unknown -> {
                        true
                    }
                }
            }

            // Deals without a commodityId are left out of the lookup, and their statements get an
            // empty commodityId and name.
            val allCommodityId = filteredSuccessDealList.mapNotNull { successDeal ->
                successDeal.commodityId
            }
            // getOrNull lets a failed commodity search degrade to empty names instead of failing
            // the whole statement.
            val commodityInformation = searchCommodityUseCase.exactSearch(
                commodityIds = allCommodityId
            ).getOrNull()

            // These running totals are mutated inside the mapNotNull lambda below, so they include
            // only deals that actually yield a statement.
            var accountingHistoryNetMarketValueCost = 0.toBigDecimal()
            var accountingHistoryActualCost = 0.toBigDecimal()
            var accountingHistoryHandingFeeCost = 0.toBigDecimal()
            var accountingHistoryTransactionTaxCost = 0.toBigDecimal()
            // A deal whose time is null, or whose time getTaipeiTime cannot convert, is dropped
            // entirely and adds nothing to the totals.
            val statements = filteredSuccessDealList.mapNotNull { successDeal ->
                val successDealTimeInMillis = successDeal.successDealTime ?: return@mapNotNull null
                // The deal time is treated as seconds and multiplied by 1000 to get milliseconds.
                val successDealTime = getTaipeiTime(successDealTimeInMillis * 1000) ?: return@mapNotNull null
                // Linear search over the lookup result for each deal; a null result leaves
                // commodity null.
                val commodity = commodityInformation?.firstOrNull {
                    it.id == successDeal.commodityId
                }
                val tradeType = successDeal.buySellType.toTradeType()
                // Missing amounts default to zero, so a deal with no price or volume still
                // produces a statement, with a net amount made up only of fees.
                val successDealPrice = successDeal.successDealPrice ?: 0.toBigDecimal()
                val successDealVolume = successDeal.successDealVolume ?: 0.toBigDecimal()
                val handingFee = successDeal.handingFee ?: 0.toBigDecimal()
                val transactionTax = successDeal.transactionTax ?: 0.toBigDecimal()
                val shortSaleFee = successDeal.shortSaleFee ?: 0.toBigDecimal()

                // Buy gives a negative cash flow and Sell a positive one, with all fees subtracted
                // either way: Buy at 10 × 1000 with fee 20 gives -10020, and Sell at 12 × 1000
                // with fee 20 and tax 36 gives 11944.
                val netMarketValue = when (tradeType) {
                    TradeType.Buy -> {
                        successDealPrice.negate()
                            .multiply(successDealVolume)
                            .subtract(handingFee.add(transactionTax).add(shortSaleFee))
                    }

                    // An unknown direction is treated as a sale.
                    TradeType.Sell,
                    TradeType.Unknown -> {
                        successDealPrice
                            .multiply(successDealVolume)
                            .subtract(handingFee.add(transactionTax).add(shortSaleFee))
                    }
                }

                val actualPL = successDeal.actualCost ?: 0.toBigDecimal()
                // Gain/loss adds the net market value minus the deal's actual cost; for example,
                // the sale above with actualCost 10020 adds 1924.
                accountingHistoryNetMarketValueCost = accountingHistoryNetMarketValueCost.add(netMarketValue.subtract(actualPL))
                // This sum later becomes the denominator of totalRor.
                accountingHistoryActualCost = accountingHistoryActualCost.add(actualPL)
                // The short-sale fee is counted into the handling fee total, while each statement
                // reports it separately as shortSellFee.
                accountingHistoryHandingFeeCost = accountingHistoryHandingFeeCost.add(handingFee.add(shortSaleFee))
                accountingHistoryTransactionTaxCost = accountingHistoryTransactionTaxCost.add(transactionTax)
                // The toLong conversions truncate any fractional part; deals without a delegateId
                // show "-", and the margin and short-sell breakdown fields are fixed at zero here.
                HistoryStatement(
                    date = successDealTime,
                    commodityId = successDeal.commodityId ?: "",
                    commodityName = commodity?.name ?: "",
                    transactionType = successDeal.transactionType.toTransactionType(),
                    tradeType = tradeType,
                    averagePrice = successDealPrice,
                    volume = successDealVolume.toLong(),
                    netAmount = netMarketValue.toLong(),
                    consignmentId = successDeal.delegateId?.toString() ?: "-",
                    fee = handingFee.toLong(),
                    transactionTax = transactionTax.toLong(),
                    securitiesTransactionTax = 0,
                    marginTradeDeposit = 0,
                    marginInterest = 0,
                    marginTradePurchase = 0,
                    shortSellDeposit = 0,
                    shortSellPurchase = 0,
                    shortSellFee = shortSaleFee.toLong(),
                    shortSellLendingAuctionFee = 0,
                    supplementaryPremium = 0
                )
            }
            // totalGainLoss truncates the BigDecimal total once, whereas totalNetAmount adds
            // amounts that were already truncated per statement, so fractions can make the two
            // differ; totalPrice adds price × volume for every statement.
            GetHistoryStatementResponse(
                totalGainLoss = accountingHistoryNetMarketValueCost.toLong(),
                totalRor = if (accountingHistoryActualCost.signum() == 0) {
                    // A zero total actual cost gives a rate of return of zero, which avoids the
                    // ArithmeticException that BigDecimal.divide throws on a zero divisor.
                    0.toBigDecimal()
                } else {
                    // DECIMAL64 keeps 16 significant digits whatever the sums' scale, so 150 /
                    // 1000 gives 0.15.
                    accountingHistoryNetMarketValueCost.divide(accountingHistoryActualCost, MathContext.DECIMAL64)
                },
                totalNetAmount = statements.sumOf { statement ->
                    statement.netAmount
                },
                totalPrice = statements.sumOf { statement ->
                    statement.averagePrice
                        .multiply(statement.volume.toBigDecimal())
                }.toLong(),
                totalFee = accountingHistoryHandingFeeCost.toLong(),
                totalTax = accountingHistoryTransactionTaxCost.toLong(),
                historyStatementList = statements
            )
        }
    }
}
