package com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.data

/**
 * This week's list keeps null for a day without a closing price; the earlier weeks hold non-null
 * Doubles.
 */
data class ShortTermRotation(
    val id: String,
    val name: String,
    //這周的資料
    val thisWeekList: List<Double?>,
    //前一個周
    val aWeekAgoList: List<Double>,
    //前兩個周
    val twoWeeksAgeList: List<Double>,
    //前三個周
    val threeWeeksAgeList: List<Double>,
)
