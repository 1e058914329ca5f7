/*
 * Holds one dated row of revenue estimates, with nullable figures and rating score and a non-null
 * flag for reaching a new high for the same period.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79843881.data

import java.util.Calendar

data class Dtno79843881(
    val date: Calendar,
    /**
     * 2.預估當月營收
     */
    val estimateMonthlyRevenue: Double?,
    /**
     * 3.預估月營收變化幅度
     */
    val estimateMonthlyChange: Double?,
    /**
     * 4.預估年營收成長率
     */
    val estimateYearlyGrowth: Double?,
    /**
     * 5.預估累積年營收成長率
     */
    val estimateAccumulateYearlyGrowth: Double?,
    /**
     * 6.預估月營收創同期新高
     */
    val estimateNewHigh: Boolean,
    /**
     * 7.預估評級分數
     */
    val estimateConfidence: Int?
)
