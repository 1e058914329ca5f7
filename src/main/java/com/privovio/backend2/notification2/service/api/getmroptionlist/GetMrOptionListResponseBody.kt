/*
 * Carries one strategy's option data as mapped from JSON keys by Gson. Every field is nullable, so
 * a key missing from the JSON leaves that field null.
 */
package com.privovio.backend2.notification2.service.api.getmroptionlist

import com.google.gson.annotations.SerializedName

/**
 * The three Int lists are passed through as given, with no size, ordering or membership check
 * between them.
 */
data class GetMrOptionListResponseBody(

    /**
     * 策略ID
     */
    @SerializedName("strategyId")
    val strategyId: Int?,

    /**
     * 策略名稱
     */
    @SerializedName("strategyName")
    val strategyName: String?,

    /**
     * 可設定的值
     */
    @SerializedName("allValues")
    val allValues: List<Int>?,

    /**
     * 預設值
     */
    @SerializedName("defaultValues")
    val defaultValues: List<Int>?,

    /**
     * 使用者設定的值
     */
    @SerializedName("monitorValues")
    val monitorValues: List<Int>?,
)
