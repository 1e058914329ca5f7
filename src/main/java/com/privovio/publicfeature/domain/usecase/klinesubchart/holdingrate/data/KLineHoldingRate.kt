/*
 * Holds one date's holding rates for major, retail and employee holders; any rate may be null.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.holdingrate.data

import java.util.Calendar

/**
 * Generated equality and hashing use all four fields, the Calendar included.
 */
data class KLineHoldingRate(
    /**
     * 日期
     */
    val date: Calendar,
    /**
     * 大戶籌碼
     */
    val majorHoldingRate: Double?,
    /**
     * 散戶籌碼
     */
    val retailHoldingRate: Double?,

    /**
     * 員工籌碼
     */
    val employeeHoldingRate: Double?
)
