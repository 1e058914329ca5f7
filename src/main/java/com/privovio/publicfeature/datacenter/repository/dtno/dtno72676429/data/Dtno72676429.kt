package com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data

/**
 * @property date 年月
 * @property thousandLabel 十大分類標籤
 * @property monthLabel 月分類標籤
 * @property thousandRatio 千張以上(%)
 * @property monthChange 1個月前持股比率(%)
 */
data class Dtno72676429(
    val date: String,
    val thousandLabel: String,
    val monthLabel: String,
    val thousandRatio: Double,
    val monthChange: Double
)
