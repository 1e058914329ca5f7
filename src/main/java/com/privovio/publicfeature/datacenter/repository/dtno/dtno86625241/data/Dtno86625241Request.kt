/*
 * Carries the stock ID, date and broker ID that a query needs, and all three are required.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data

data class Dtno86625241Request(
    val stockId: String,
    val date: String,
    val brokerId: String
)
