package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data

/**
 * 熱門美股個股資訊
 *
 * @property stockId 股票代碼
 * @property name 股票名稱
 */
data class RepoPopularUsStockInfo(
    val stockId: String,
    val name: String?
)
