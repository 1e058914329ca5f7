/*
 * Holds one period's financial figures for a stock as an immutable value, with the period as a
 * Calendar and every metric as a Double.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data

import java.util.Calendar

/**
 * As a data class, equality and hashCode cover all thirteen fields, and Calendar is mutable, so
 * changing a stored date later also changes both.
 */
data class Dtno15580389(
    /** 期別欄位 */
    val date: Calendar,
    /** 年營收成長率欄位 */
    val revenueGrowth: Double,
    /** 營業毛利欄位 */
    val grossMargin: Double,
    /** 營業利益欄位 */
    val operatingProfit: Double,
    /** 稅前淨利欄位 */
    val profitBeforeTax: Double,
    /** 稅後淨利欄位 */
    val profitAfterTax: Double,
    /** EPS成長率(四季)欄位 */
    val epsGrow: Double,
    /** ROA欄位 */
    val roa: Double,
    /** ROE欄位 */
    val roe: Double,
    /** 負債比欄位 */
    val liability: Double,
    /** 流動比率欄位 */
    val current: Double,
    /** 速動比率欄位 */
    val quick: Double,
    /** 自由現金流量欄位 */
    val cacheFlow: Double,
)
