package com.privovio.publicfeature.feature.common.model.manager.purchase

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 會員訂閱的來源
 *
 */
sealed interface InAppPurchaseSource : Parcelable {

    /**
     * 從行銷影片發起的訂閱流程
     */
    @Parcelize
    data class MarketingVideo(val purchaseFrom: String): InAppPurchaseSource

    /**
     * 從Web升級CTA發起的訂閱流程
     */
    @Parcelize
    data object WebUpgradeCta: InAppPurchaseSource

    /**
     * 從公版Web升級按鈕的訂閱流程
     */
    @Parcelize
    data object VibingWeb : InAppPurchaseSource

    /**
     * 從公版體驗機制升級按鈕的訂閱流程
     */
    @Parcelize
    data object TrialMechanism : InAppPurchaseSource

    /**
     * 從公版焦點股排行榜升級按鈕的訂閱流程
     */
    @Parcelize
    data object FocusStockRanking : InAppPurchaseSource
}
