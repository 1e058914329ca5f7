/*
 * Holds one stock's record: its code, whether it leads its industry, and an index's code and name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.data

data class Dtno80676311(
    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 是否為產業龍頭
     */
    val isIndustryLeader: Boolean,

    /**
     * 指數編號
     */
    val indexCompilationId: String,

    /**
     * 指數名稱
     */
    val indexCompilationName: String
)
