/*
 * Holds one dated row of monthly revenue growth ratios, closing prices and new-high markers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data

import java.util.Calendar

/**
 * Ratios and prices may be null, while monthlyRevenue, both new-high fields and remark are always
 * present.
 */
data class Dtno6074549(
    val date: Calendar,
    val monthlyRevenueYoY: Double?,
    val monthlyRevenueMoM: Double?,
    val accumulateMonthlyRevenueYoY: Double?,
    val monthlyConsolidatedRevenue: Double?,
    val dayClosePrice: Double?,
    val monthClosePrice: Double?,
    val monthlyRevenue: Long,
    val isNewHigh: Boolean,
    val newHighInNMonth: Int,
    val remark: String
)
