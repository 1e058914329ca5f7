/*
 * Fetches the current user's account statements for a date range. It checks that both dates are
 * yyyyMMdd, takes the branch and account from the current user, and builds a repository request.
 * Each returned record's text amounts and currency codes become typed values. All of this runs on
 * the compute dispatcher inside runCatching, so a bad date, a missing current account and a
 * repository error all come back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.sb.usecase.accountstatement

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.isDateFormatValid
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbAccountStatement
import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.accountstatement.SbAccountStatementRepository
import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and callers can pass another provider to
 * choose where the conversion work runs.
 */
class SbGetAccountStatementUseCase(
    private val userRepository: SbPocketUserRepository,
    private val accountStatementRepository: SbAccountStatementRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Both dates must be yyyyMMdd strings. The marketType and commodityId values, including null,
     * go to the repository request unchanged, and commodityType is Stock when not given.
     */
    data class Request(
        val startDate: String,
        val endDate: String,
        val marketType: SbMarketType? = null,
        val commodityType: SbCommodityType = SbCommodityType.Stock,
        val commodityId: String? = null,
    )

    /**
     * Each total is nullable because it is parsed with toSbBigDecimalOrNull, so a value that does
     * not parse becomes null instead of failing the whole call.
     */
    data class Response(
        val totalTax: BigDecimal?,
        val totalFee: BigDecimal?,
        val totalAmount: BigDecimal?,
        val accountStatements: List<SbAccountStatement>
    )

    suspend operator fun invoke(request: Request) =
        withContext(dispatcher.compute()) {
            /**
             * A require failure throws IllegalArgumentException with the given message, and
             * runCatching turns it into the failed Result.
             */
            runCatching {
                // 檢查是否符合 yyyyMMdd 格式
                require(request.startDate.isDateFormatValid("yyyyMMdd")) {
                    "開始日期的格式，應為yyyyMMdd"
                }
                require(request.endDate.isDateFormatValid("yyyyMMdd")) {
                    "結束日期的格式，應為yyyyMMdd"
                }

                // These are vals assigned inside the with block below, which Kotlin accepts
                // because each is assigned exactly once on every path that does not throw.
                val branchId: String
                val account: String
                // A null current account and a null branchId or accountName throw the same
                // message, so a caller cannot tell which value was missing.
                with(userRepository.currentAccount) {
                    branchId = this?.branchId
                        ?: throw java.lang.IllegalArgumentException("取得使用者資料錯誤")
                    account = this?.accountName
                        ?: throw java.lang.IllegalArgumentException("取得使用者資料錯誤")
                }

                val req = SbRepoGetAllAccountStatementReq(
                    branchId = branchId,
                    account = account,
                    marketType = request.marketType,
                    commodityType = request.commodityType,
                    startDate = request.startDate,
                    endDate = request.endDate,
                    commodityId = request.commodityId
                )

                // getOrThrow rethrows the repository's failure, and the enclosing runCatching
                // reports it as this call's failure.
                val res = accountStatementRepository.getAll(
                    req
                ).getOrThrow()

                // Records map one-to-one in their original order, and an empty list gives an empty
                // list. The when has only an else branch, so every record takes the same
                // conversion. Numeric fields go through toSbBigDecimalOrNull, currency fields
                // through toCurrencyOrNull, and the rest are copied as they are.
                val accountStatements = res.accountStatements.map { repoAccountStatement ->
                    when {
                        else -> {
                            SbAccountStatement(
                                buySellType = repoAccountStatement.buySellType,
                                handlingFee = repoAccountStatement.handlingFee.toSbBigDecimalOrNull(),
                                tradingCurrency = repoAccountStatement.tradingCurrency.toCurrencyOrNull(),
                                totalTransactionTax = repoAccountStatement.totalTransactionTax.toSbBigDecimalOrNull(),
                                deliveryDate = repoAccountStatement.deliveryDate,
                                entrustBookId = repoAccountStatement.entrustBookId,
                                exchangeRate = repoAccountStatement.exchangeRate.toSbBigDecimalOrNull(),
                                successDealTotalPrice = repoAccountStatement.successDealTotalPrice.toSbBigDecimalOrNull(),
                                successDealVolume = repoAccountStatement.successDealVolume.toSbBigDecimalOrNull(),
                                marketType = repoAccountStatement.marketType,
                                totalNetPayment = repoAccountStatement.totalNetPayment.toSbBigDecimalOrNull(),
                                networkSequenceNo = repoAccountStatement.networkSequenceNo,
                                orderDate = repoAccountStatement.orderDate,
                                successDealPrice = repoAccountStatement.successDealPrice.toSbBigDecimalOrNull(),
                                deliveryCurrency = repoAccountStatement.deliveryCurrency.toCurrencyOrNull(),
                                commodityId = repoAccountStatement.commodityId,
                                commodityName = repoAccountStatement.commodityName,
                                dealDate = repoAccountStatement.dealDate,
                                originalRealizedGainLoss = repoAccountStatement.originalRealizedGainLoss.toSbBigDecimalOrNull(),
                                conditionOrderTypeName = repoAccountStatement.conditionOrderTypeName,
                                originalDelegateSource = repoAccountStatement.originalDelegateSource,
                                delegateSourceName = repoAccountStatement.delegateSourceName,
                            )
                        }
                    }
                }

                // This Response is the last expression of runCatching, so it becomes the success
                // value. Its totals are parsed the same way as the record amounts.
                Response(
                    totalTax = res.totalTax.toSbBigDecimalOrNull(),
                    totalFee = res.totalFee.toSbBigDecimalOrNull(),
                    totalAmount = res.totalAmount.toSbBigDecimalOrNull(),
                    accountStatements = accountStatements
                )
            }
        }
}
