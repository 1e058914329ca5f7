/*
 * Holds one date's buy and sell volumes, either of which may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid10.data

import java.util.Calendar

data class RepositoryBrokerVolume(
    val date: Calendar,
    val buyVolume: Long?,
    val sellVolume: Long?
)
