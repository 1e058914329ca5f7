package com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data

/**
 * @property stockIds 股票代號清單
 */
data class Dtno109238369Request(
    val stockIds: List<String>
)
