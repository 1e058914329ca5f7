package com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data

/**
 * Holds one title and its string items; both are non-null.
 */
data class Dtno10841261(
    val title: String,
    val items: List<String>
)
