/*
 * Models the prediction-threshold JSON response for Gson: a body with data date, expiry, polling
 * flag and per-stock items, each item holding day horizons whose triggers carry optional price
 * points. Since every parameter has a default, Kotlin emits a no-arg constructor and Gson leaves
 * absent keys at those defaults.
 */
package com.privovio.backend2.disposition.service.api.predictionthreshold

import com.google.gson.annotations.SerializedName

/**
 * 預測觸發門檻
 */
data class PredictionThresholdResponseBody(
    @SerializedName("dataDate")
    val dataDate: String = "",
    @SerializedName("expiresAt")
    val expiresAt: Long = 0,
    @SerializedName("shouldPoll")
    val shouldPoll: Boolean = false,
    @SerializedName("data")
    val data: List<Item> = emptyList()
) {
    /**
     * The nullable dispositionMeasureRaw lets a missing raw value be told apart from
     * dispositionMeasure, which falls back to 0.
     */
    data class Item(
        @SerializedName("stockId")
        val stockId: String = "",
        @SerializedName("fastestTriggerDays")
        val fastestTriggerDays: Int = 0,
        @SerializedName("dispositionMinutes")
        val dispositionMinutes: Int = 0,
        @SerializedName("dispositionMeasure")
        val dispositionMeasure: Int = 0,
        @SerializedName("dispositionMeasureRaw")
        val dispositionMeasureRaw: Int? = null,
        @SerializedName("horizons")
        val horizons: List<Horizon> = emptyList()
    )
    /**
     * Groups one day's triggers; a missing day reads as 0.
     */
    data class Horizon(
        @SerializedName("day")
        val day: Int = 0,
        @SerializedName("triggers")
        val triggers: List<Trigger> = emptyList()
    )

    /**
     * Price increase, price decrease and volume are each nullable, so any may be absent, while
     * clause defaults to 0.
     */
    data class Trigger(
        @SerializedName("clause")
        val clause: Int = 0,
        @SerializedName("priceIncrease")
        val priceIncrease: PricePoint? = null,
        @SerializedName("priceDecrease")
        val priceDecrease: PricePoint? = null,
        @SerializedName("volume")
        val volume: Long? = null,
        @SerializedName("mustHit")
        val mustHit: Boolean = false
    )

    /**
     * changePercent stays null when absent, unlike price, which becomes 0.0.
     */
    data class PricePoint(
        @SerializedName("price")
        val price: Double = 0.0,
        @SerializedName("changePercent")
        val changePercent: Double? = null
    )
}
