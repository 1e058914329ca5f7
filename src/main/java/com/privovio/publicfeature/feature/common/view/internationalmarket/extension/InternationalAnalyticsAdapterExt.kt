/*
 * Turns a commodity id string into a market-specific "viewed" analytics event. The string is
 * resolved to an InternationalMarket constant. A when expression then sends each of nine listed
 * constants to its own logging extension on analyticsAdapter, and any other constant logs nothing.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.extension

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketFCHIViewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketGDAXIViewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketHSIViewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketKS11Viewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketN225Viewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketSSECViewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketSZSC1Viewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketMYMF1Viewed
import com.privovio.publicfeature.feature.common.extension.logIdxInternationalMarketMNQF1Viewed
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarket

/**
 * commodityId must match an InternationalMarket constant name exactly, including case: "HSI"
 * reaches the HSI branch, but "hsi" does not resolve.
 */
fun logInternationalMarketViewed(commodityId: String) {
    // Enum valueOf throws IllegalArgumentException when no constant has that name, so an unknown
    // id ends the call before anything is logged; callers must pass known ids or catch the
    // exception.
    val internationalMarket = InternationalMarket.valueOf(commodityId)
    when(internationalMarket){
        InternationalMarket.FCHI -> analyticsAdapter.logIdxInternationalMarketFCHIViewed()
        InternationalMarket.GDAXI -> analyticsAdapter.logIdxInternationalMarketGDAXIViewed()
        InternationalMarket.HSI -> analyticsAdapter.logIdxInternationalMarketHSIViewed()
        InternationalMarket.KS11 -> analyticsAdapter.logIdxInternationalMarketKS11Viewed()
        InternationalMarket.N225 -> analyticsAdapter.logIdxInternationalMarketN225Viewed()
        InternationalMarket.SSEC -> analyticsAdapter.logIdxInternationalMarketSSECViewed()
        InternationalMarket.SZSC1 -> analyticsAdapter.logIdxInternationalMarketSZSC1Viewed()
        InternationalMarket.MYMF1-> analyticsAdapter.logIdxInternationalMarketMYMF1Viewed()
        InternationalMarket.MNQF1-> analyticsAdapter.logIdxInternationalMarketMNQF1Viewed()
        // Other markets are not tracked
        else -> {}
    }
}
