/*
 * Holds one dated credit trading record, with margin and short-selling balances, changes, use
 * rates and cost, lending and day-trading figures, and the close price, as a value type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data

import java.util.Calendar

/**
 * Integer fields are nullable, so a missing figure can stay null instead of zero, while the date
 * and every Double field must be given. equals() and copy() work field by field, and copy() keeps
 * the same mutable Calendar instance.
 */
data class Dtno68019313(

    /**
     * 資料日期
     */
    val date: Calendar,

    /**
     * 融資餘額
     */
    val marginTradingBalance: Int?,

    /**
     * 融資增減
     */
    val marginTradingDifference: Int?,

    /**
     * 融資使用率
     */
    val marginTradingUseRate: Double,

    /**
     * 融資成本
     */
    val marginTradingCost: Double,

    /**
     * 融券餘額
     */
    val shortSellingBalance: Int?,

    /**
     * 融券增減
     */
    val shortSellingDifference: Int?,

    /**
     * 融券使用率
     */
    val shortSellingUseRate: Double,

    /**
     * 融券價格
     */
    val shortSellingPrice: Int?,

    /**
     * 資券比
     */
    val shortSellingMarginTradingRatio: Double,

    /**
     * 券差
     */
    val shortSellingMarginTradingMinus: Int?,

    val shortSellingCredit: Int?,
    /**
     * 信用餘額
     */
    val shortSellingCreditBalance: Int?,
    /**
     * 信用變化
     */
    val shortSellingCreditSystemBalance: Int?,
    /**
     * 借券賣出餘額
     */
    val securityLendingBalance: Int?,
    /**
     * 當沖量
     */
    val dayTradingVolume: Int?,

    /**
     * 當沖率
     */
    val dayTradingRatio: Double,


    /**
     * 當沖損益
     */
    val dayTradingProfit: Int?,

    /**
     * 股價
     */
    val closePrice: Double
)
