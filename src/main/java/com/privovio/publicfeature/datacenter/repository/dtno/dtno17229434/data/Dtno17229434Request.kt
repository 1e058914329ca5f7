/*
 * Request carrying the list of stock identifiers to look up.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data

data class Dtno17229434Request(
    val stockIds: List<String>
)
