/*
 * Bundles a Long id and a text parameter into one value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data

data class CustomDtnoRequest(
    val id: Long,
    val parameter: String,
)
