package com.privovio.publicfeature.feature.cmreach.domain.data

/**
 * What the marquee should render.
 *
 * [CmReach] also carries a [CmReachMarqueeTracking] bundle alongside its content.
 */
sealed interface MarqueeDisplay {

    /** Render the CmReach marquee content together with its tracking data. */
    data class CmReach(
        val content: CmReachMarqueeContent,
        val tracking: CmReachMarqueeTracking,
    ) : MarqueeDisplay

    /** Render a remote-config marquee. Carries no tracking data. */
    data class RemoteConfig(val content: CmReachMarqueeContent) : MarqueeDisplay

    /** Render nothing. */
    data object None : MarqueeDisplay
}
