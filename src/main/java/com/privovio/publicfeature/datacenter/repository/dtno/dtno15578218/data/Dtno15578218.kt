/*
 * Holds one quarter's income statement figures for a stock, from revenue down to basic earnings
 * per share, each as a Double beside the Calendar date it belongs to.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data

import java.util.Calendar

/**
 * No field is checked or derived here, so each value stays exactly as the caller builds it.
 */
data class Dtno15578218(
    val date: Calendar,
    /**
     * 單季:營業收入
     */
    val operatingIncome: Double,
    /**
     * 單季:營業毛利(毛損)
     */
    val grossProfit: Double,
    /**
     * 單季:營業利益(損失)
     */
    val operatingProfit: Double,
    /**
     * 單季:營業外收入及支出
     */
    val nonoperatingIncome: Double,
    /**
     * 單季:稅前淨利(淨損)
     */
    val profitBeforeTax: Double,
    /**
     * 單季:本期淨利(淨損)
     */
    val profitAfterTax: Double,
    /**
     * 單季:歸屬於母公司業主之淨利(損)
     */
    val profitAfterTaxParent: Double,
    /**
     * 單季:本期其他綜合收益
     */
    val comprehensiveIncome: Double,
    /**
     * 單季:歸屬於母公司業主之綜合損益總額
     */
    val comprehensiveIncomeParent: Double,
    /**
     * 單季:基本每股盈餘（元）
     */
    val eps: Double,
)
