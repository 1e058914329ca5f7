/*
 * Holds one table row's id, name, index type and constituent stocks as plain strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.data

data class Dtno125495454(
    val id: String,
    val name: String,
    val indexType: String,
    val constituentStocks: String,
)
