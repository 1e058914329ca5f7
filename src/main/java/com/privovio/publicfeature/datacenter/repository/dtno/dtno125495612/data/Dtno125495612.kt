/*
 * Carries four string fields for one record: id, name, indexType and constituentStocks.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.data

data class Dtno125495612(
    val id: String,
    val name: String,
    val indexType: String,
    val constituentStocks: String
)
