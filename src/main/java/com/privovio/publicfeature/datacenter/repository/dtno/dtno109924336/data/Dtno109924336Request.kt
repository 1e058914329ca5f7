/*
 * Immutable request holding a single commodity identifier, compared by value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data

data class Dtno109924336Request(
    /**
     * 代號
     */
    val commodityId: String
)
