package com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data

/**
 * Data class representing investor trading data for a specific date
 * @param yyyyMMddDate Trading date in yyyyMMdd format
 */
data class Dtno50502176(
    val yyyyMMddDate: String, // 交易日期

    // Trading volumes
    val foreignInvestorsVolume: Long?, // 外資及陸資 - 買賣超股數
    val investmentTrustVolume: Long?, // 投信 - 買賣超股數
    val brokerVolume: Long?, // 自營商 - 買賣超股數
    val hedgingVolume: Long?, // 自營商(避險) - 買賣超股數
    val selfOwnVolume: Long?, // 自營商(自行買賣) - 買賣超股數
    val institutionalInvestorsVolume: Long?, // 三大法人 - 買賣超股數

    // Holdings
    val foreignShare: Long?, // 外資及陸資投資持有股數
    val investmentTrustShare: Long?, // 投信投資持有股數
    val brokerShare: Long?, // 自營商投資持有股數
    val institutionalInvestorsShare: Long?, // 三大法人投資持有股數

    // Holding percentages
    val foreignSharePercentage: Double?, // 外資及陸資投資持股比率
    val investmentTrustSharePercentage: Double?, // 投信投資持股比率
    val brokerSharePercentage: Double?, // 自營商投資持股比率
    val institutionalInvestorsSharePercentage: Double? // 三大法人投資持股比率
)
