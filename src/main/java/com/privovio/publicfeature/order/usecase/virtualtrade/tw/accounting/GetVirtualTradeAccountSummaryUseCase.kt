/*
 * Builds a summary of the current Taiwan virtual trading account by fetching the account, then its
 * information, then its stock-market ratio for one date. The calls run one after another on the
 * compute dispatcher, and the values are combined into a Response. Any thrown error, including an
 * unwrapped failed Result, comes back as Result.failure.
 */
package com.privovio.publicfeature.order.usecase.virtualtrade.tw.accounting

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetAccountRatioUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.math.BigDecimal

/**
 * 取得台股模擬交易帳戶摘要 use case。
 *
 * 聚合 account ratio 與 account information，計算：
 * - totalReturn = funds + inventoryValues（取自 account ratio）
 * - securitiesAssets = funds + inventoryValues + defaultFunds - 帳戶資訊的 funds
 * - totalRoi 取自 account ratio、cashBalance 取自帳戶資訊的 funds
 */
class GetVirtualTradeAccountSummaryUseCase(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getAccountInformationUseCase: TwGetAccountInformationUseCase,
    private val getAccountRatioUseCase: TwGetAccountRatioUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 帳戶摘要回應資料
     *
     * @property totalReturn account ratio 的 funds + inventoryValues
     * @property totalRoi account ratio 的 totalRoi
     * @property cashBalance 現金餘額（= 帳戶資訊的 funds）
     * @property securitiesAssets funds + inventoryValues + defaultFunds - 帳戶資訊的 funds
     */
    data class Response(
        val totalReturn: BigDecimal?,
        val totalRoi: BigDecimal?,
        val cashBalance: BigDecimal?,
        val securitiesAssets: BigDecimal?,
    )

    /**
     * 依序呼叫 current account → account information → account ratio，
     * 計算後組裝為 [Response]。中途任一步驟發生錯誤時整個流程中止，
     * 並以 [Result.failure] 回傳。計算所需的值為 null 時，相關欄位回 null。
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns any exception in the block, including those from getOrThrow and
            // first, into Result.failure.
            runCatching {
                // first() takes only the first emission of the current-account flow, and an empty
                // flow throws NoSuchElementException.
                val currentAccount = getCurrentAccountUseCase().first()
                val accountId = currentAccount.accountId

                // The information call must succeed before the ratio request is made, so a failure
                // here means no ratio call is issued.
                val information = getAccountInformationUseCase(accountId).getOrThrow()

                val ratioResponse =
                    getAccountRatioUseCase(
                        TwGetAccountRatioUseCase.Request(
                            accountId = accountId,
                            marketType = TwGetAccountRatioUseCase.Request.MarketType.Stock,
                            dateCount = ACCOUNT_RATIO_REQUEST_DATE_COUNT,
                        ),
                    ).getOrThrow()
                // Only the first ratio entry is used, and an empty list makes the ratio funds,
                // inventoryValues and totalRoi all null.
                val accountRatio = ratioResponse.accountRatioList.firstOrNull()
                val ratioFunds = accountRatio?.funds
                val inventoryValues = accountRatio?.inventoryValues

                // The local securitiesAssets is ratio funds plus inventoryValues, for example
                // 100000 + 50000 = 150000, or null if either is missing. It is returned as
                // Response.totalReturn.
                val securitiesAssets =
                    if (ratioFunds != null && inventoryValues != null) {
                        ratioFunds.add(inventoryValues)
                    } else {
                        null
                    }

                val funds = information.funds
                val defaultFunds = information.defaultFunds
                // The local totalReturn adds defaultFunds to that sum and subtracts the
                // information funds, for example 150000 + 1000000 - 80000 = 1070000. It is
                // returned as Response.securitiesAssets.
                val totalReturn =
                    if (securitiesAssets != null &&
                        funds != null &&
                        defaultFunds != null
                    ) {
                        securitiesAssets.add(defaultFunds).subtract(funds)
                    } else {
                        null
                    }

                // Each local is assigned to the other's field name, which matches the Response
                // KDoc definitions.
                Response(
                    totalReturn = securitiesAssets,
                    totalRoi = accountRatio?.totalRoi,
                    cashBalance = funds,
                    securitiesAssets = totalReturn,
                )
            }
        }
    }

    companion object {
        /**
         * Asks the ratio use case for data covering a single date.
         */
        private const val ACCOUNT_RATIO_REQUEST_DATE_COUNT = 1
    }
}
