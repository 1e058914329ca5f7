package com.privovio.publicfeature.datacenter.repository.dtno.dtno15577866.data

import java.util.Calendar

/**
 * Dtno期別合併_軟_損益表_綜合月 (DTNO:15577866)
 */
data class Dtno15577866(
    /**
     * 月別
     */
    val date: Calendar,

    /**
     * 營業收入
     */
    val operatingIncome: Double,

    /**
     * 營業毛利
     */
    val grossProfit: Double,

    /**
     * 營業利益
     */
    val operatingProfit: Double,

    /**
     * 營業外收入
     */
    val nonoperatingIncome: Double,

    /**
     * 稅前淨利
     */
    val profitBeforeTax: Double,

    /**
     * 本期淨利
     */
    val profitAfterTax: Double,

    /**
     * 淨利歸屬母公司
     */
    val profitAfterTaxParent: Double,

    /**
     * 本期其他綜合損益
     */
    val comprehensiveIncome: Double,

    /**
     * 綜合損益總額歸屬母公司
     */
    val comprehensiveIncomeParent: Double,

    /**
     * 基本每股盈餘
     */
    val eps: Double
)
