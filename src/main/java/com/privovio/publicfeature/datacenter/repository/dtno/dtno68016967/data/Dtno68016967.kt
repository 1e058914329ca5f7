/*
 * Holds one quarter's earnings-per-share figures: the quarter's EPS, cumulative EPS and each one's
 * year-over-year percentage change. Any of these numbers may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data

data class Dtno68016967(
    /**
     * 年度+季別
     */
    val yyyy0Q: String,

    /**
     * 每股盈餘
     */
    val eps: Double?,

    /**
     * 累積每股盈餘
     */
    val accEps: Double?,

    /**
     * 每股盈餘較去年同期％
     */
    val epsYoy: Double?,

    /**
     * 累積每股盈餘較去年同期％
     */
    val accEpsYoy: Double?
)
