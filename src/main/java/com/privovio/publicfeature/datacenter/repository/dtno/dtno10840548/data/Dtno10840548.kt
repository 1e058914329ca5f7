/*
 * Pairs a title string with a nullable list of nullable string items.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data

data class Dtno10840548(
    val title: String,
    val items: List<String?>?
)
