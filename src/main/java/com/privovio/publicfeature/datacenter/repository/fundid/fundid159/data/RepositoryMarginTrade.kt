/*
 * Holds one dated row of volume figures, where any volume may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid159.data

import java.util.Calendar

data class RepositoryMarginTrade(
    val date: Calendar,
    val dayTradeVolume: Long?,
    val spotDayTradeVolume: Long?,
    val lendingSellVolume: Long?
)
