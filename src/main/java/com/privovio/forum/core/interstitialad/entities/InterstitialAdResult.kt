package com.privovio.forum.core.interstitialad.entities

/**
 * 廣告結果
 */
sealed class InterstitialAdResult {
    /**
     * 無廣告資料
     */
    object Empty : InterstitialAdResult()

    /**
     * 有廣告可以顯示
     */
    data class Valid(val ad: InterstitialAd) : InterstitialAdResult()
}
