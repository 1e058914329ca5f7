package com.privovio.publicfeature.datacenter.repository.dtno.dtno82082184.data

/**
 * 定存股 -收藏股清單用
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property numberOfShareholders 股東人數
 * @property increaseOrDecreaseTheNumberOfPeople 增減人數
 */
data class Dtno82082184(
    val stockId: String,
    val stockName: String,
    val numberOfShareholders: Long, // 股東人數
    val increaseOrDecreaseTheNumberOfPeople: Long // 股東增減
)
