/*
 * Holds one row's stock ID together with its index tendency text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno526709.data

data class Dtno526709(
    val stockId: String,
    val indexTendency: String
)
