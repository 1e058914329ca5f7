/*
 * Plain immutable holder for one prize's details within a win-streak challenge activity, tagged
 * with its member auth type.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.data

import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType

data class WinStreakChallengePrizeInfo(
    val recordSn: Long,
    val id: Int,
    val day: Int?,
    val name: String?,
    val icon: String?,
    val memberAuthType: WinStreakChallengeMemberAuthType
)
