/*
 * Estimates the cost of an order for the current account. It checks that price and volume have at
 * most four decimal places, fills in branch, account and delivery currency from the user
 * repository, and sends the request to the estimate repository. It then turns the reply's string
 * amounts into BigDecimal values. Everything runs on the compute dispatcher inside runCatching, so
 * bad input, missing user data and repository errors all come back as a failed Result instead of
 * being thrown.
 */
package com.privovio.pocket_domain.sb.usecase.estimate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbPreFlag
import com.privovio.pocket_domain.sb.repository.estimate.SbEstimateRepository
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.withContext

/**
 * 預估下單試算
 *
 * @property userRepository The repository for Sb user.
 * @property estimateRepository The repository for estimate.
 */
internal class SbGetEstimateEntrustUseCase(
    private val userRepository: SbPocketUserRepository,
    private val estimateRepository: SbEstimateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Estimates the cost of an entrustment for the current account.
     *
     * @param request the entrustment to estimate
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                val repoReq = with(request) {
                    // scale() counts the stored digits after the point, trailing zeros included,
                    // so 1.00000 has scale 5 and is rejected even though it equals 1. Trailing
                    // zeros are only stripped later, when the request is built.
                    val priceScale = this.entrustPrice.scale()
                    if (priceScale > 4) {
                        // Thrown here and caught by the runCatching above, so the caller gets a
                        // failed Result carrying this message.
                        throw IllegalArgumentException("委託價格，最多至小數點後4位")
                    }
                    val volumeScale = this.entrustVolume.scale()
                    if (volumeScale > 4) {
                        throw IllegalArgumentException("委託數量，最多至小數點後4位")
                    }
                    // When currentAccount is null, branchId, accountName and deliveryCurrency all
                    // become null, and the require below fails.
                    val sbUser = userRepository.currentAccount
                    val branchId = sbUser?.branchId
                    val accountName = sbUser?.accountName
                    // Branch and Ntd delivery both settle in NTD. Only Original keeps the trading
                    // currency. A null delivery method leaves the currency null, which the require
                    // check below rejects.
                    val deliveryCurrency= when (sbUser?.deliveryMethodType) {
                        SbDeliveryMethodType.Branch,
                        SbDeliveryMethodType.Ntd -> {
                            SbRepoGetEstimateEntrustReq.DeliveryCurrency.Ntd
                        }
                        SbDeliveryMethodType.Original -> {
                            SbRepoGetEstimateEntrustReq.DeliveryCurrency.Original
                        }
                        null -> null
                    }
                    // Besides throwing IllegalArgumentException with this message when any value
                    // is missing, require smart-casts all three values to non-null for the
                    // constructor below.
                    require(accountName != null &&
                        branchId != null &&
                        deliveryCurrency != null) {
                        "取得使用者資料錯誤"
                    }
                    // Amounts are sent as plain strings without trailing zeros: 10.500 becomes
                    // "10.5", and 100 becomes "100" rather than the "1E+2" that stripTrailingZeros
                    // alone would print. tradingCurrency is sent as its ISO 4217 code, such as
                    // "USD".
                    SbRepoGetEstimateEntrustReq(
                        branchId = branchId,
                        account = accountName,
                        marketType = this.marketType,
                        commodityId = this.commodityId,
                        entrustVolume = this.entrustVolume.stripTrailingZeros().toPlainString(),
                        entrustPrice = this.entrustPrice.stripTrailingZeros().toPlainString(),
                        conditionOrder = this.conditionOrder,
                        tradingCurrency = this.tradingCurrency.currencyCode,
                        deliveryCurrency = deliveryCurrency
                    )
                }
                // getOrThrow rethrows a repository failure so the outer runCatching returns it as
                // this use case's failure.
                val resp = estimateRepository.getEstimateEntrust(request = repoReq).getOrThrow()
                // Each amount is parsed with toBigDecimalOrNull, so an empty or non-numeric string
                // becomes a null field instead of failing the whole result. alertMessage and
                // preFlag are passed through unchanged.
                Response(
                    alertMessage = resp.alertMessage,
                    estimatePrice = resp.estimatePrice.toBigDecimalOrNull(),
                    estimateFee = resp.estimateFee.toBigDecimalOrNull(),
                    estimateTradingPrice = resp.estimateTradingPrice.toBigDecimalOrNull(),
                    estimateDeliveryPrice = resp.estimateDeliveryPrice.toBigDecimalOrNull(),
                    preFlag = resp.preFlag,
                    handlingFeeRate = resp.handlingFeeRate.toBigDecimalOrNull(),
                    localHandingFee = resp.localHandingFee.toBigDecimalOrNull()
                )
            }
        }
    }

    /**
     * The entrustment to estimate.
     *
     * @property marketType 市場別
     * @property commodityId 商品名稱
     * @property entrustVolume 委託數量
     * @property entrustPrice 委託價
     * @property conditionOrder 當沖註記
     * @property tradingCurrency 交易幣別
     */
    data class Request(
        val marketType: SbMarketType,
        val commodityId: String,
        val entrustVolume: BigDecimal,
        val entrustPrice: BigDecimal,
        val conditionOrder: SbConditionOrder,
        val tradingCurrency: Currency
    )

    /**
     * The estimate result of the entrustment.
     *
     * @property alertMessage Alert message
     * @property estimatePrice 預估總價
     * @property estimateFee 預估交易成本
     * @property estimateTradingPrice 預估交易金額
     * @property estimateDeliveryPrice 預估交割時支出金額
     * @property preFlag 列印註記
     * @property handlingFeeRate 券商手續費費率
     * @property localHandingFee 國內券商手續費
     */
    data class Response(
        val alertMessage: String,
        val estimatePrice: BigDecimal?,
        val estimateFee: BigDecimal?,
        val estimateTradingPrice: BigDecimal?,
        val estimateDeliveryPrice: BigDecimal?,
        val preFlag: SbPreFlag?,
        val handlingFeeRate: BigDecimal?,
        val localHandingFee: BigDecimal?
    )
}
