/*
 * Holds one record's date, id, name, type and unit, plus nullable weight, quantity and holding
 * shares.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data

data class Dtno136790861(
    val date: String,
    val id: String,
    val name: String,
    val type: String,
    val weight: Double?,
    val quantity: Double?,
    val unit: String,
    val holdingShares: Double?
)
