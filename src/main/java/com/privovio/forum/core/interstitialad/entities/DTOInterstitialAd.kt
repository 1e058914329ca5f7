/*
 * Adapts a repository InterstitialAdDTO to the InterstitialAd interface by forwarding each call to
 * the wrapped DTO, keeping the DTO type out of the public API.
 */
package com.privovio.forum.core.interstitialad.entities

import com.privovio.forum.core.repositories.interstitialad.dto.InterstitialAdDTO

/**
 * Internal, so it can only be created inside this module, as GetInterstitialAd does.
 */
internal class DTOInterstitialAd(
    private val interstitialAdDTO: InterstitialAdDTO
) : InterstitialAd {
    override fun id(): String {
        return interstitialAdDTO.id()
    }

    override fun name(): String {
        return interstitialAdDTO.name()
    }

    override fun imageUrl(): String {
        return interstitialAdDTO.imageUrl()
    }

    override fun deepLink(): String {
        return interstitialAdDTO.deepLink()
    }

    /**
     * Nullable values are forwarded as they are, with no defaults filled in here.
     */
    override fun endTime(): Long? {
        return interstitialAdDTO.endTime()
    }

    override fun displayCountLimit(): Int? {
        return interstitialAdDTO.displayCountLimit()
    }

    override fun interval(): Long? {
        return interstitialAdDTO.interval()
    }

    override fun triggerType(): Int? {
        return interstitialAdDTO.triggerType()
    }

    override fun triggerEventName(): String? {
        return interstitialAdDTO.triggerEventName()
    }

    override fun triggerParameterKey(): String? {
        return interstitialAdDTO.triggerParameterKey()
    }

    /**
     * List<String>? satisfies the interface's List<String?>? because List is covariant.
     */
    override fun triggerParameterValues(): List<String>? {
        return interstitialAdDTO.triggerParameterValues()
    }

}
