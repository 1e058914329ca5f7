package com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data

/**
 * 個股股權分散及股權變動
 *
 * @param stockId 股票代號
 * @param flag 區分大戶
 * 0-十大舉例
 * 1-兩種持股
 * */
data class Dtno27211262(
    val stockId: String,
    val flag: Int
)
