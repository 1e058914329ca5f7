package com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data

/**
 * 個股目標價 dtno150742637 請求參數.
 *
 * @property stockId 股票代號
 */
data class Dtno150742637Request(
    val stockId: String
)
