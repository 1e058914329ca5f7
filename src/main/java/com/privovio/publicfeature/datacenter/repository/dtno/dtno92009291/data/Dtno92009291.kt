/*
 * Holds the 92009291 table: column titles plus rows of string cells.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.data

data class Dtno92009291(
    val titleList: List<String>,
    val dataList: List<List<String>>
)
