package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data

import java.util.Calendar

/**
 * One row of figures for a trading date. Calendar is mutable and copy() shares the same instance,
 * so changing date alters every copy and shifts equals/hashCode. Each metric is a non-null Double,
 * so a missing figure must still arrive as a number.
 */
data class Dtno15580581(
    /**
     * 交易日
     */
    val date: Calendar,
    /**
     * Operating Revenue Growth (月營收年增翰)
     */
    val revenueGrowth: Double,
    /**
     * Gross Profit Margin 毛利率
     */
    val grossMargin: Double,
    /**
     * Operating Income Margin 營益率
     */
    val operatingProfit: Double,
    /**
     * PreTaxIncomeMargin 稅前淨利率
     */
    val profitBeforeTax: Double,
    /**
     * Net Profit Margin 稅後純益率
     */
    val profitAfterTax: Double,
    /**
     * EPS(TTM)growth Ｇrowth of Earnings Per Share
     */
    val epsGrow: Double,
    /**
     * Return On Total Assets 總資產報酬率
     */
    val roa: Double,
    /**
     * Return on Equity 股東權益報酬率
     */
    val roe: Double,
    /**
     * Debt Ratio 負債比率
     */
    val liability: Double,
    /**
     * Current Ratio 流動比率
     */
    val current: Double,
    /**
     * Quick Ratio 速動比率
     */
    val quick: Double,
    /**
     * Operating Cash Flow 權益自由現金流
     */
    val cacheFlow: Double
)
