package com.privovio.backend2.notification2.service.api.getnotbaimonitorlist

import com.google.gson.annotations.SerializedName

/**
 * 使用者各自策略設定的參數
 * @param targetPrice 策略的目標價
 * @param valuationMethod 新版節錄策略
 * @param timePeriod 時間
 * @param sampleSource 取樣數
 * @param sourceType 價格選取
 * @param originalStatus 狀態選取
 */
data class NotbaiCondition(
    @SerializedName("targetPrice")
    val targetPrice:Double? = null,

    @SerializedName("calculatePeriod")
    val calculatePeriod:String? = null,

    @SerializedName("valuationMethod")
    val valuationMethod:String? = null,

    @SerializedName("timePeriod")
    val timePeriod:Int? = null,

    @SerializedName("sampleSource")
    val sampleSource:String? = null,

    @SerializedName("sourceType")
    val sourceType:String? = null,

    @SerializedName("originalStatus")
    val originalStatus:String? = null
)
