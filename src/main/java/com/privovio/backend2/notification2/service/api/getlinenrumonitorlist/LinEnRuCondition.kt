package com.privovio.backend2.notification2.service.api.getlinenrumonitorlist

import com.google.gson.annotations.SerializedName

/**
 * 使用者各自策略設定的參數
 * @param targetPrice 策略的目標價
 * @param maPeriod 策略使用者設定的MA
 */
data class LinEnRuCondition(
    @SerializedName(value = "TargetPrice", alternate = ["targetPrice"])
    val targetPrice:Double? = null,

    @SerializedName(value = "MaPeriod", alternate = ["maPeriod"])
    val maPeriod:Int? = null,
)
