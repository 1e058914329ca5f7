package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * 市場成交回報
 */
data class TwSuccessDealOrder(
    /**
     * 帳號 ID
     */
    val accountId:Long?,

    /**
     * 實際成本
     */
    val actualCost:BigDecimal?,

    /**
     * 沖銷成本
     */
    val debitAndCreditCost:BigDecimal?,

    /**
     * 商品平均成本
     */
    val commodityAveragePrice:BigDecimal?,

    /**
     * 買賣別
     */
    val buySellType: TwBuySellType?,

    /**
     * 商品代號
     */
    val commodityId:String?,

    /**
     * 成交價格
     */
    val successDealPrice:BigDecimal?,

    /**
     * 成交數量
     */
    val successDealVolume:BigDecimal?,

    /**
     * 成交序號
     */
    val tradingNo:Int?,

    /**
     * 手續費
     */
    val handingFee:BigDecimal?,

    /**
     * 委託單編號
     */
    val delegateId:Long?,

    /**
     * 剩餘量
     */
    val remainVolume:BigDecimal?,

    /**
     * 融券費
     */
    val shortSaleFee:BigDecimal?,

    /**
     * 成交唯一碼
     */
    val successDealSerialNumber:Long?,

    /**
     * 交易市場單位
     */
    val marketUnit: TwTradingMarketUnit?,


    /**
     * 證交稅
     */
    val transactionTax:BigDecimal?,

    /**
     * 成交時間
     */
    val successDealTime:Long?,

    /**
     * 交易種類
     */
    val transactionType: TwTransactionType?
)
