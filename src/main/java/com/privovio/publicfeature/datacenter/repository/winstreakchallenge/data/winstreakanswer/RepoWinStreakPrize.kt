package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeAuthType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeType

/**
 * 連贏回傳獎項
 *
 * @property activityId 活動編號
 * @property prizeId 獎項編號
 * @property prizeDay 第幾天
 * @property prizeName 獎項名稱
 * @property prizeIcon 圖示
 * @property prizeType 獎項類型
 * @property itemDescription 描述
 * @property prizeAuthType 獎項權限
 */
data class RepoWinStreakPrize(
    val activityId: Int,
    val prizeId: Int,
    val prizeDay: Int?,
    val prizeName: String?,
    val prizeIcon: String?,
    val prizeType: RepoPrizeType,
    val itemDescription: String?,
    val prizeAuthType: RepoPrizeAuthType
)
