/*
 * Models one win-streak challenge prize for the use-case layer, combining ids and optional display
 * text with a typed prize kind and an access level.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.answer.data

import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengePrizeType

/**
 * prizeDay, prizeName, prizeIcon and itemDescription are nullable, so callers must handle missing
 * values.
 */
data class WinStreakChallengePrize(

    /**
     * 所屬活動編號
     */
    val activityId: Int,

    /**
     * 獎品編號
     */
    val prizeId: Int,

    /**
     * 天數
     */
    val prizeDay: Int?,

    /**
     * 獎品名稱
     */
    val prizeName: String?,

    /**
     * 獎品圖片
     */
    val prizeIcon: String?,

    /**
     * 獎品類型
     */
    val prizeType: WinStreakChallengePrizeType,

    /**
     * 獎品描述
     */
    val itemDescription: String?,

    /**
     * 獎品權限
     */
    val memberAuthType: WinStreakChallengeMemberAuthType,
)
