/*
 * Request carrying the list of fund IDs to load data for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645.data

data class Dtno69323645Request(
    val fundIds: List<String>
)
