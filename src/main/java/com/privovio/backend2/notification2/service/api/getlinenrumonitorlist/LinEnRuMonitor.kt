package com.privovio.backend2.notification2.service.api.getlinenrumonitorlist

import com.google.gson.annotations.SerializedName

/**
 * @param commKey 股票代碼
 * @param strategyId 策略id
 * @param isNeedPush 是否需要beta推播
 * @param condition 使用者設定的參數
 */
data class LinEnRuMonitor(

    @SerializedName("conditionId")
    val conditionId: Long?,

    @SerializedName("commKey")
    val commKey: String?,

    @SerializedName("strategyId")
    val strategyId: Int?,

    @SerializedName("isNeedPush")
    val isNeedPush: Boolean?,

    @SerializedName("condition")
    val condition:LinEnRuCondition?
)
