/*
 * Holds one dated row of financial indicators: a Calendar date and twelve non-null Double values,
 * stored without any range or unit checks.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data

import java.util.Calendar

/**
 * Equality and hashing include the mutable Calendar, so changing it after use as a map key breaks
 * lookup.
 */
data class Dtno15579369(
    val date: Calendar,
    /**
     * Revenue_growth
     */
    val revenueGrowth: Double,
/**
 * Gross_margin
 */
    val grossMargin: Double,
/**
 * Operating_profit
 */
    val operatingProfit: Double,
/**
 * Profit_before_tax
 */
    val profitBeforeTax: Double,
/**
 * Profit_after_tax
 */
    val profitAfterTax: Double,
/**
 * EPS_Grow
 */
    val epsGrow: Double,
/**
 * ROA
 */
    val roa: Double,
/**
 * ROE
 */
    val roe: Double,
/**
 * Liability
 */
    val liability: Double,
/**
 * Current
 */
    val current: Double,
/**
 * Quick
 */
    val quick: Double,
/**
 * Cache_flow
 */
    val cacheFlow: Double
)
