package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeAuthType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeType
import java.util.Calendar

/**
 * 勝率挑戰歷史獎勵
 */
data class RepoWinStreakHistoryPrize(
    val recordSn: Int,
    val prizeId: Int,
    val getPrizeTime: Calendar?,
    val prizeName: String?,
    val prizeIconUrl: String?,
    val description: String?,
    val prizeType: RepoPrizeType,
    val prizeAuthType: RepoPrizeAuthType
)
