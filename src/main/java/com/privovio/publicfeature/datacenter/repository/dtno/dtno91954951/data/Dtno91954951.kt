/*
 * Holds a table: column titles plus rows of string cells.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.data

data class Dtno91954951(
    val titleList: List<String>,
    val dataList: List<List<String>>
)
