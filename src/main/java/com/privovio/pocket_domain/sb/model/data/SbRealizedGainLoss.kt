package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * 已實現損益
 *
 * @property account 帳號
 * @property tradingCurrency 交易幣別
 * @property entrustBookId 委託流水號
 * @property entrustValidDate 委託有效日期
 * @property entrustOrderDate 委託成交日期
 * @property entrustOrderTime 委託成交時間
 * @property successDealTotalPrice 交易總價/
 * @property successDealVolume 成交數量
 * @property successDealTime 成交時間
 * @property marketType 市場別
 * @property networkSequenceNo 網路序號
 * @property subsistingType 存續類別
 * @property orderAction 委託動作
 * @property entrustPrice 委託價格
 * @property buySellType 買賣別
 * @property deliveryCurrency 清算幣別
 * @property commodityId 金融商品代碼
 * @property commodityName 金融商品名稱
 * @property dealDate 成交日期
 * @property originalRealizedGainLoss 原損益
 * @property originalRealizedGainLossRate 原損益比率
 * @property successDealPrice 成交價格
 * @property realDealDate 立即成交日期
 * @property conditionOrderTypeName 觸發單種類名稱
 * @property conditionOrder 條件單明細
 */
data class SbRealizedGainLoss(
    val account: String,
    val tradingCurrency: Currency?,
    val entrustBookId: String,
    val entrustValidDate: String,
    val entrustOrderDate: String,
    val entrustOrderTime: String,
    val successDealTotalPrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val successDealTime: String,
    val marketType: SbMarketType?,
    val networkSequenceNo: String,
    val subsistingType: SbSubsistingType?,
    val orderAction: SbOrderAction?,
    val entrustPrice: BigDecimal?,
    val buySellType: SbBuySellType?,
    val deliveryCurrency: Currency?,
    val commodityId: String,
    val commodityName: String,
    val dealDate: String,
    val originalRealizedGainLoss: BigDecimal?,
    val originalRealizedGainLossRate: BigDecimal?,
    val successDealPrice: BigDecimal?,
    val realDealDate: String,
    val conditionOrderTypeName: String,
    val conditionOrder: SbConditionOrder?
)
