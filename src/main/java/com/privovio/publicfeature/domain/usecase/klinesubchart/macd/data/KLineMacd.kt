/*
 * Holds one K-line MACD point: the date, its three display values, and an original copy of each.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.macd.data

import java.util.Calendar

/**
 * Every value field is nullable, so a point may lack any line.
 */
data class KLineMacd(
    /**
     * 時間
     */
    val date: Calendar,
    /**
     * 快線
     */
    val dif: Double?,
    /**
     * 慢線
     */
    val macd: Double?,
    /**
     * 柱狀圖
     */
    val difMinusMacd: Double?,
    /**
     * 原始的快線資料
     */
    val originalDif: Double?,
    /**
     * 原始的慢線資料
     */
    val originalMacd: Double?,
    /**
     * 原始的柱狀圖資料
     */
    val originalDifMinusMacd: Double?
)
