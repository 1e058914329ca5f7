/*
 * Holds one stock's margin trading row, with each field nullable so a missing value stays null
 * instead of failing construction.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.data

data class Dtno90963490(
    /**
     * 股票代號
     */
    val commodityId: String?,
    /**
     * 股票名稱
     */
    val commodityName: String?,
    /**
     * 融資(交易單位)增減
     */
    val capitalChangeAmount: Double?,
    /**
     * 融資(交易單位)餘額
     */
    val capitalBalance: Double?,
    /**
     * 融資維持率
     */
    val marginMaintenanceRatio: Double?,
    /**
     * 融券(交易單位)增減
     */
    val bondChangeAmount: Double?,
    /**
     * 融券(交易單位)餘額
     */
    val bondBalance: Double?,
    /**
     * 券資比
     */
    val bondCapitalRatio: Double?
)
