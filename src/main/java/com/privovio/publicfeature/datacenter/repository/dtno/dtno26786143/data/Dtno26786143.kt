/*
 * Pairs one raw material id with the stock ids listed for it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26786143.data

data class Dtno26786143(
    val rawMaterialId: String,
    val stockIds: List<String>
)
