package com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data

/**
 * 權值股成分股
 *
 * @property stockId 股票代碼
 * @property stockName 股票名稱
 * @property weight 權重
 */
data class Dtno68018263(
    val stockId: String,
    val stockName: String?,
    val weight: Double?,
)
