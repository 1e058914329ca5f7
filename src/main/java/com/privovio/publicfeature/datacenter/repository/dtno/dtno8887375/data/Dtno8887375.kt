package com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data

import java.util.Calendar

/**
 * 淨值淨資產比-TWSE互資用
 */
data class Dtno8887375(
    /**
     * 日期
     */
    val date: Calendar,

    /**
     * 當日淨值淨資產比
     */
    val netAssetValue: Double,
)
