package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data

/**
 * 產業指數代號
 *
 * 處理 objManager id: 23336775
 *
 * @property stockId 股票代碼 Ex:1101
 */
data class Dtno23336775Request(
    val stockId: String
)
