package com.privovio.backend2.notification2.service.api.getnotbaimonitorlist

import com.google.gson.annotations.SerializedName

/**
 * @param condition 使用者設定的參數
 * @param commKey 股票代碼
 * @param strategyId 策略id
 * @param isNeedPush 是否需要beta推播
 */
data class Monitor(
    @SerializedName("conditionId")
    val conditionId:Long?,

    @SerializedName("commKey")
    val commKey:String?,

    @SerializedName("strategyId")
    val strategyId:Int?,

    @SerializedName("isNeedPush")
    val isNeedPush:Boolean?,

    @SerializedName("condition")
    val condition:NotbaiCondition?
)
