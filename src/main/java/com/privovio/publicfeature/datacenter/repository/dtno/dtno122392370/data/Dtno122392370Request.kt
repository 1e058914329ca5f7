/*
 * Request value carrying one required, non-null stock id for DTNO 122392370.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data

data class Dtno122392370Request(
    val stockId: String,
)
