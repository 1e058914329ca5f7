package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data

/**
 * 國際指數網
 */
data class Dtno91718689(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val closePrice: Double?,
    val priceChange: Double?, //漲跌點數
    val quoteChange: Double?, //漲跌幅(％)
    val continents : RepoContinentsType
)
