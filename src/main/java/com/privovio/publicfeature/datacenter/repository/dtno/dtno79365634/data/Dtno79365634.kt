/*
 * Data holder for one record with a string id, name and volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.data

data class Dtno79365634(
    val id: String,
    val name: String,
    val volume: String,
)
