/*
 * Read-only view of one ad: identity, image and link are non-null, while limits and trigger
 * settings may be null.
 */
package com.privovio.forum.core.interstitialad.entities

/**
 * 廣告所有需求資料
 */
interface InterstitialAd {
    fun id(): String
    fun name(): String
    fun imageUrl(): String
    fun deepLink(): String
    fun endTime(): Long?
    fun displayCountLimit(): Int?
    fun interval(): Long?
    fun triggerType(): Int?
    fun triggerEventName(): String?
    fun triggerParameterKey(): String?
    fun triggerParameterValues(): List<String?>?
}
