/*
 * Immutable record for one win-streak prize. Day, name and icon may be null, but prizeAuthType is
 * always required.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeAuthType

data class RepoWinStreakPrizeInfo(
    val recordSn: Long,
    val id: Int,
    val day: Int?,
    val name: String?,
    val icon: String?,
    val prizeAuthType: RepoPrizeAuthType
)
