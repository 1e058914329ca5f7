/*
 * Yearly record holding a year label and its year-over-year rate.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data

data class Dtno76077942(
    /**
     * 年度
     */
    val dateYear: String,
    /**
     * 去年同期Y/Y（％）
     */
    val rate: Double
)
