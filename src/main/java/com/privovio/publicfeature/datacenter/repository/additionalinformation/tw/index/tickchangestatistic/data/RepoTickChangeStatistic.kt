package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.data

/**
 * 漲跌家數統計
 *
 * @param clusterId 分類
 * @param count 統計家數
 */
data class RepoTickChangeStatistic(
    val clusterId: Int,
    val count: Int
)
