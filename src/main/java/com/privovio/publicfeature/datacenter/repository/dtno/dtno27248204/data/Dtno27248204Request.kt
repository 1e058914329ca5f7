/*
 * Wraps the stock identifier passed as the request parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data

data class Dtno27248204Request(
    val stockId: String
)
