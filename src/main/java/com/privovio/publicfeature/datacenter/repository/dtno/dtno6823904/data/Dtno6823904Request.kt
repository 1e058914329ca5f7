package com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data

/**
 * 持股狀態(人與張)
 *
 * @property stockId 股票編號
 */
data class Dtno6823904Request(
    val stockId: String
)
