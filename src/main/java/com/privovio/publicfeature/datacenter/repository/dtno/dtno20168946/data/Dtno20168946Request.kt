/*
 * Carries one required, non-null stock identifier as the request's only field.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data

data class Dtno20168946Request(
    val stockId: String
)
