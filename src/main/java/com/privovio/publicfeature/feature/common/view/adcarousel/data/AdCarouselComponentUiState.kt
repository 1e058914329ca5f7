/*
 * Carousel state whose defaults describe an idle, disabled carousel with a blank campaign id and
 * no items; the model starts from this value and resets to it.
 */
package com.privovio.publicfeature.feature.common.view.adcarousel.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem

data class AdCarouselComponentUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val campaignId: String = "",
    val carouselItems: List<CarouselItem> = emptyList(),
    val isEnabled: Boolean = false,
)
