/*
 * Request parameters naming the stock, by its 股號, whose data is wanted.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data

data class Dtno27467818Request(
    /**
     * 股號
     */
    val stockId: String
)
