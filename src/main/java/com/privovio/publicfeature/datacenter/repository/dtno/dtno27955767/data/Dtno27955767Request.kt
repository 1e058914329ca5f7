package com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data

/**
 * [Dtno27955767Repository]的request
 *
 * @property stockId 股票代碼
 */
data class Dtno27955767Request(
    val stockId: String
)
