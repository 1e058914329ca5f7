/*
 * Contract a screen model implements so the ad carousel can load data per screen type, report a
 * closed campaign, and expose its UI state as a StateFlow, along with a closeable coroutine scope.
 */
package com.privovio.publicfeature.feature.common.view.adcarousel

import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdCarouselComponentUiState
import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdScreenType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope

import kotlinx.coroutines.flow.StateFlow

interface AdCarouselComponentModelDelegate {

    fun updateAdCarouselData(screenType: AdScreenType)

    fun setCampaignViewed(
        campaignId: String,
        screenType: AdScreenType
    )

    val adCarouselComponentCoroutineScope: CloseableCoroutineScope

    val adCarouselComponentUiState: StateFlow<AdCarouselComponentUiState>
}
