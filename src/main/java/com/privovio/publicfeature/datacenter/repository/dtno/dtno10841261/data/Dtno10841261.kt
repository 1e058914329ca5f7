package com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data

/**
 * Holds one title and its items, one per row; a row without the column gives a null item.
 */
data class Dtno10841261(
    val title: String,
    val items: List<String?>
)
