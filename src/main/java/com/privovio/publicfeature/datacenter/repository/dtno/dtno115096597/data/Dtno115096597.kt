package com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data

/**
 * @property date 日期
 * @property industryId 產業 id
 * @property industryName 產業名稱
 * @property industryMarketCapRatio 產業市值占比
 */
data class Dtno115096597(
    val date: String,
    val industryId: String,
    val industryName: String,
    val industryMarketCapRatio: Double?
)
