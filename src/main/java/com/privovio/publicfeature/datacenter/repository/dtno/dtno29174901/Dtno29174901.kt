package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901

/**
 * 興櫃股票
 */
data class Dtno29174901(
    /**
     * 股票代號
     */
    val id: String?,
    /**
     * 股票名稱
     */
    val name: String?
)
