package com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data

/**
 * 取得權值股成分股
 *
 * @property stockId 股票代碼
 */
data class Dtno68018263Request(
    val stockId: String
)
