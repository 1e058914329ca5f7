/*
 * Gives ViewModelProvider a MarqueeViewModel built on the given announcement use case, whatever
 * class is requested, cast to that class's type.
 */
package com.privovio.publicfeature.marquee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class MarqueeViewModelFactory(
    private val marqueeAnnouncementUseCase: MarqueeAnnouncementUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MarqueeViewModel(marqueeAnnouncementUseCase) as T
}
