/*
 * Defines the fixed set of features a satisfaction survey can be shown for. Each case carries the
 * event name and the question title shown to the user. The class is sealed, so a `when` over it
 * can be exhaustive, and each case is a parcelable singleton.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Each case's strings are fixed at declaration. Unknown has both left empty, so callers showing it
 * get no title text.
 */
@Stable
sealed class FeatureSatisfactionEventType(
    val eventName: String,
    val displayTitle: String
) : Parcelable {
    /**
     * 個股產業鏈
     */
    @Parcelize
    data object IndustrialChain : FeatureSatisfactionEventType(
        eventName = "個股產業鏈",
        displayTitle = "請問您對這次使用「產業鏈」功能的的體驗是否滿意呢?"
    )

    /**
     * 庫存圖片辨識
     */
    @Parcelize
    data object InventoryImageRecognition : FeatureSatisfactionEventType(
        eventName = "庫存圖片辨識",
        displayTitle = "請問您對這次使用「圖片辨識匯入」功能的的體驗是否滿意呢?"
    )

    /**
     * AI股神
     */
    @Parcelize
    data object StockGuru : FeatureSatisfactionEventType(
        eventName = "AI股神",
        displayTitle = "請問您對這次使用「AI股神」功能的的體驗是否滿意呢?"
    )

    /**
     * 未知的
     */
    @Parcelize
    data object Unknown : FeatureSatisfactionEventType(
        eventName = "",
        displayTitle = ""
    )
}
