/*
 * Fetches realized gains and losses for the current account over a date range and turns them into
 * a GetRealizedProfitResponse. The user-info use case supplies the account's branch and name, and
 * the two Calendar bounds are sent as yyyyMMdd strings. Each detail under each returned item
 * becomes one RealizedProfit row. The work runs on Dispatchers.Default, and anything thrown comes
 * back as a failed Result.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.realizedgainloss.TwGetRealizedGainLossUseCase
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.toTransactionType

import java.math.BigDecimal
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRealizedProfitUseCasePocketImpl(
    private val getRealizedGainLossUseCase: TwGetRealizedGainLossUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) : GetRealizedProfitUseCase {
    override suspend fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar
    ): Result<GetRealizedProfitResponse> = withContext(Dispatchers.Default) {
        runCatching {
            // If there is no current account, the !! throws, and runCatching returns that as a
            // failure.
            val account = getUserUseCase().getOrThrow().currentAccount!!
            // This formatter both formats the request dates and parses each detail's deal date, so
            // both use yyyyMMdd.
            val formatter = getDateFormatter("yyyyMMdd")
            val response = getRealizedGainLossUseCase(
                request = TwGetRealizedGainLossUseCase.Request(
                    branchId = account.branchId,
                    account = account.name,
                    commodityId = null,
                    transactionType = transactionType.toTransactionType(),
                    startDate = formatter.format(startTime.timeInMillis),
                    endDate = formatter.format(endTime.timeInMillis)
                )
            ).getOrThrow()
            // A missing summary value becomes zero instead of failing the whole response.
            val realizedGainAndLossAmount = response.realizedGainLossAmount?.toLong() ?: 0L
            val costAmount = response.cost?.toLong() ?: 0L
            val billingAmount = response.billingAmount?.toLong() ?: 0L
            val roi = response.ror ?: BigDecimal.ZERO
            val list = mutableListOf<RealizedProfit>()
            response.realizedGainLossList.forEach { realizedGainLoss ->
                realizedGainLoss.details.forEach { detail ->
                    // Details whose deal date cannot be parsed are skipped
                    val dealDate = runCatching {
                        // If parse returns null, the elvis below also skips the detail.
                        // return@forEach moves on to the next detail only.
                        formatter.parse(detail.successDealDate)?.time?.let { getTaipeiTime(it) }
                    }.getOrNull() ?: return@forEach
                    val gainAndLossAmount = detail.realizedGainLoss?.toLong() ?: 0L
                    // The rate is the detail's gain as a percent of its cost. A gain of 500 on a
                    // cost of 10000 gives 500 / 10000.0 * 100 = 5.0. A missing cost gives NaN.
                    val crm = (gainAndLossAmount / (detail.cost?.toDouble()
                        ?: Double.NaN)) * 100
                    list.add(
                        RealizedProfit(
                            date = dealDate,
                            commodityId = realizedGainLoss.commodityId,
                            commodityName = realizedGainLoss.commodityName,
                            transactionType = realizedGainLoss.transactionType.toTransactionType(),
                            averagePrice = detail.successDealPrice ?: BigDecimal.ZERO,
                            volume = detail.successDealVolume?.toLong() ?: 0L,
                            income = gainAndLossAmount,
                            incomeRate = crm
                        )
                    )
                }
            }
            // The summary totals come from the response as given. They are not sums of the list
            // rows.
            GetRealizedProfitResponse(
                incomeStatement = realizedGainAndLossAmount,
                cost = costAmount,
                amountPaid = billingAmount,
                ror = roi,
                realizedProfitList = list
            )
        }
    }
}
