package com.privovio.publicfeature.datacenter.repository.dtno.dtno47077769.data

/**
 * 大額交易人未沖銷部位結構及多空淨額表(期貨)
 * @param id 選擇權市場
 * @param name 選擇權市場名字
 * @param date 日期
 * @param topTenTraderChange 前10大期貨交易人 未平倉增減
 * @param topTenTraderOpenInterest 前10大期貨交易人 未平倉
 * @param topTenSpecificChange 前10大期貨交易特定法人 未平倉增減
 * @param topTenSpecificOpenInterest 前10大期貨交易特定法人 未平倉
 */
data class Dtno47077769(
    val id: String,
    val name: String,
    val date: String,
    val topTenTraderChange: Int,
    val topTenTraderOpenInterest: Int,
    val topTenSpecificChange: Int,
    val topTenSpecificOpenInterest: Int
)
