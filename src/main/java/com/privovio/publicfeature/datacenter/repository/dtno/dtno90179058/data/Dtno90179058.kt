/*
 * Holds nullable text for a date, a market cap and a default description.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.data

data class Dtno90179058(
    val date: String?,
    val marketCap: String?,
    val defaultDescription: String?,
)
