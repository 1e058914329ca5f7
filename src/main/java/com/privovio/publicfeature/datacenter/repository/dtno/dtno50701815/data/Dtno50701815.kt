/*
 * Holds one dated record of employee, major-holder and retail holding rates; any rate may be
 * absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data

data class Dtno50701815(
    /**
     * 日期
     */
    val yyyyMMDate: String,
    /**
     * 員工持股比率
     */
    val employeeHoldingRate: Double?,
    /**
     * 大戶持股比率
     */
    val majorHoldingRate: Double?,
    /**
     * 散戶持股比率
     */
    val retailHoldingRate: Double?
)
