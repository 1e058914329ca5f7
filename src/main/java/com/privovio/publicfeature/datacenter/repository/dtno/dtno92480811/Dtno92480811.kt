package com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811

/** 季報，季EPS歷史新高次數、季營收歷史新高次數 */
data class Dtno92480811(
    val quarter: String?,
    val epsHistoryHigh: String?,
    val quarterRevenueHistoryHigh: String?,
    val postDate: String?,
)
