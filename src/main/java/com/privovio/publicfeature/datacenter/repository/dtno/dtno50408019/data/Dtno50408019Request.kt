/*
 * Wraps a list of stock ID strings in one data class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data

data class Dtno50408019Request(
    val stockIds : List<String>
)
