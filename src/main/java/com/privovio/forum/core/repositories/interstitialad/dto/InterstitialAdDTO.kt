/*
 * The read-only shape of an interstitial ad: its text getters are non-null, while limits, timing
 * and trigger values may be null.
 */
package com.privovio.forum.core.repositories.interstitialad.dto

interface InterstitialAdDTO {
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
    fun triggerParameterValues(): List<String>?
}
