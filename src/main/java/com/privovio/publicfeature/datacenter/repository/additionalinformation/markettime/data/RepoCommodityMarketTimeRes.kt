/*
 * Maps string keys to market time records, each giving a commodity id and nullable Long open,
 * close, start, expiry and liquidation times.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data

data class RepoCommodityMarketTimeRes(
    val marketTimes: Map<String,MarketTime>
){
    interface MarketTime{
        val commodityId :String
        val openTime : Long?
        val closeTime : Long?
        val startTime : Long?
        val expiredTime : Long?
        val liquidateTime : Long?
    }
}
