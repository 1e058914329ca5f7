/*
 * Fetches an account's performance-ratio series for one market type. invoke maps the use case's
 * Request onto the repository's request type and calls TwAccountRepository.getAccountRatio on the
 * compute dispatcher. It then copies each returned entry field by field into
 * Response.AccountRatio. Any failure comes back to the caller as a failed Result instead of
 * escaping as an exception.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio.TwRepoGetAccountRatioReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * 取得帳戶績效比較
 *
 * @property accountRepository 帳戶資源
 * @property dispatcher 執行緒
 */
class TwGetAccountRatioUseCase(
    private val accountRepository: TwAccountRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Keeps the mapped entries in the order the repository returned them, and is empty when the
     * repository returns none.
     */
    data class Response(
        val accountRatioList: List<AccountRatio>
    ) {
        /**
         * Every field is nullable and copied unchanged from the repository entry, so callers must
         * handle missing values.
         */
        data class AccountRatio(
            val accountId: Long?,
            val time: Long?,
            val funds: BigDecimal?,
            val inventoryValues: BigDecimal?,
            val isWeekend: Boolean?,
            val ratio: BigDecimal?,
            val totalRoi: BigDecimal?
        )
    }

    /**
     * dateCount is forwarded as given, and no range check is made here.
     */
    data class Request(
        val accountId: Long,
        val marketType: MarketType,
        val dateCount: Int
    ) {
        /**
         * Sealed, so the when in invoke is exhaustive without an else branch. A new subtype will
         * not compile until it is mapped there.
         */
        sealed class MarketType {
            object Stock : MarketType()
            object Futures : MarketType()
            object Warrant : MarketType()
            object Options : MarketType()
            object FuturesAndOptions : MarketType()
            object StockAndWarrant : MarketType()
            object Mix : MarketType()
        }
    }

    /**
     * 觸發取得帳戶績效比較
     *
     * @param req 請求物件
     *
     * @return 成功：回應物件，失敗：拋例外
     */
    suspend operator fun invoke(req: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // Maps each market type one-to-one onto the repository type of the same name.
                val marketType = when (req.marketType) {
                    Request.MarketType.Stock -> TwRepoGetAccountRatioReq.MarketType.Stock
                    Request.MarketType.FuturesAndOptions -> TwRepoGetAccountRatioReq.MarketType.FuturesAndOptions
                    Request.MarketType.Futures -> TwRepoGetAccountRatioReq.MarketType.Futures
                    Request.MarketType.Mix -> TwRepoGetAccountRatioReq.MarketType.Mix
                    Request.MarketType.Warrant -> TwRepoGetAccountRatioReq.MarketType.Warrant
                    Request.MarketType.Options -> TwRepoGetAccountRatioReq.MarketType.Options
                    Request.MarketType.StockAndWarrant -> TwRepoGetAccountRatioReq.MarketType.StockAndWarrant
                }
                val repoReq = TwRepoGetAccountRatioReq(
                    accountId = req.accountId,
                    marketType = marketType,
                    dateCount = req.dateCount
                )

                // getOrThrow turns a failed repository Result into an exception, and the enclosing
                // runCatching converts it back into a failed Result.
                val result = accountRepository.getAccountRatio(repoReq).getOrThrow().accountRatioList.map {
                    Response.AccountRatio(
                        accountId = it.accountId,
                        funds = it.funds,
                        isWeekend = it.isWeekend,
                        inventoryValues = it.inventoryValues,
                        ratio = it.ratio,
                        time = it.time,
                        totalRoi = it.totalRoi
                    )

                }
                Response(accountRatioList = result)
            }
        }
    }
}
