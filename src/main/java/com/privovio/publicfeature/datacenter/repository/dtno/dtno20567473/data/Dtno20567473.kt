package com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data

import java.util.Calendar

/**
 * 技術線型與 KD 線
 */
data class Dtno20567473(
    /**
     * 資料日期
     */
    val date: Calendar,
    val kValue: Double?,
    val dValue: Double?,
    val originalKValue: Double?,
    val originalDValue: Double?
)
