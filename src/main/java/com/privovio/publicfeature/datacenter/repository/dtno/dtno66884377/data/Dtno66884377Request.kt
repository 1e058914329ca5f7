/*
 * Request parameters for dtno 66884377, carrying only the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data

data class Dtno66884377Request(
    val stockId: String
)
