package com.privovio.publicfeature.datacenter.repository.dtno.dtno89173584.data

/**
 * @property id 編號。
 * @property name 名稱。
 * @property historicalAnnualizedReturnRate 歷史年化報酬率。
 * @property establishedLessThanOneYearAgo 成立小於一年。
 * @property establishedLessThanThreeYearsAgo 成立小於三年。
 * @property numberOfShareholders 股東人數。
 */
data class Dtno89173584(
    val id: String,
    val name: String,
    val historicalAnnualizedReturnRate: Double?,
    val establishedLessThanOneYearAgo: String,
    val establishedLessThanThreeYearsAgo: String,
    val numberOfShareholders: Long?
)
