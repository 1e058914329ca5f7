/*
 * Parameters for a contract query: a commodity ID and a settlement quarter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data

data class Dtno91691391Request(
    val commodityId: String,
    val settlementQuarter: String
)
