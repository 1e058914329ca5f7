/*
 * Holds the ad carousel's UI state in a state flow and refreshes it through the banner campaign
 * use cases. updateAdCarouselData fetches the campaign for a screen's ad position and replaces the
 * state with loaded items, with an idle state when none comes back, or marks an error while
 * keeping the other fields. setCampaignViewed reports a campaign as shown and then resets the
 * state to its defaults. Both methods launch on the same component scope and write the same flow,
 * so whichever update runs last decides what observers see.
 */
package com.privovio.publicfeature.feature.common.view.adcarousel.data

import com.privovio.publicfeature.domain.usecase.adbanner.GetAdBannerCampaignUseCase
import com.privovio.publicfeature.domain.usecase.adbanner.SetAdBannerCampaignAsShownUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.adcarousel.AdCarouselComponentModelDelegate
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdCarouselComponentModel(
    private val getAdBannerCampaignUseCase: GetAdBannerCampaignUseCase,
    private val setAdBannerCampaignAsShownUseCase: SetAdBannerCampaignAsShownUseCase,
    override val adCarouselComponentCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : AdCarouselComponentModelDelegate {

    private val _uiState = MutableStateFlow(AdCarouselComponentUiState())
    /**
     * Read-only view for collectors; only this class writes the state, through _uiState.
     */
    override val adCarouselComponentUiState = _uiState.asStateFlow()

    override fun updateAdCarouselData(screenType: AdScreenType) {
        adCarouselComponentCoroutineScope.launch {
            getAdBannerCampaignUseCase(screenType.toPosition()).fold(
                onSuccess = { response ->
                    _uiState.update {
                        // A null response builds a fresh Idle state, which drops any earlier
                        // campaignId, items and isEnabled.
                        response?.toUiState() ?: AdCarouselComponentUiState(workingState = WorkingState.Idle)
                    }
                },
                onFailure = { error ->
                    _uiState.update {
                        // Only workingState changes here, so items from an earlier successful load
                        // stay in the state alongside the error.
                        it.copy(workingState = WorkingState.Error(throwable = error))
                    }
                },
            )
        }
    }

    override fun setCampaignViewed(campaignId: String, screenType: AdScreenType) {
        adCarouselComponentCoroutineScope.launch {
            setAdBannerCampaignAsShownUseCase(
                campaignId = campaignId,
                position = screenType.toPosition(),
            )
            // Reset the state once the campaign has been marked as shown.
            _uiState.update {
                // The use case's result is ignored, so the reset to defaults (Idle, empty id, no
                // items, disabled) follows any normal return and is skipped only if the call
                // throws.
                AdCarouselComponentUiState()
            }
        }
    }

    private fun GetAdBannerCampaignUseCase.Response.toUiState(): AdCarouselComponentUiState {
        return AdCarouselComponentUiState(
            workingState = WorkingState.Loaded,
            campaignId = campaignId,
            carouselItems = ads.toCarouselItems(),
            isEnabled = isEnabled,
        )
    }

    /**
     * Produces one CarouselItem per ad in the same order, with redirectUrl becoming the item's
     * link.
     */
    private fun List<GetAdBannerCampaignUseCase.Response.Ad>.toCarouselItems() = map { ad ->
        CarouselItem(
            imageUrl = ad.imageUrl,
            link = ad.redirectUrl,
        )
    }

}
