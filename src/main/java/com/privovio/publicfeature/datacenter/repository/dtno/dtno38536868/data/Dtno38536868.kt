/*
 * Immutable value pairing a Calendar date with a Boolean flag and an Int count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data

import java.util.Calendar

data class Dtno38536868(
    val date: Calendar,
    val hitRecordHighVolume: Boolean,
    val periodHighVolume: Int,
)
