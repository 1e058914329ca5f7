/*
 * Adapts a backend InterstitialAdResponseBody to InterstitialAdDTO, reading the wrapped body again
 * on every accessor call.
 */
package com.privovio.forum.core.repositories.interstitialad.dto

import com.privovio.backend2.forumocean.service.api.variable.response.interstitialad.InterstitialAdResponseBody

class BackendInterstitialAdDTO(private val body: InterstitialAdResponseBody) : InterstitialAdDTO {
    /**
     * The id, name, imageUrl and deepLink accessors turn a missing value into an empty string, so
     * callers never get null from them.
     */
    override fun id(): String = body.id.orEmpty()

    override fun name(): String = body.name.orEmpty()

    override fun imageUrl(): String = body.imageUrl.orEmpty()

    override fun deepLink(): String = body.deepLink.orEmpty()

    override fun endTime(): Long? = body.endTime

    override fun displayCountLimit(): Int? = body.displayCountLimit

    override fun interval(): Long? = body.interval

    override fun triggerType(): Int? = body.triggerType

    /**
     * The three trigger accessors return null when triggerRule is absent and also when its own
     * field is null.
     */
    override fun triggerEventName(): String? {
        return body.triggerRule?.eventName
    }

    override fun triggerParameterKey(): String? {
        return body.triggerRule?.parameterKey
    }

    override fun triggerParameterValues(): List<String>? {
        return body.triggerRule?.parameterValues
    }
}
