package com.privovio.publicfeature.datacenter.repository.dtno.dtno150846177.data

/**
 * @property rank 排名
 * @property yearMonth 年月
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property shareholderCount 股東人數
 * @property annualizedReturnRateSinceInception 成立以來年化報酬率
 */
data class Dtno150846177(
    val rank: Int?,
    val yearMonth: String?,
    val stockId: String,
    val stockName: String,
    val shareholderCount: Long?,
    val annualizedReturnRateSinceInception: Double?
)
