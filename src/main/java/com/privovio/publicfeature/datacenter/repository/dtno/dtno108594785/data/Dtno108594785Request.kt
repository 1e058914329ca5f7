/*
 * Request body that carries a single key map string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data

data class Dtno108594785Request(
    val keyMap: String
)
