/*
 * Loads a marquee announcement once, when the view model is created, and publishes it as a
 * nullable state for the UI to observe. The use case runs on the IO dispatcher. Its result is then
 * turned into a Marquee with parsed colors, back on the scope's main dispatcher. The state stays
 * null until a load succeeds and remains null if it fails.
 */
package com.privovio.findingbroker.view.main.keybroker

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyBrokerViewModel(
    private val marqueeUseCase: MarqueeAnnouncementUseCase
) : ViewModel() {

    /**
     * Null covers both "still loading" and "load failed", so observers cannot tell those cases
     * apart.
     */
    private val _marqueeState: MutableStateFlow<Marquee?> = MutableStateFlow(null)
    val marqueeState: StateFlow<Marquee?> = _marqueeState.asStateFlow()

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main thread by default, so the fetch is moved to IO to
            // avoid blocking it.
            val getResult = withContext(Dispatchers.IO) {
                marqueeUseCase.getMarquee()
            }

            getResult.fold(
                onSuccess = { announcement ->
                    val isEnable = announcement.isEnable
                    val contents = announcement.announcement.map {
                        Marquee.Content(it.text, it.url)
                    }

                    //Handle background color.
                    val backgroundTint = runCatching { Color.parseColor(announcement.backgroundColor) }.getOrNull()
                    val textColor = runCatching { Color.parseColor(announcement.textColor) }.getOrNull()
                    val icon = announcement.leftIconUrl
                    _marqueeState.value = Marquee(
                        isEnable = isEnable,
                        announcement = contents,
                        backgroundColor = backgroundTint,
                        textColor = textColor,
                        iconUrl = icon
                    )
                },
                onFailure = {
                    //Keep marquee state is null.
                }
            )
        }
    }
}
