/*
 * Request parameters for that data: stock, date as text, and broker.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data

data class Dtno86623720Request(
    val stockId: String,
    val date: String,
    val brokerId: String,
)
