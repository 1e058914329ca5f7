package com.privovio.publicfeature.datacenter.repository.fundid.fundid158.data

import java.util.Calendar

/**
 * 主力動向年線與均線差[RepositoryMajorVolumeAndDiff]
 *
 * @property date 日期
 * @property majorVolume 主力動向年線
 * @property volumeDiff 主力動向年線均差
 */
data class RepositoryMajorVolumeAndDiff(
    val date: Calendar,
    val majorVolume: Long?,
    val volumeDiff: Long?
)
