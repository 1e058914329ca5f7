/*
 * Exposes a marquee announcement as observable state, starting from a default value that one
 * fetch, launched in viewModelScope at creation, may replace.
 */
package com.privovio.publicfeature.marquee

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MarqueeViewModel(private val marqueeAnnouncementUseCase: MarqueeAnnouncementUseCase) :
    ViewModel() {

    companion object {
        private const val TAG = "MarqueeViewModel"
    }

    private val _state = MutableStateFlow(MarqueeAnnouncement())
    val state: StateFlow<MarqueeAnnouncement> = _state

    init {
        viewModelScope.launch {
            // On success the fetched announcement replaces the state; on failure only a debug log
            // is written and the default stays.
            marqueeAnnouncementUseCase.getMarquee().apply {
                getOrNull()
                    ?.let { _state.value = it }
                exceptionOrNull()
                    ?.let { Log.d(TAG, it.toString()) }
            }
        }
    }

}
