/*
 * Models one success-deal order record, with every field nullable so callers must handle absent
 * values. Costs, fees, taxes, prices and volumes use BigDecimal to keep exact decimal amounts. The
 * nested sealed classes limit buy/sell side, market unit and transaction type to fixed singleton
 * cases, which a when expression can match exhaustively.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data

import java.math.BigDecimal

data class TwRepoTseOtcSuccessDealOrder(
    val accountId: Long?,
    val actualCost: BigDecimal?,
    val debitAndCreditCost: BigDecimal?,
    val commodityAveragePrice: BigDecimal?,
    val buySellType: BuySellType?,
    val commodityId: String?,
    val successDealPrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val tradingNo: Int?,
    val handingFee: BigDecimal?,
    val delegateId: Long?,
    val remainVolume: BigDecimal?,
    val shortSaleFee: BigDecimal?,
    val successDealSerialNumber: Long?,
    val marketUnit: MarketUnit?,
    val transactionTax: BigDecimal?,
    val successDealTime: Long?,
    val transactionType: TransactionType?
) {
    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class MarketUnit {
        object BoardLot : MarketUnit()
    }

    sealed class TransactionType {
        object MarginPurchase : TransactionType()
        object Money : TransactionType()
        object ShortSale : TransactionType()
    }
}
