package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * 帳戶對帳單明細
 *
 * @property orderDate 訂單日期
 * @property deliveryDate 交割日期
 * @property networkSequenceNo 網路流水號
 * @property entrustBookId 委託書號
 * @property commodityId 商品代號
 * @property commodityName 商品名稱
 * @property buySellType 買賣別
 * @property conditionOrderTypeName 委託單類型
 * @property dealDate 成交日期
 * @property successDealPrice 成交單價
 * @property successDealVolume 成交股數
 * @property successDealTotalPrice 成交總金額
 * @property totalNetPayment 應付/收費用
 * @property originalRealizedGainLoss 已實現損益
 * @property marketType 交易市場
 * @property tradingCurrency 交易幣別
 * @property handlingFee 手續費
 * @property totalTransactionTax 證交稅
 * @property delegateSourceName 委託來源名稱
 * @property originalDelegateSource 原始委託來源
 * @property deliveryCurrency 交割幣別
 * @property exchangeRate 匯率
 */
data class SbAccountStatement(
    val buySellType: SbBuySellType?,
    val handlingFee: BigDecimal?,
    val tradingCurrency: Currency?,
    val totalTransactionTax: BigDecimal?,
    val deliveryDate: String,
    val entrustBookId: String,
    val exchangeRate: BigDecimal?,
    val successDealTotalPrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val marketType: SbMarketType?,
    val totalNetPayment: BigDecimal?,
    val networkSequenceNo: String,
    val orderDate: String,
    val successDealPrice: BigDecimal?,
    val deliveryCurrency: Currency?,
    val commodityId: String,
    val commodityName: String,
    val dealDate: String,
    val originalRealizedGainLoss: BigDecimal?,
    val conditionOrderTypeName: String,
    val originalDelegateSource: String,
    val delegateSourceName: String
)
