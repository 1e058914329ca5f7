/*
 * Holds one prize entry from a win-streak challenge's history as an immutable value. The receive
 * time, name, icon URL and description may be missing, while prize type and member auth type are
 * always set.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.historyprize.data

import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengePrizeType

import java.util.Calendar

data class WinStreakChallengeHistoryPrize(
    val recordSn: Int,
    val prizeId: Int,
    val getPrizeTime: Calendar?,
    val prizeName: String?,
    val prizeIconUrl: String?,
    val description: String?,
    val prizeType: WinStreakChallengePrizeType,
    val memberAuthType: WinStreakChallengeMemberAuthType
)
