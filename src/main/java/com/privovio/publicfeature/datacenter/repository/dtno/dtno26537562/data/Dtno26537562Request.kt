/*
 * Request parameters: the stock ID and how many records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data

data class Dtno26537562Request(
    val stockId: String,
    /**
     * 是此欄位，非範圍
     */
    val fetchCount: Int
)
